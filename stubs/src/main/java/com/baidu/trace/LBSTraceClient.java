// Stand-in for the Baidu Trace SDK's LBSTraceClient: answers trace queries from a file of track points.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.analysis.DrivingBehaviorRequest;
import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.baidu.trace.api.analysis.OnAnalysisListener;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.entity.SearchRequest;
import com.baidu.trace.api.entity.SearchResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.ProtocolType;
import com.baidu.trace.model.SortType;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The file is named by -Dstubs.trace.file (default stubs/data/trace-points.txt), lines "entity,time,lat,lng,speed(km/h)"
 * where time is epoch seconds or "daysAgo/HH:mm:ss". Latest point (not after now), history track by time range and
 * page, driving behaviour of a range and entity search by name; answers arrive on the main looper.
 */
public class LBSTraceClient {
    public LBSTraceClient(Context context) {
    }

    /**
     * Ignored, whereas the SDK uses these intervals to gather and upload positions; here points
     * come only from the file.
     */
    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void setProtocolType(ProtocolType protocolType) {
    }

    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        // Rereads the whole file on each query rather than asking the trace service, so edits to
        // the file show at the next call.
        final LatestPointResponse response = new LatestPointResponse(latest(points(request.getEntityName(), 0, Long.MAX_VALUE)));
        post(() -> listener.onLatestPointCallback(response));
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        List<TrackPoint> points = points(request.getEntityName(), request.getStartTime(), request.getEndTime());
        final HistoryTrackResponse response = new HistoryTrackResponse(page(points, request.getPageIndex(), request.getPageSize()));
        post(() -> listener.onHistoryTrackCallback(response));
    }

    public void queryDrivingBehavior(DrivingBehaviorRequest request, final OnAnalysisListener listener) {
        final DrivingBehaviorResponse response = new DrivingBehaviorResponse(points(request.getEntityName(), request.getStartTime(), request.getEndTime()));
        post(() -> listener.onDrivingBehaviorCallback(response));
    }

    public void searchEntity(SearchRequest request, final OnEntityListener listener) {
        List<EntityInfo> found = new ArrayList<>();
        for (Map.Entry<String, List<TrackPoint>> e : load().entrySet()) {
            LatestPoint latest = latest(e.getValue());
            if (latest != null && (request.getKeyword() == null || e.getKey().contains(request.getKeyword()))) {
                found.add(new EntityInfo(e.getKey(), latest));
            }
        }
        Comparator<EntityInfo> byTime = Comparator.comparingLong(i -> i.getLatestLocation().getLocTime());
        Collections.sort(found, request.getSortBy() != null && request.getSortBy().getSortType() == SortType.desc ? byTime.reversed() : byTime);
        final SearchResponse response = new SearchResponse(page(found, request.getPageIndex(), request.getPageSize()));
        post(() -> listener.onSearchEntityCallback(response));
    }

    private static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, pageIndex - 1) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    private static LatestPoint latest(List<TrackPoint> points) {
        long now = System.currentTimeMillis() / 1000;
        for (int i = points.size() - 1; i >= 0; i--) {
            TrackPoint p = points.get(i);
            if (p.getLocTime() <= now) {
                return new LatestPoint(p.getLocation(), p.getLocTime(), p.getSpeed());
            }
        }
        return null;
    }

    private static List<TrackPoint> points(String entity, long from, long to) {
        List<TrackPoint> points = new ArrayList<>();
        List<TrackPoint> all = load().get(entity);
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.get(i).getLocTime() >= from && all.get(i).getLocTime() <= to) {
                points.add(all.get(i));
            }
        }
        return points;
    }

    /** Every entity's points, by time. */
    private static Map<String, List<TrackPoint>> load() {
        Map<String, List<TrackPoint>> entities = new TreeMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.trace.file", "stubs/data/trace-points.txt")), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split(",");
                if (f.length == 5 && !line.startsWith("#")) {
                    List<TrackPoint> points = entities.get(f[0]);
                    if (points == null) {
                        entities.put(f[0], points = new ArrayList<>());
                    }
                    points.add(new TrackPoint(new LatLng(Double.parseDouble(f[2]), Double.parseDouble(f[3])), time(f[1]), Double.parseDouble(f[4])));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (List<TrackPoint> points : entities.values()) {
            Collections.sort(points, Comparator.comparingLong(TrackPoint::getLocTime));
        }
        return entities;
    }

    private static long time(String s) {
        int slash = s.indexOf('/');
        if (slash < 0) {
            return Long.parseLong(s);
        }
        String[] hms = s.substring(slash + 1).split(":");
        Calendar c = Calendar.getInstance();
        // Relative times resolve against the device clock at each load, so a line with 1/08:00:00
        // means yesterday at 08:00 local time and shifts a day at each midnight.
        c.add(Calendar.DAY_OF_YEAR, -Integer.parseInt(s.substring(0, slash)));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        c.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        return c.getTimeInMillis() / 1000;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
