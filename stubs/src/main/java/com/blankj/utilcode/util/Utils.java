// Stand-in for blankj utilcode's Utils (support-library form): holds the Application the other
// utils work with.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
