/*
 * Process-wide singleton that takes navigation events as an integer type, two int arguments and an
 * optional Bundle, logs each one, and turns the types it handles into calls on one registered
 * NaviEventDialog. A caller registers the dialog with setListener and removes it with
 * clearListener. While no listener is set, events are only logged and then dropped. Each handled
 * type reads fixed Bundle keys, decodes image bytes into Bitmaps where needed, and passes strings
 * or bitmaps straight to the dialog.
 */
package com.minerix.commercialvehicle.test;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * 导航事件分发器
 *
 */
public class NavigationEventDispatcher {
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization makes that creation happen once without explicit locking.
     */
    private static class InstanceHolder {
        private static NavigationEventDispatcher instance = new NavigationEventDispatcher();
    }

    /**
     * The only receiver of dispatched events; a new setListener call replaces the previous dialog,
     * so at most one is served at a time.
     */
    private NaviEventDialog navigationListener = null;

    private NavigationEventDispatcher() {

    }

    public static NavigationEventDispatcher getInstance() {
        return InstanceHolder.instance;
    }

    public void setListener(NaviEventDialog listener) {
        navigationListener = listener;
    }

    /**
     * 清除监听器
     */
    public void clearListener() {
        navigationListener = null;
    }

    /**
     * 分发事件
     *
     * @param type 事件的类型
     * @param arg1 int型的参数
     * @param arg2 int型的参数
     * @param extraData String，byte[]等数据
     */
    public void dispatchEvent(int type, int arg1, int arg2, Bundle extraData) {
        // Logging comes before the listener check, so every event is recorded even when nobody is
        // listening; a null Bundle logs as an empty string.
        Log.i("onCommonEventCall", String.format("%d,%d,%d,%s", type, arg1, arg2, extraData == null ? "" : extraData.toString()));

        if (navigationListener == null) {
            return;
        }
        // Cases that read extraData need a non-null Bundle; type 32 uses only arg1, and types 5, 6
        // and 26 use no data at all.
        switch (type) {
            case 3:
            case 4:
                break;
            // 定位状态
            case 5:
                navigationListener.setLocateStatus(true);
                break;
            case 6:
                navigationListener.setLocateStatus(false);
                break;
            case 16:
                break;
            case 17: {
                byte[] iconbytes = extraData.getByteArray("road_turn_icon");
                // The Bundle must carry road_turn_icon: a missing key gives a null array, and
                // reading its length then throws a NullPointerException.
                Bitmap bitmap = BitmapFactory.decodeByteArray(iconbytes, 0, iconbytes.length);
                navigationListener.setTurnIcon(bitmap);
            }
            break;
            case 18: {
                String turnDistance = extraData.getString("road_turn_distance");
                navigationListener.setTurnDistance(turnDistance);
                // The same distance string drives both the turn distance and the along-meters
                // display.
                navigationListener.setAlongMeters(turnDistance);
            }
            break;
            case 19: {
                String strName = extraData.getString("next_road_name");
                // Null or empty road names are skipped, so the dialog keeps the last non-empty
                // name it was given.
                if (!TextUtils.isEmpty(strName)) {
                    navigationListener.setNextRoad(strName);
                }
            }
            break;
            case 20: {
                String strName = extraData.getString("current_road_name");
                if (!TextUtils.isEmpty(strName)) {
                    navigationListener.setCurrentRoad(strName);
                }
            }
            break;
            case 21: {
                navigationListener.setRemainDistanceText(extraData.getString("remain_distance"));
            }
            break;
            case 22: {
                navigationListener.setRemainTime(extraData.getString("remain_time"));
            }
            break;
            // 显示放大图
            case 24: {
                // Both arrow_bmp and bg_bmp must be present; the enlargement type, 0 when its key
                // is absent, is passed through unchanged with the two decoded bitmaps.
                int enlargeType = extraData.getInt("type");
                byte[] arrowBytes = extraData.getByteArray("arrow_bmp");
                byte[] bgBytes = extraData.getByteArray("bg_bmp");
                Bitmap arrowBitmap = BitmapFactory.decodeByteArray(arrowBytes, 0, arrowBytes.length);
                Bitmap bgBitmap = BitmapFactory.decodeByteArray(bgBytes, 0, bgBytes.length);
                navigationListener.showEnlargedView(enlargeType, arrowBitmap, bgBitmap);
            }
            break;
            case 25: {
                extraData.getString("remain_distance");
                extraData.getString("road_name");
                extraData.getInt("progress");
            }
            break;
            case 26:
                navigationListener.showRouteGuide();
                break;
            case 27: {
                extraData.getInt("distance");
                extraData.getInt("time");
                extraData.getInt("toll_fees");
                extraData.getInt("lights_count");
                extraData.getInt("gas_money");
            }
            break;
            case 31: {
                extraData.getString("first_service_name");
                extraData.getInt("first_service_distance");
                extraData.getString("second_service_name");
                extraData.getInt("second_service_distance");
            }
            break;
            case 32:
                // Speed comes from arg1 rather than the Bundle, so arg1 = 60 reaches the dialog as
                // the string "60".
                navigationListener.setCurrentSpeed(String.valueOf(arg1));
                break;
            case 33: {
                extraData.getBoolean("is_along");
            }
            break;
            default:
        }
    }
}
