/*
 * Draws a biking route from a BikingRouteLine as overlay options for BaseOverlayManager.
 * buildOverlayOptions joins the way points of every step into one polyline and adds start and end
 * markers, whose icons the subclass supplies. setData must come before addToMap, which calls
 * refresh. zoomToSpan reuses the same point list to fit the camera.
 */
package com.minerix.common.overlay;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.BikingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 骑行路线：起点、终点图标和沿各路段途经点的折线
 */
public abstract class RouteOverlay extends BaseOverlayManager {
    /**
     * Stays null until setData is called; while it is null, buildOverlayOptions returns null and
     * zoomToSpan does nothing.
     */
    private BikingRouteLine routeLine = null;

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BikingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public abstract BitmapDescriptor getStartMarker();

    public abstract BitmapDescriptor getTerminalMarker();

    @Override
    public final List<OverlayOptions> buildOverlayOptions() {
        if (routeLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        List<LatLng> points = getRoutePoints();
        // A polyline needs at least two points, so a route with zero or one way point gets only
        // its markers. Alpha 178 of 255 is about 70% opacity.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).width(10).color(Color.argb(178, 0, 78, 255)));
        }
        // A marker is added only when both the node and its location are present, so the result
        // may hold zero, one or two markers.
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()));
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()));
        }
        return options;
    }

    /**
     * The way points of all steps, in order.
     */
    private List<LatLng> getRoutePoints() {
        // A new list on every call, so zoomToSpan can append start and end without changing what
        // the polyline uses.
        List<LatLng> points = new ArrayList<>();
        if (routeLine.getAllStep() != null) {
            for (BikingRouteLine.BikingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }

    public void addToMap() {
        refresh();
    }

    public void removeFromMap() {
        clearOverlays();
    }

    /**
     * Fits the map to the whole route: its start, end and way points.
     */
    public void zoomToSpan() {
        if (baiduMap == null || routeLine == null) {
            return;
        }
        // For example, steps with 3 and 2 way points plus a start and an end give 7 points for the
        // bounds.
        List<LatLng> points = getRoutePoints();
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            points.add(routeLine.getStarting().getLocation());
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            points.add(routeLine.getTerminal().getLocation());
        }
        // With no points there is nothing to fit, so the camera is left as it is.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * Marker clicks are not handled here; this returns false for every marker.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
