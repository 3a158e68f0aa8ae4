/*
 * Carries one tire's reading: pressure and temperature as floats plus eight int status flags, all
 * exposed through plain getters and setters with no checks. Every field defaults to zero until
 * set, so a fresh instance reads as 0 pressure, 0 temperature and every flag zero.
 */
package com.minerix.commercialvehicle.bean.vehicle;

public class TireDataBean {

    /**
     * Values are stored exactly as passed, with no unit, range or rounding applied here.
     */
    private float pressure;       //压力
    private float temperature;    //温度
    /**
     * The flags are ints rather than booleans, so callers compare numbers; nothing here limits
     * them to 0 and 1.
     */
    private int isLowBattery;      //低电压
    private int isHighTemperature; //高温
    private int isHighPressure; //高压
    private int isLowPressure;  //低压
    private int isQuickLeak;    //快漏
    private int isSlowLeak;     //慢漏
    /**
     * isLose and isStudy follow the same int-flag pattern as the fields above.
     */
    private int isLose;
    private int isStudy;


    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public int getIsLose() {
        return isLose;
    }

    public void setIsLose(int isLose) {
        this.isLose = isLose;
    }

    public int getIsSlowLeak() {
        return isSlowLeak;
    }

    public void setIsSlowLeak(int isSlowLeak) {
        this.isSlowLeak = isSlowLeak;
    }

    public int getIsQuickLeak() {
        return isQuickLeak;
    }

    public void setIsQuickLeak(int isQuickLeak) {
        this.isQuickLeak = isQuickLeak;
    }

    public int getIsLowPressure() {
        return isLowPressure;
    }

    public void setIsLowPressure(int isLowPressure) {
        this.isLowPressure = isLowPressure;
    }

    public int getIsHighPressure() {
        return isHighPressure;
    }

    public void setIsHighPressure(int isHighPressure) {
        this.isHighPressure = isHighPressure;
    }

    public int getIsHighTemperature() {
        return isHighTemperature;
    }

    public void setIsHighTemperature(int isHighTemperature) {
        this.isHighTemperature = isHighTemperature;
    }

    public int getIsLowBattery() {
        return isLowBattery;
    }

    public void setIsLowBattery(int isLowBattery) {
        this.isLowBattery = isLowBattery;
    }

    public float getPressure() {
        return pressure;
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
