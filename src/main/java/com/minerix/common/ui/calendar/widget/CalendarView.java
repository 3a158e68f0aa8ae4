/*
 * Builds a seven-column month grid in code: a header row of weekday names, then 42 day cells that
 * are reused for every month. The set methods only store state. build, showPrevious, showNext, a
 * tap on a day and resetSelection all end in refresh, which rewrites every cell's text, tag,
 * enabled state and background from shownMonth, the select range and singleDate. Paging is held
 * inside the month range and reported through OnPagerChangeListener. A tap on an enabled day
 * replaces singleDate, redraws the grid, then reports through OnSingleChooseListener.
 */
package com.minerix.common.ui.calendar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minerix.common.bean.calendar.DateBean;
import com.minerix.common.ui.calendar.listener.OnPagerChangeListener;
import com.minerix.common.ui.calendar.listener.OnSingleChooseListener;
import com.minerix.common.ui.calendar.utils.CalendarUtils;

/**
 * Month calendar with single-day choice: a row of weekday names over six weeks of day cells.
 * Configure with setRange, setSelectRange, setCurrentMonth and setSelectedDate (dates written
 * "2019.3" or "2019.3.5"), then call build. Days outside the select range cannot be chosen.
 */
public class CalendarView extends LinearLayout {
    /**
     * Header labels in column order, Sunday first, matching the 0 to 6 columns that
     * CalendarUtils.getFirstWeekday returns.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_SELECTED = 0xff13c16d;

    /**
     * Six rows of seven is the most any month needs: 31 days starting in column 6 fill cells 6 to
     * 36.
     */
    private final TextView[] cells = new TextView[42];
    /**
     * Month bounds for paging, as {year, month}; only their first two elements are ever read.
     */
    private int[] startMonth = {1970, 1};
    private int[] endMonth = {2100, 12};
    /**
     * Inclusive day bounds for choosing, compared as toNumber values. A two-part value such as
     * "2019.3" counts as day 0 (20190300), so as an end bound it shuts out the whole of that
     * month.
     */
    private int[] selectStart = {1970, 1, 1};
    private int[] selectEnd = {2100, 12, 31};
    /**
     * Starts as today's {year, month, day}; refresh and the paging methods read only the first two
     * elements.
     */
    private int[] shownMonth = CalendarUtils.getCurrentDate();
    /**
     * Defaults to today; after resetSelection it is null, which refresh treats as no selection.
     */
    private DateBean singleDate = new DateBean(CalendarUtils.getCurrentDate());
    private OnPagerChangeListener onPagerChangeListener;
    private OnSingleChooseListener onSingleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 40 dp in pixels, e.g. 120 px at density 3.0, used for the header row and the day rows
        // alike.
        int cellHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        LinearLayout weekRow = new LinearLayout(context);
        for (String name : WEEK) {
            TextView textView = newCell(context);
            textView.setText(name);
            textView.setTextColor(Color.GRAY);
            // Width 0 with weight 1 splits the row evenly among its seven cells.
            weekRow.addView(textView, new LayoutParams(0, cellHeight, 1));
        }
        addView(weekRow);
        for (int row = 0; row < 6; row++) {
            LinearLayout weekLine = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                TextView cell = newCell(context);
                // All day cells share one listener; each cell's tag carries its date.
                cell.setOnClickListener(cellClickListener);
                // Row-major index, so cells[i] sits in row i / 7 and column i % 7, which the day
                // arithmetic in refresh relies on.
                cells[row * 7 + column] = cell;
                weekLine.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(weekLine);
        }
    }

    private static TextView newCell(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(14);
        return textView;
    }

    /**
     * Instance initialisers run before the constructor body, so this listener is already set when
     * the constructor attaches it to the cells.
     */
    private final OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only days of the shown month inside the select range can be chosen.
            int[] date = (int[]) v.getTag();
            // Blank padding cells carry a null tag, and refresh disables the days outside the
            // select range.
            if (date == null || !v.isEnabled()) {
                return;
            }
            singleDate = new DateBean(date);
            // The redraw comes before the callback, so the new circle is already shown when the
            // listener runs.
            refresh();
            if (onSingleChooseListener != null) {
                onSingleChooseListener.onSingleChoose(v, singleDate);
            }
        }
    };

    /**
     * Read only by showMonth; it neither redraws nor clamps the month already shown.
     */
    public CalendarView setRange(String start, String end) {
        startMonth = CalendarUtils.strToArray(start);
        endMonth = CalendarUtils.strToArray(end);
        return this;
    }

    /**
     * Takes effect at the next refresh, such as the one build runs.
     */
    public CalendarView setSelectRange(String start, String end) {
        selectStart = CalendarUtils.strToArray(start);
        selectEnd = CalendarUtils.strToArray(end);
        return this;
    }

    /**
     * Not checked against setRange; build shows the month exactly as given.
     */
    public CalendarView setCurrentMonth(String month) {
        shownMonth = CalendarUtils.strToArray(month);
        return this;
    }

    /**
     * Takes effect at the next refresh; the day is drawn as selected even if it lies outside the
     * select range.
     */
    public CalendarView setSelectedDate(String date) {
        singleDate = new DateBean(CalendarUtils.strToArray(date));
        return this;
    }

    /**
     * Shows the current month with the configured ranges and selection.
     */
    public void build() {
        refresh();
    }

    public void showPrevious() {
        // January wraps back to December of the previous year, e.g. {2019, 1} becomes {2018, 12}.
        int[] previous = shownMonth[1] == 1 ? new int[]{shownMonth[0] - 1, 12} : new int[]{shownMonth[0], shownMonth[1] - 1};
        showMonth(previous);
    }

    public void showNext() {
        // December wraps to January of the next year; the new array has two elements, so any day
        // part is dropped.
        int[] next = shownMonth[1] == 12 ? new int[]{shownMonth[0] + 1, 1} : new int[]{shownMonth[0], shownMonth[1] + 1};
        showMonth(next);
    }

    /**
     * Months outside setRange are not shown.
     */
    private void showMonth(int[] month) {
        // Compared as year*10000 + month*100 with day 0. With a range of 2019.1 to 2019.12, a step
        // to {2020, 1} gives 20200100 > 20191200, so nothing changes and no listener is called.
        int number = CalendarUtils.toNumber(month);
        if (number < CalendarUtils.toNumber(new int[]{startMonth[0], startMonth[1]})
                || number > CalendarUtils.toNumber(new int[]{endMonth[0], endMonth[1]})) {
            return;
        }
        shownMonth = month;
        refresh();
        if (onPagerChangeListener != null) {
            // The listener gets a new array, not shownMonth itself.
            onPagerChangeListener.onPagerChanged(new int[]{month[0], month[1]});
        }
    }

    private void refresh() {
        int year = shownMonth[0], month = shownMonth[1];
        // first is the number of blank cells before day 1.
        int first = CalendarUtils.getFirstWeekday(year, month);
        int days = CalendarUtils.getMonthDays(year, month);
        int min = CalendarUtils.toNumber(selectStart), max = CalendarUtils.toNumber(selectEnd);
        // -1 never equals a real day's number, so no cell gets the circle.
        int selected = singleDate == null ? -1 : CalendarUtils.toNumber(singleDate.getSolar());
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            // For a month starting on Wednesday, first = 3: cells 0 to 2 give days -2 to 0 and are
            // blanked, and cell 3 shows day 1.
            int day = i - first + 1;
            // Cleared on every cell, so the previous selection circle does not linger.
            cell.setBackground(null);
            if (day < 1 || day > days) {
                cell.setText("");
                // The null tag is what makes the click listener ignore blank cells.
                cell.setTag(null);
                cell.setEnabled(false);
                continue;
            }
            int[] date = {year, month, day};
            int number = CalendarUtils.toNumber(date);
            // Inclusive at both ends.
            boolean enabled = number >= min && number <= max;
            cell.setText(String.valueOf(day));
            cell.setTag(date);
            cell.setEnabled(enabled);
            cell.setTextColor(enabled ? 0xff333333 : 0xffcccccc);
            // The chosen day gets the filled circle and white text even when it lies outside the
            // select range.
            if (number == selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(COLOR_SELECTED);
                cell.setBackground(circle);
                cell.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Clears the chosen day; getSingleDate gives null until a day is tapped.
     */
    public void resetSelection() {
        singleDate = null;
        refresh();
    }

    public DateBean getSingleDate() {
        return singleDate;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener onPagerChangeListener) {
        this.onPagerChangeListener = onPagerChangeListener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener onSingleChooseListener) {
        this.onSingleChooseListener = onSingleChooseListener;
    }
}
