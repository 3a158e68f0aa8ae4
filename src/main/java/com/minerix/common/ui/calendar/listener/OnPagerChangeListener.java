package com.minerix.common.ui.calendar.listener;

public interface OnPagerChangeListener {
    /**
     * date is the month now shown: year, month (1-12).
     */
    void onPagerChanged(int[] date);
}
