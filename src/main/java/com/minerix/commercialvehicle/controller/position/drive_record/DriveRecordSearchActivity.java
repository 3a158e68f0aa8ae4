/*
 * Lets the user choose a search range for driving records, either with three quick buttons or by
 * entering start and end date-times through a popup calendar with hour, minute and second wheels.
 * One shared click listener passes every click through background hiding, the calendar panel, the
 * quick buttons, the edit fields and the search button, in that order. currentEditTarget records
 * which field the open panel fills. OK writes the joined date and time into that field and
 * recomputes the other end through AppUiHelper. Search needs both fields filled and hands the
 * parsed range to AppUiHelper.returnUserDefinedRange, while quick buttons hand over a type string
 * instead.
 */
package com.minerix.commercialvehicle.controller.position.drive_record;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import com.minerix.commercialvehicle.R;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.bean.calendar.DateBean;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.ui.calendar.listener.OnSingleChooseListener;
import com.minerix.common.ui.calendar.widget.CalendarView;

import java.util.Calendar;

public class DriveRecordSearchActivity extends BaseActivity {
    /**
     * Each row holds a button view and the type string passed to AppUiHelper.returnRecommendType
     * when that button is clicked.
     */
    private Object[][] quickButtons;
    private View       searchButton;

    // ------------------------开始结束日期------------------------
    private TextView startEdit, endEdit;
    /**
     * Set only in onEditClick. It decides which field OK fills, which default time the calendar
     * listener presets, and where showCalendar anchors the panel.
     */
    private TextView currentEditTarget;

    // ------------------------日期时间选择------------------------
    private View           rootView;
    private View           calendarLayout;
    private TextView       dateText, timeText;
    private View           okButton;
    private CalendarView   calendarView;
    private OnSingleChooseListener  calendarListener;

    private View      wheelLayout;
    private WheelView[] wheelViews;
    /**
     * Value tables returned by setupTimeWheels, read together with the wheels to build the time
     * text.
     */
    private String[][]  timeValues;

