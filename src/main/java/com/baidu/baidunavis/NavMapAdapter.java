package com.baidu.baidunavis;

import android.app.Activity;

/**
 * Holds the activity that navigation currently runs in; NavInitManager hands it to the navi module
 * as its context.
 */
public class NavMapAdapter {
    private static NavMapAdapter instance = null;
    private Activity containerActivity;

    private NavMapAdapter() {
    }

    public static synchronized NavMapAdapter getInstance() {
        if (instance == null) {
            instance = new NavMapAdapter();
        }
        return instance;
    }

    public Activity getContainerActivity() {
        return containerActivity;
    }

    public void setContainerActivity(Activity activity) {
        this.containerActivity = activity;
    }
}
