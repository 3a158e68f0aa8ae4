// Stand-in for the Baidu Trace SDK's DrivingBehaviorResponse: driving behaviour computed from the range's points.
package com.baidu.trace.api.analysis;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.BaseResponse;
import com.baidu.trace.model.LatLng;

import java.util.List;

/**
 * Steps between points more than 5 min apart are stops, not driving. Speeding: each rise above 80 km/h;
 * harsh acceleration / braking: a speed change of at least 2 m/s² between points; harsh steering: a heading change
 * of at least 10 °/s at 20 km/h or more.
 */
public class DrivingBehaviorResponse extends BaseResponse {
    private double distance;
    private double duration;
    private double maxSpeed;
    private int speedingNum;
    private int harshAccelerationNum;
    private int harshBreakingNum;
    private int harshSteeringNum;
    private StartPoint startPoint;
    private EndPoint endPoint;

    /**
     * Computes every figure locally from the given points, where the SDK returns the trace
     * service's analysis, so results rest wholly on the file's speeds and timestamps.
     */
    public DrivingBehaviorResponse(List<TrackPoint> points) {
        for (int i = 0; i < points.size(); i++) {
            TrackPoint b = points.get(i);
            maxSpeed = Math.max(maxSpeed, b.getSpeed());
            boolean driving = i > 0 && step(points.get(i - 1), b);
            if (b.getSpeed() > 80 && !(driving && points.get(i - 1).getSpeed() > 80)) {
                speedingNum++;
            }
            if (!driving) {
                continue;
            }
            TrackPoint a = points.get(i - 1);
            long dt = b.getLocTime() - a.getLocTime();
            distance += meters(a.getLocation(), b.getLocation());
            duration += dt;
            double acceleration = (b.getSpeed() - a.getSpeed()) / 3.6 / dt;
            if (acceleration >= 2) {
                harshAccelerationNum++;
            } else if (acceleration <= -2) {
                harshBreakingNum++;
            }
            if (i + 1 < points.size() && step(b, points.get(i + 1)) && b.getSpeed() >= 20) {
                TrackPoint c = points.get(i + 1);
                double turn = Math.abs(bearing(a, b) - bearing(b, c)) % 360;
                if (Math.min(turn, 360 - turn) / ((c.getLocTime() - a.getLocTime()) / 2.0) >= 10) {
                    harshSteeringNum++;
                }
            }
        }
        if (!points.isEmpty()) {
            TrackPoint first = points.get(0), last = points.get(points.size() - 1);
            startPoint = new StartPoint(first.getLocation(), first.getLocTime(), address(first.getLocation()));
            endPoint = new EndPoint(last.getLocation(), last.getLocTime(), address(last.getLocation()));
        }
    }

    private static boolean step(TrackPoint a, TrackPoint b) {
        long dt = b.getLocTime() - a.getLocTime();
        return dt > 0 && dt <= 300;
    }

    private static com.baidu.mapapi.model.LatLng map(LatLng p) {
        return new com.baidu.mapapi.model.LatLng(p.latitude, p.longitude);
    }

    private static double meters(LatLng a, LatLng b) {
        return com.baidu.mapapi.utils.DistanceUtil.getDistance(map(a), map(b));
    }

    private static double bearing(TrackPoint a, TrackPoint b) {
        LatLng p = a.getLocation(), q = b.getLocation();
        return Math.toDegrees(Math.atan2((q.longitude - p.longitude) * Math.cos(Math.toRadians(p.latitude)), q.latitude - p.latitude));
    }

    private static String address(LatLng p) {
        PoiInfo place = PlaceData.nearest(map(p));
        return place == null ? "" : place.address;
    }

    /** Metres. */
    public double getDistance() {
        return distance;
    }

    /** Seconds of driving. */
    public double getDuration() {
        return duration;
    }

    /** km/h. */
    public double getAverageSpeed() {
        return duration > 0 ? distance / duration * 3.6 : 0;
    }

    public double getMaxSpeed() {
        return maxSpeed;
    }

    public int getSpeedingNum() {
        return speedingNum;
    }

    public int getHarshAccelerationNum() {
        return harshAccelerationNum;
    }

    public int getHarshBreakingNum() {
        return harshBreakingNum;
    }

    public int getHarshSteeringNum() {
        return harshSteeringNum;
    }

    public StartPoint getStartPoint() {
        return startPoint;
    }

    public EndPoint getEndPoint() {
        return endPoint;
    }
}
