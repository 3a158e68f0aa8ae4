// Stand-in for the Baidu Map SDK's MarkerOptions: position, icon and extra info of a Marker.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private final Marker marker = new Marker();

    public MarkerOptions position(LatLng position) {
        marker.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        marker.icon = icon;
        return this;
    }

    /**
     * title, rotate, zIndex, draggable, flat and anchor are dropped here, while in the Baidu SDK
     * they set the marker's title, angle, stacking, dragging, tilt and icon anchor.
     */
    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        marker.extraInfo = extraInfo;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    @Override
    Overlay newOverlay() {
        Marker m = new Marker();
        m.position = marker.position;
        m.icon = marker.icon;
        m.extraInfo = marker.extraInfo;
        return m;
    }
}
