// Stand-in for the Baidu navi SDK's navi module manager (obfuscated name in the app): its activities and context.
package com.baidu.navisdk;

import android.app.Activity;
import android.content.Context;

public class NaviModuleManager {
    private static ActivityProvider activityProvider;
    private static Context context;

    public static void setActivityProvider(ActivityProvider provider) {
        activityProvider = provider;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static void init(Context ctx) {
        if (context == null) {
            context = ctx;
        }
    }

    public interface ActivityProvider {
        Activity getActivity();

        Activity getTopActivity();
    }
}
