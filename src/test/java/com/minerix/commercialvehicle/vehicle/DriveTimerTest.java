/*
 * Checks the drive-timer styling on the vehicle page layout, inflated without an activity, by
 * calling AppUiHelper's style and text methods for elapsed times on both sides of each threshold.
 * The text, tip visibility, tip colour and first circle's background are asserted after each pair
 * of calls.
 */
package com.minerix.commercialvehicle.vehicle;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.common.helper.AppUiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The drive timer on the bound page: its text, and its colours (purple, orange from 4 h, red from 8 h). */
@RunWith(RobolectricTestRunner.class)
public class DriveTimerTest {
    /**
     * Durations in milliseconds: MINUTE is 60,000 and HOUR is 3,600,000.
     */
    static final long MINUTE = 60 * 1000, HOUR = 60 * MINUTE;

    @Test
    public void timerTextAndThresholds() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_my_vehicle, null);
        View[] circles = {page.findViewById(R.id.circle0), page.findViewById(R.id.circle1), page.findViewById(R.id.circle2)};
        View tip = page.findViewById(R.id.linearLTip);
        TextView time = page.findViewById(R.id.textVTime), tipText = page.findViewById(R.id.textVTip);
        int orange = ContextCompat.getColor(page.getContext(), R.color.orange0), red = ContextCompat.getColor(page.getContext(), R.color.red2);
        // Each threshold is tried one millisecond early and exactly on it: 4 h − 1 ms shows 03:59
        // because minutes are cut off, with a hidden tip and the purple circle, while 4 h shows
        // 04:00 and orange; 12 h 5 min shows 12:05.
        long[] elapsed = {4 * HOUR - 1, 4 * HOUR, 8 * HOUR - 1, 8 * HOUR, 12 * HOUR + 5 * MINUTE};
        String[] shown = {"03:59", "04:00", "07:59", "08:00", "12:05"};
        int[] tips = {View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE};
        // The tip text is orange even in the first case, where the tip itself is hidden; its
        // colour is checked whether or not it shows.
        int[] colours = {orange, orange, orange, red, red};
        int[] circle = {R.mipmap.icon_time_big_purple, R.mipmap.icon_time_big_ourage, R.mipmap.icon_time_big_ourage, R.mipmap.icon_time_big_red, R.mipmap.icon_time_big_red};
        for (int i = 0; i < elapsed.length; i++) {
            AppUiHelper.applyDriveTimeStyle(circles, tip, elapsed[i]);
            AppUiHelper.setStayTimeText(elapsed[i], time);
            assertEquals(shown[i], time.getText().toString());
            // The shown text is the assertion message, so a failure names the case.
            assertEquals(shown[i], tips[i], tip.getVisibility());
            assertEquals(shown[i], colours[i], tipText.getCurrentTextColor());
            // Only the first circle's background resource is compared.
            assertEquals(shown[i], circle[i], Shadows.shadowOf(circles[0].getBackground()).getCreatedFromResId());
        }
    }
}
