// Stand-in for the Baidu Map SDK's SDKInitializer: the stand-in map needs no engine or key, so setup does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
