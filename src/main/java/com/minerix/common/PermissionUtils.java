/*
 * Checks and requests Android runtime permissions in groups. hasPermissions and requestPermissions
 * both filter the given array down to the entries not yet granted; the first reports whether that
 * list is empty, and the second asks the system only for those entries. isGranted then reads the
 * array delivered to the activity's permission result callback.
 */
package com.minerix.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * 请求权限
 */
public class PermissionUtils {
    /**
     * BLUETOOTH is checked along with the two location permissions, so this group counts as
     * granted only when all three are.
     */
    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH};
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA};

    /*
     * 是否拥有权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        String[] per = getDeniedPermissions(context, permissions);
        return per.length <= 0;
    }

    /**
     * 获取未允许的权限，用于再次赋予权限
     */
    private static String[] getDeniedPermissions(Context context, String[] permissions) {
        // The result keeps the input order; an empty input yields an empty array, which both
        // callers treat as everything granted.
        ArrayList<String> per = new ArrayList<>();
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                per.add(permission);

        String[] p = new String[per.size()];
        per.toArray(p);
        return p;
    }

    // 没有权限要请求
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        String[] per = getDeniedPermissions(activity, permissions);
        // Returns true only when nothing needs asking; false means a request was made and its
        // outcome arrives later in the result callback tagged with requestCode.
        if (per.length > 0) {
            ActivityCompat.requestPermissions(activity, per, requestCode);
            return false;
        } else
            return true;
    }

    /**
     * 是否授权 （用于回调判断）
     */
    public static boolean isGranted(int[] grantResults) {
        // Every result must be granted. An empty array, as delivered for an interrupted request,
        // counts as not granted.
        for (int grantResult : grantResults)
            if (grantResult != PackageManager.PERMISSION_GRANTED)
                return false;
        return grantResults.length > 0;
    }

}
