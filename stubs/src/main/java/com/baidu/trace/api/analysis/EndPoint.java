// Stand-in for the Baidu Trace SDK's EndPoint: the last point of a driving-behaviour range with its address.
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.Point;

public class EndPoint extends Point {
    private final String address;

    public EndPoint(LatLng location, long locTime, String address) {
        super(location, locTime);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
