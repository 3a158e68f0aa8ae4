/*
 * Applies the app's enter and exit animations to an activity through overridePendingTransition,
 * which affects the transition just started by startActivity or finish.
 */
package com.minerix.common.activity;

import android.app.Activity;

import com.minerix.commercialvehicle.R;

public class ActivityTransitions {

    private static void overrideTransition(int enter, int exit, Activity activity) {
        activity.overridePendingTransition(enter, exit);
    }

    public static void animateEnter(Activity activity) {
        overrideTransition(R.anim.anim_enter , R.anim.anim_no, activity);
    }

    public static void animateExit(Activity activity) {
        overrideTransition(R.anim.anim_no , R.anim.anim_exit, activity);
    }

    public static void clearAnimation(Activity activity) {
        // Zero resource ids mean no animation.
        overrideTransition(0,0, activity);
    }
}
