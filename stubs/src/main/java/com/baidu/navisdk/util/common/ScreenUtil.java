// Stand-in for the Baidu navi SDK's ScreenUtil: told the activity navigation runs in; keeps nothing.
package com.baidu.navisdk.util.common;

import android.app.Activity;

public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }
}
