/*
 * Holds one device location sample (identifier, map coordinate, time in seconds and speed) and
 * builds it through three static get factories: from the trace service's latest point, from a
 * track point, or from a message history record. The two trace-point factories convert coordinates
 * with ViewUtils.toLatLng and take the identifier from the caller. The history factory parses
 * every value from the record's strings, so Double.parseDouble throws if a field is null or not
 * numeric.
 */
package com.minerix.commercialvehicle.bean.baidu_map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.TrackPoint;
import com.minerix.commercialvehicle.bean.message.HistoryItemBean;
import com.minerix.common.util.ViewUtils;

public class MyDeviceLocationBean {

    /**
     * 设备,轨迹服务标识
     */
    private String sn;

    /**
     * 位置
     */
    private LatLng location;

    /**
     * 定位时间，单位：秒
     */
    private long locTime;

    /**
     * 移动速度
     */
    private double speed;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public long getLocTime() {
        return locTime;
    }

    public void setLocTime(long locTime) {
        this.locTime = locTime;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    /**
     * Copies location, time and speed from the most recent trace point; sn comes from the
     * argument, not from the point.
     */
    public static MyDeviceLocationBean get(LatestPoint latestPoint, String sn){
        MyDeviceLocationBean mLocationBean = new MyDeviceLocationBean();
        mLocationBean.setLocation(ViewUtils.toLatLng(latestPoint.getLocation()));
        mLocationBean.setLocTime(latestPoint.getLocTime());
        mLocationBean.setSpeed(latestPoint.getSpeed());
        mLocationBean.setSn(sn);
        return mLocationBean;
    }

    /**
     * Same mapping as the LatestPoint overload, only the setters run in a different order; it is
     * applied to a single point of a track result.
     */
    public static MyDeviceLocationBean get(TrackPoint trackPoint, String sn){
        MyDeviceLocationBean mLocationBean = new MyDeviceLocationBean();
        mLocationBean.setLocTime(trackPoint.getLocTime());
        mLocationBean.setSpeed(trackPoint.getSpeed());
        mLocationBean.setLocation(ViewUtils.toLatLng(trackPoint.getLocation()));
        mLocationBean.setSn(sn);
        return mLocationBean;
    }

    public static MyDeviceLocationBean get(HistoryItemBean historyItemBean){
        MyDeviceLocationBean mLocationBean = new MyDeviceLocationBean();
        // milliseconds to seconds
        mLocationBean.setLocTime(ViewUtils.parseDateTime(historyItemBean.getIal_time()).getTime() / 1000);
        // Speed arrives as text here, while the trace overloads receive it already numeric.
        mLocationBean.setSpeed(Double.parseDouble(historyItemBean.getIal_speed()));
        // LatLng takes latitude first. Unlike the trace-point overloads, these coordinates skip
        // toLatLng and are used as given.
        mLocationBean.setLocation(new LatLng(Double.parseDouble(historyItemBean.getIal_gps_latitude()),
                Double.parseDouble(historyItemBean.getIal_gps_longitude())));
        // Unlike the other factories, the identifier is read from the record itself rather than
        // passed in.
        mLocationBean.setSn(historyItemBean.getIal_sn());
        return mLocationBean;
    }
}
