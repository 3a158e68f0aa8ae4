// Stand-in internals of the Baidu search SDK: the made-up place list that geocoding and nearby search use.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Lines "lat,lng,name,address" read from -Dstubs.places.file (default stubs/data/places.txt).
 */
public final class PlaceData {
    public static List<PoiInfo> all() {
        List<PoiInfo> places = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("stubs.places.file", "stubs/data/places.txt")), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split(",", 4);
                if (f.length == 4 && !line.startsWith("#")) {
                    PoiInfo p = new PoiInfo();
                    p.location = new LatLng(Double.parseDouble(f[0]), Double.parseDouble(f[1]));
                    p.name = f[2];
                    p.address = f[3];
                    places.add(p);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return places;
    }

    /** The place nearest to the point, or null without places. */
    public static PoiInfo nearest(LatLng point) {
        PoiInfo best = null;
        for (PoiInfo p : all()) {
            if (best == null || DistanceUtil.getDistance(point, p.location) < DistanceUtil.getDistance(point, best.location)) {
                best = p;
            }
        }
        return best;
    }
}
