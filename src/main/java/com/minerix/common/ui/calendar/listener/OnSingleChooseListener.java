package com.minerix.common.ui.calendar.listener;

import android.view.View;

import com.minerix.common.bean.calendar.DateBean;

public interface OnSingleChooseListener {
    /**
     * view is the day cell tapped, date the day it shows.
     */
    void onSingleChoose(View view, DateBean date);
}
