// Stand-in for the Baidu Map SDK's MyLocationConfiguration: mode, direction flag and marker of the my-location layer,
// which the stand-in map does not use.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL
    }
}
