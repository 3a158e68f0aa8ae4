// Stand-in for the Baidu Trace SDK's LatestPoint: an entity's last reported point with its speed (km/h).
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class LatestPoint extends Point {
    private final double speed;

    public LatestPoint(LatLng location, long locTime, double speed) {
        super(location, locTime);
        this.speed = speed;
    }

    public double getSpeed() {
        return speed;
    }
}
