// Stand-in for the Baidu Location SDK's LocationClient: reports the stand-in phone's position.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start() reports the fix named by -Dstubs.phone.location=lat,lng[,radius] (default: the first line of
 * stubs/data/phone-location.txt) to the registered listeners on the main looper. Without a position the fix is 0,0,
 * as a failed fix.
 */
public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                BDLocation location = locate();
                for (BDAbstractLocationListener l : listeners) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation locate() {
        BDLocation location = new BDLocation();
        try {
            String value = System.getProperty("stubs.phone.location");
            if (value == null) {
                value = Files.readAllLines(Paths.get("stubs/data/phone-location.txt"), StandardCharsets.UTF_8).get(0);
            }
            String[] f = value.trim().split("\\s*,\\s*");
            location.setLatitude(Double.parseDouble(f[0]));
            location.setLongitude(Double.parseDouble(f[1]));
            if (f.length > 2) {
                location.setRadius(Float.parseFloat(f[2]));
            }
        } catch (Exception e) {
            location.setLatitude(0);
            location.setLongitude(0);
        }
        return location;
    }
}