    /**
     * The same listener serves many views, and each helper compares the clicked view itself, so
     * only the branches for that view take effect.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override public void onClick(View view) {
            // 点击空白处隐藏日历。
            if(view == rootView) {
                calendarLayout.setVisibility(View.INVISIBLE);
            }

            onCalendarClick(view);
            onQuickClick(view);
            onEditClick(view);

            if(view == searchButton) {
                // Returns silently when either field is empty, so nothing is sent for a
                // half-filled range.
                if(ViewUtils.isEmpty(startEdit) || ViewUtils.isEmpty(endEdit)) {
                    return;
                }

                AppUiHelper.returnUserDefinedRange(
                        DriveRecordSearchActivity.this,
                        ViewUtils.parseDateTime(startEdit.getText().toString()),
                        ViewUtils.parseDateTime(endEdit.getText().toString())
                );
            }
        }
    };

    @Override protected int getLayoutId() {
        return R.layout.activity_drive_record_search;
    }

    @Override protected void initView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(clickListener);
        // -----------------------标题-----------------------
        ViewUtils.initTopBar(this, R.string.position_text3);
        // -----------------------快捷按钮-----------------------
        quickButtons = new Object[][]{
                {findViewById(R.id.btn0), "recommandToday"},
                {findViewById(R.id.btn1), "recommandYesterday"},
                {findViewById(R.id.btn2), "recommandTheDayBeforeYesterday"}
        };
        for(Object[] quickButton : quickButtons) {
            ((View) quickButton[0]).setOnClickListener(clickListener);
        }
        AppUiHelper.setPositionTitles(this);
        // -----------------------起始和结束日期时间-----------------------
        View startItem, endItem;
        startItem = findViewById(R.id.editItem0);
        endItem = findViewById(R.id.editItem1);

        ((TextView) startItem.findViewById(R.id.textV)).setText(R.string.position_text7);
        ((TextView) endItem.findViewById(R.id.textV)).setText(R.string.position_text9);
        startEdit = startItem.findViewById(R.id.textV1);
        endEdit = endItem.findViewById(R.id.textV1);
        startEdit.setHint(R.string.position_text8);
        endEdit.setHint(R.string.position_text10);

        startEdit.setOnClickListener(clickListener);
        endEdit.setOnClickListener(clickListener);
        // -----------------------按钮-----------------------
        searchButton = findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(clickListener);
        // -----------------------日历选择界面-----------------------
        calendarLayout = findViewById(R.id.layoutCalendar);
        dateText = calendarLayout.findViewById(R.id.textV0);
        timeText = calendarLayout.findViewById(R.id.textV1);
        okButton = calendarLayout.findViewById(R.id.btnOk0);
        dateText.setOnClickListener(clickListener);
        timeText.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        calendarView = AppUiHelper.setupCalendarView(calendarLayout);
        // Picking a date always replaces the date text. The time is preset only when empty:
        // 00:00:00 for the start field and 23:59:59 for the end field, so picking only a date
        // covers the whole day. A time already chosen is kept.
        calendarListener = new OnSingleChooseListener() {
            @Override public void onSingleChoose(View view, DateBean bean) {
                dateText.setText(ViewUtils.formatDate(AppUiHelper.getSelectedCalendarDate(calendarView)));
                // 日历选择后，时间为空，初始化默认显示时间。
                if(ViewUtils.isEmpty(timeText)) {
                    if(currentEditTarget == startEdit) {
                        timeText.setText("00:00:00");
                    }
                    if(currentEditTarget == endEdit) {
                        timeText.setText("23:59:59");
                    }
                }
            }
        };
        calendarView.setOnSingleChooseListener(calendarListener);
        wheelLayout = findViewById(R.id.linearLWheelV);

        wheelViews = new WheelView[]{
                findViewById(R.id.wheelV0),
                findViewById(R.id.wheelV1),
                findViewById(R.id.wheelV2)
        };
        initWheelListeners();
        // The returned tables and the wheel array are used together in [hour, minute, second]
        // order, the same order resetTimeWheels relies on.
        timeValues = AppUiHelper.setupTimeWheels(wheelViews[0], wheelViews[1], wheelViews[2]);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Applies the initial day or night styling to the search button.
        onDayTimeChanged(AppUiHelper.isDayTime());
    }

    private void initWheelListeners() {
        for(WheelView wheelView : wheelViews) {
            wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
                // A change on any wheel rebuilds the whole time text from all three wheels.
                @Override public void onSelected(int i) {
                    timeText.setText(
                            AppUiHelper.getWheelTimeText(timeValues, wheelViews)
                    );
                }
            });
        }
    }

    private void onQuickClick(View target) {
        for(Object[] objects : quickButtons) {
            // Compares by reference; a match returns that row's type string, so btn1 passes
            // "recommandYesterday".
            if(objects[0] == target) {
                AppUiHelper.returnRecommendType(this, (String) objects[1]);
            }
        }
    }

    private void onEditClick(View view) {
        if(view == startEdit || view == endEdit) {
            // While the panel is open, taps on either field are ignored, so the target cannot
            // switch mid-edit; the user must tap the background or OK first.
            if(calendarLayout.getVisibility() == View.VISIBLE) return;

            if(view == startEdit) {
                currentEditTarget = startEdit;
                showCalendar();
            }
            if(view == endEdit) {
                currentEditTarget = endEdit;
                showCalendar();
            }
        }
    }

    private void onCalendarClick(View view) {
        if(view == dateText) {
            dateText.setBackgroundResource(R.drawable.rectangle_stroke_green_corner_5);
            timeText.setBackgroundResource(R.drawable.rectangle_stroke_gray_corner_5);
            wheelLayout.setVisibility(View.INVISIBLE);
        }
        if(view == timeText) {
            timeText.setBackgroundResource(R.drawable.rectangle_stroke_green_corner_5);
            dateText.setBackgroundResource(R.drawable.rectangle_stroke_gray_corner_5);
            wheelLayout.setVisibility(View.VISIBLE);
            // Each time the time tab is chosen, the wheels jump to the current clock time.
            resetTimeWheels();
        }
        if(view == okButton) {
            // OK needs both a date and a time. A toast names the missing one, and the panel stays
            // open.
            if(ViewUtils.isEmpty(dateText)) {
                ViewUtils.showToast("请选择日期");
                return;
            }
            if(ViewUtils.isEmpty(timeText)) {
                ViewUtils.showToast("请选择时间");
                return;
            }
            calendarLayout.setVisibility(View.INVISIBLE);

            if(currentEditTarget == startEdit) {
                startEdit.setText(buildDateTimeText());
                // After the start is set, the end field is rewritten with the value
                // AppUiHelper.getSearchEndTime derives from the new start and the current end
                // field.
                endEdit.setText(ViewUtils.formatDateTime(AppUiHelper.getSearchEndTime(ViewUtils.parseDateTime(startEdit.getText().toString()), endEdit)));
            }

            if(currentEditTarget == endEdit) {
                endEdit.setText(buildDateTimeText());
                // Mirror of the start case: the start field is rewritten from the new end and the
                // current start field through getSearchStartTime.
                startEdit.setText(ViewUtils.formatDateTime(AppUiHelper.getSearchStartTime(ViewUtils.parseDateTime(endEdit.getText().toString()), startEdit)));
            }
        }
    }

    private void resetTimeWheels() {
        Calendar calendar = Calendar.getInstance();
        int hour, min, sec;
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        min = calendar.get(Calendar.MINUTE);
        sec = calendar.get(Calendar.SECOND);
        // Clock values are used directly as wheel indexes: hour 0 to 23, minute and second 0 to
        // 59. At 14:05:30 the wheels select indexes 14, 5 and 30, so each wheel's values must
        // start at 0 in steps of one.
        int[] clockIndexes = {hour, min, sec};
        for(int i = 0; i < wheelViews.length; i++) {
            WheelView wheelView = wheelViews[i];
            wheelView.setSelectedIndex(clockIndexes[i]);
        }
    }

    private String buildDateTimeText() {
        // Joins the two texts with one space, such as the date text plus " 00:00:00". The result
        // is later read by ViewUtils.parseDateTime, so the date format and the wheel text together
        // must fit that parser.
        return dateText.getText().toString() + " " + timeText.getText().toString();
    }

    private void showCalendar() {
        // Both targets use the BELOW rule, and addRule overwrites the anchor for the same rule, so
        // the panel moves under whichever field was tapped.
        LayoutParams layoutParams = (LayoutParams) calendarLayout.getLayoutParams();
        if(currentEditTarget == startEdit) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.editItem0);
        }
        if(currentEditTarget == endEdit) {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.editItem1);
        }
        calendarLayout.setLayoutParams(layoutParams);

        calendarLayout.setVisibility(View.VISIBLE);

        wheelLayout.setVisibility(View.INVISIBLE);

        dateText.setBackgroundResource(R.drawable.rectangle_stroke_green_corner_5);
        timeText.setBackgroundResource(R.drawable.rectangle_stroke_gray_corner_5);

        // 清空文本和选中日期
        dateText.setText("");
        timeText.setText("");
        calendarView.resetSelection();
    }

    /**
     * Day uses the green background and night uses the blue one.
     */
    @Override protected void onDayTimeChanged(Boolean isDay) {
        searchButton.setBackgroundResource(
                isDay ?
                        R.drawable.rectangle_solid_green_corner_5
                        :
                        R.drawable.rectangle_solid_blue_corner_5
        );
    }
}
