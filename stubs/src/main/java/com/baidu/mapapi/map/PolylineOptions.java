// Stand-in for the Baidu Map SDK's PolylineOptions: points, colour and width of a Polyline.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private final Polyline line = new Polyline();

    /**
     * Unlike the Baidu SDK, this accepts fewer than two points; the SDK rejects them with
     * IllegalArgumentException.
     */
    public PolylineOptions points(List<LatLng> points) {
        line.points = new ArrayList<>(points);
        return this;
    }

    public PolylineOptions color(int color) {
        line.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        line.width = width;
        return this;
    }

    @Override
    Overlay newOverlay() {
        Polyline p = new Polyline();
        p.points = line.points;
        p.color = line.color;
        p.width = line.width;
        return p;
    }
}
