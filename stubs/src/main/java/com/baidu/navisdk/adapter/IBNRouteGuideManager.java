// Stand-in for the Baidu navi SDK's IBNRouteGuideManager: guidance along the last planned route.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Reports guidance events (type, arg1, arg2, bundle) to a listener; GuideDetailActivity calls guidance. The
 * listener is named after the event callback the app's NavigationEventDispatcher logs ("onCommonEventCall").
 */
public interface IBNRouteGuideManager {
    /** Starts guidance and returns the guidance view to show. */
    View onCreate(Activity activity, OnNavigationListener listener);

    /** Stops guidance. */
    void onDestroy();

    interface OnNavigationListener {
        void onCommonEventCall(int type, int arg1, int arg2, Bundle bundle);

        void onNaviGuideEnd();
    }
}
