package com.minerix.common.activity;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityHelper {

    /**
     * For input screens: the keyboard stays hidden until a field is tapped, and the window pans so
     * the focused field stays visible above it.
     */
    public static void applyWindowFlags(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
