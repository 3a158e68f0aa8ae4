// Stand-in for the Baidu navi SDK's navi module manager (obfuscated name in the app): told its activities and context; keeps none.
package com.baidu.navisdk;

import android.app.Activity;
import android.content.Context;

public class NaviModuleManager {
    public static void setActivityProvider(ActivityProvider provider) {
    }

    public static void setContext(Context ctx) {
    }

    public static void init(Context ctx) {
    }

    public interface ActivityProvider {
        Activity getActivity();

        Activity getTopActivity();
    }
}
