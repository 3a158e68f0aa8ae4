/*
 * Pairs a map Marker with the MyDeviceLocationBean it was drawn for, so the location data travels
 * with the marker. Both references are stored as given, with no copying and no null check.
 */
package com.minerix.common.bean.history_track;

import com.baidu.mapapi.map.Marker;
import com.minerix.commercialvehicle.bean.baidu_map.MyDeviceLocationBean;

/**
 * 百度地图Marker信息类
 */

public class MyMarkerInfo {
  private Marker marker;
  private MyDeviceLocationBean mLocationBean;

  public MyMarkerInfo(Marker marker, MyDeviceLocationBean locationBean) {
    this.marker = marker;
    mLocationBean = locationBean;
  }

  public Marker getMarker() {
    return marker;
  }

  public void setMarker(Marker marker) {
    this.marker = marker;
  }

  public MyDeviceLocationBean getLocationBean() {
    return mLocationBean;
  }

  public void setLocationBean(MyDeviceLocationBean locationBean) {
    mLocationBean = locationBean;
  }
}
