/*
 * Ready-to-show text for one trip's analysis, held as ten strings with one getter and one setter
 * each. Every value, numbers included, is stored as already-formatted text, so units and rounding
 * must be applied before a setter is called. Nothing is checked or converted here, and an unset
 * field reads back as null.
 */
package com.minerix.commercialvehicle.bean.position;

/**
 * 驾驶行为（轨迹分析）的展示文字
 */
public class DrivingBehaviorBean {
    /** 里程，km */
    private String distanceStr;
    /** 行车时长，小时 */
    private String duration;
    /** 平均速度，km/h */
    private String averageSpeed;
    /** 最大速度，km/h */
    private String maxSpeed;
    /** 超速次数 */
    private String speedingNum;
    /** 急加速次数 */
    private String harshAccelerationNum;
    /** 急刹车次数 */
    private String harshBreakingNum;
    /** 急转向次数 */
    private String harshSteeringNum;
    /** 行车起点：时间和地址 */
    private String start;
    /** 行车终点：时间和地址 */
    private String end;

    /**
     * The getters return exactly what was set, so "12.5" stays "12.5" and is not parsed or
     * rounded.
     */
    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getMaxSpeed() {
        return maxSpeed;
    }

    public void setMaxSpeed(String maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * The counts are strings too, so code that adds or compares them must parse them first and
     * handle null or non-numeric text itself.
     */
    public String getSpeedingNum() {
        return speedingNum;
    }

    public void setSpeedingNum(String speedingNum) {
        this.speedingNum = speedingNum;
    }

    public String getHarshAccelerationNum() {
        return harshAccelerationNum;
    }

    public void setHarshAccelerationNum(String harshAccelerationNum) {
        this.harshAccelerationNum = harshAccelerationNum;
    }

    public String getHarshBreakingNum() {
        return harshBreakingNum;
    }

    public void setHarshBreakingNum(String harshBreakingNum) {
        this.harshBreakingNum = harshBreakingNum;
    }

    public String getHarshSteeringNum() {
        return harshSteeringNum;
    }

    public void setHarshSteeringNum(String harshSteeringNum) {
        this.harshSteeringNum = harshSteeringNum;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
