// Stand-in for the Baidu navi SDK's BNSettingManager: the navi settings store (the stand-in keeps no settings).
package com.baidu.navisdk.comapi.setting;

import android.content.Context;

public class BNSettingManager {
    public static void init(Context context) {
    }
}
