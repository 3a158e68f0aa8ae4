// Stand-in for the Baidu navi SDK's BaiduNaviManagerFactory: the navigation engine's managers.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Init and TTS init succeed; route planning keeps the nodes and reports 1000, 1002, 8000 (1003 before init or
 * with fewer than two nodes); guidance drives the planned route at 40 km/h in ten one-second steps, reporting located
 * (5), current and next road (20, 19), then each step remaining distance and time (21, 22), turn distance (18) and
 * speed (32, arg1 km/h), speaks the start and arrival through the TTS listener, and ends with onNaviGuideEnd.
 */
public class BaiduNaviManagerFactory {
    private static final Engine ENGINE = new Engine();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return ENGINE;
    }

    public static IBNTTSManager getTTSManager() {
        return ENGINE;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ENGINE;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ENGINE;
    }

    private static class Engine implements IBaiduNaviManager, IBNTTSManager, IBNRoutePlanManager, IBNRouteGuideManager {
        private static final int STEPS = 10;
        private static final double SPEED = 40;
        private boolean inited;
        private boolean ttsInited;
        private IOnTTSPlayStateChangedListener ttsListener;
        private List<BNRoutePlanNode> route;
        private Handler guide;

        @Override
        public void init(Activity activity, String sdcardRootPath, String appFolderName, final INaviInitListener listener) {
            // Reports authorization and init success without any check or engine setup, where the
            // SDK authenticates the app before init succeeds.
            new Handler(Looper.getMainLooper()).post(() -> {
                listener.onAuthResult(0, "");
                listener.initStart();
                inited = true;
                listener.initSuccess();
            });
        }

        @Override
        public void initTTS(Context context, String sdcardRootPath, String appFolderName, String appId) {
            // Only sets a flag and starts no speech engine, so speak below just calls the
            // listener's start and end with no sound, where the SDK speaks the guidance aloud.
            ttsInited = true;
        }

        @Override
        public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
            ttsListener = listener;
        }

        /**
         * The handler is ignored in this stub, unlike the SDK, which sends TTS state messages to
         * it.
         */
        @Override
        public void setOnTTSStateChangedHandler(Handler handler) {
        }

        private void speak(String speechId) {
            if (ttsInited && ttsListener != null) {
                ttsListener.onPlayStart();
                ttsListener.onPlayEnd(speechId);
            }
        }

        @Override
        public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler) {
            handler.sendEmptyMessage(1000);
            if (!inited || nodes == null || nodes.size() < 2) {
                handler.sendEmptyMessage(1003);
                return;
            }
            route = new ArrayList<>(nodes);
            handler.sendEmptyMessage(1002);
            handler.sendEmptyMessage(8000);
        }

        @Override
        public View onCreate(Activity activity, final OnNavigationListener listener) {
            onDestroy();
            // A plain text line stands in for the SDK's guidance map view, and the drive is a
            // timed simulation that does not follow the device's position.
            TextView view = new TextView(activity);
            if (route == null) {
                return view;
            }
            final BNRoutePlanNode start = route.get(0), end = route.get(route.size() - 1);
            double total = 0;
            for (int i = 1; i < route.size(); i++) {
                total += DistanceUtil.getDistance(point(route.get(i - 1)), point(route.get(i)));
            }
            view.setText(start.getName() + " → " + end.getName() + " " + distance(total));
            final Handler h = guide = new Handler(Looper.getMainLooper());
            final double length = total;
            h.post(() -> {
                listener.onCommonEventCall(5, 0, 0, null);
                listener.onCommonEventCall(20, 0, 0, bundle("current_road_name", start.getName()));
                listener.onCommonEventCall(19, 0, 0, bundle("next_road_name", end.getName()));
                speak("start");
            });
            for (int i = 0; i <= STEPS; i++) {
                final double left = length * (STEPS - i) / STEPS;
                h.postDelayed(() -> {
                    listener.onCommonEventCall(21, 0, 0, bundle("remain_distance", distance(left)));
                    listener.onCommonEventCall(22, 0, 0, bundle("remain_time", time(left / (SPEED / 3.6))));
                    listener.onCommonEventCall(18, 0, 0, bundle("road_turn_distance", distance(left)));
                    listener.onCommonEventCall(32, left > 0 ? (int) SPEED : 0, 0, null);
                }, i * 1000L);
            }
            h.postDelayed(() -> {
                speak("arrival");
                listener.onNaviGuideEnd();
            }, (STEPS + 1) * 1000L);
            return view;
        }

        @Override
        public void onDestroy() {
            if (guide != null) {
                guide.removeCallbacksAndMessages(null);
            }
        }

        private static LatLng point(BNRoutePlanNode node) {
            return new LatLng(node.getLatitude(), node.getLongitude());
        }

        private static Bundle bundle(String key, String value) {
            Bundle b = new Bundle();
            b.putString(key, value);
            return b;
        }

        private static String distance(double meters) {
            return meters >= 1000 ? String.format(Locale.US, "%.1f公里", meters / 1000) : Math.round(meters) + "米";
        }

        private static String time(double seconds) {
            long minutes = (long) Math.ceil(seconds / 60);
            return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
        }
    }
}
