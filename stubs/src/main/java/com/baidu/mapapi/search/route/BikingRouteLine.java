// Stand-in for the Baidu Map SDK's BikingRouteLine: start, end, way points, distance (m) and duration (s).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BikingRouteLine {
    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<BikingStep> steps;
    private final int distance;
    private final int duration;

    BikingRouteLine(LatLng from, LatLng to, int distance, int duration) {
        starting = RouteNode.location(from);
        terminal = RouteNode.location(to);
        // One step holding just the start and end points, where the SDK gives the road-following
        // steps of the route.
        steps = Collections.singletonList(new BikingStep(Arrays.asList(from, to)));
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<BikingStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public static class BikingStep {
        private final List<LatLng> wayPoints;

        BikingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
