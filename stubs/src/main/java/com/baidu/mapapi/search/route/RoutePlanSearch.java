// Stand-in for the Baidu Map SDK's RoutePlanSearch: biking routes as the line from start to end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Collections;

/**
 * Distance is great-circle, duration at 15 km/h; under 10 m: ST_EN_TOO_NEAR. Delivered on the main looper.
 */
public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // The route is the straight great-circle line, not a road route planned by the SDK's
            // online search.
            double d = DistanceUtil.getDistance(option.from.location, option.to.location);
            if (d < 10) {
                result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
            } else {
                result.routeLines = Collections.singletonList(new BikingRouteLine(option.from.location, option.to.location,
                        (int) Math.round(d), (int) Math.round(d / (15 / 3.6))));
            }
        }
        final OnGetRoutePlanResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
