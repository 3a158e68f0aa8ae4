// Stand-in for the Baidu Trace SDK's Point: a position with its time (seconds).
package com.baidu.trace.model;

import java.io.Serializable;

public class Point implements Serializable {
    protected LatLng location;
    protected long locTime;

    public Point(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }
}
