// Stand-in for the Baidu Trace SDK's TrackPoint: a point of a history track with its speed (km/h).
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class TrackPoint extends Point {
    private final double speed;

    public TrackPoint(LatLng location, long locTime, double speed) {
        super(location, locTime);
        this.speed = speed;
    }

    public double getSpeed() {
        return speed;
    }

    @Override
    public String toString() {
        return "TrackPoint[" + location + " @" + locTime + " " + speed + "km/h]";
    }
}
