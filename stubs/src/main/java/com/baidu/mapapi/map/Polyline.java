// Stand-in for the Baidu Map SDK's Polyline: a line through points with a colour and width.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int color = 0xff0000ff;
    int width = 5;

    public List<LatLng> getPoints() {
        return points;
    }
}
