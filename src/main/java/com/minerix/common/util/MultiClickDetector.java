/*
 * Counts clicks in a burst and fires the callback on the click after maxCount counted ones. Each
 * counted click reschedules a reset on the main thread that zeroes the count 800 ms later, so a
 * longer pause starts the count over.
 */
package com.minerix.common.util;

import android.os.Handler;
import android.os.Looper;

import com.minerix.commercialvehicle.interfaces.ValueCallback;

/**
 * 连续点击（每次间隔不超过800毫秒）超过 maxCount 次后触发回调
 */
public class MultiClickDetector {

    private ValueCallback callback;
    /**
     * maxCount starts at Integer.MAX_VALUE, so nothing fires until setCallback sets a limit.
     */
    private int clickCount = 0, maxCount = Integer.MAX_VALUE;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

    public final void setCallback(ValueCallback callback, int maxCount) {
        this.maxCount = maxCount;
        this.callback = callback;
    }

    public final void recordClick() {
        // With maxCount 3, clicks one to three raise the count to 3, and the fourth finds 3 >= 3,
        // zeroes it and fires. The pending reset is not cancelled there.
        if (clickCount >= maxCount) {
            clickCount = 0;
            if (callback != null)
                callback.accept(null);
        } else {
            handler.removeCallbacks(resetTask);
            // Removing before reposting keeps a single pending reset, timed from the latest
            // counted click.
            handler.postDelayed(resetTask, 800);
            clickCount++;
        }
    }
}
