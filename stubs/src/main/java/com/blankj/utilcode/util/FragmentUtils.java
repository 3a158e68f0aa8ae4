// Stand-in for blankj utilcode's FragmentUtils: adds a fragment to a container at once (so that
// hide and show can follow), and hides or shows an added fragment.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {
    public static void add(FragmentManager fm, Fragment add, int containerId, boolean isHide) {
        FragmentTransaction ft = fm.beginTransaction().add(containerId, add, add.getClass().getName());
        if (isHide) ft.hide(add);
        ft.commitNowAllowingStateLoss();
    }

    public static void hide(Fragment hide) {
        hide.getFragmentManager().beginTransaction().hide(hide).commitAllowingStateLoss();
    }

    public static void show(Fragment show) {
        show.getFragmentManager().beginTransaction().show(show).commitAllowingStateLoss();
    }
}
