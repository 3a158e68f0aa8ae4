// Stand-in for the Baidu Map SDK's MapStatusUpdate: a new status, or bounds that it fits into the map view's size.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus cur, int width, int height) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : cur.target, status.zoom, status.overlook, status.rotate);
        }
        if (bounds.northeast == null) {
            return cur;
        }
        // zoom z shows 256 * 2^z pixels per world: the largest z at which the bounds fit into 80 % of the view
        double dx = TextureMapView.worldX(bounds.northeast.longitude) - TextureMapView.worldX(bounds.southwest.longitude);
        double dy = TextureMapView.worldY(bounds.southwest.latitude) - TextureMapView.worldY(bounds.northeast.latitude);
        double scale = 0.8 * Math.min(dx > 0 ? width / dx : 1 << 21, dy > 0 ? height / dy : 1 << 21);
        float zoom = dx > 0 || dy > 0 ? (float) (Math.log(scale) / Math.log(2)) : cur.zoom;
        return new MapStatus(bounds.getCenter(), zoom, cur.overlook, cur.rotate);
    }
}
