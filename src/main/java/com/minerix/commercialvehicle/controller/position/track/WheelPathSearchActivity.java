/*
 * Lets the user pick a time window for a vehicle's track: either send a preset straight back to
 * the history-track search, or load the day's trips here and list them. Preset buttons and the
 * query button build a HistoryTrackSearchBean. loadTrack turns that bean into a start and end
 * time, queries the track, and stores the bean in positionModel. showPaths then fills the shared
 * paths list behind pathAdapter. Clicking a listed trip, or the list's top bar, reads the stored
 * bean back and returns it marked for one path or for all paths, so both do nothing until a load
 * has succeeded.
 */
package com.minerix.commercialvehicle.controller.position.track;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.trace.api.track.TrackPoint;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.model.position.PositionModel;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.bean.calendar.DateBean;
import com.minerix.common.bean.history_track.HistoryTrackBean;
import com.minerix.common.bean.history_track.HistoryTrackSearchBean;
import com.minerix.common.livedata.CommLiveValue;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.ui.calendar.listener.OnSingleChooseListener;
import com.minerix.common.ui.calendar.widget.CalendarView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 轮子轨迹查询
 */
public class WheelPathSearchActivity extends BaseActivity {

    private View rootView;
    private TextView dateText;
    private View calendarLayout;

    /**
     * The row order counts: handleClick treats indexes 0 to 3 (the hour-based presets) differently
     * from indexes 4 to 6 (the day-based presets), so inserting a row shifts that split.
     */
    private Object[][] recommendButtons;//结构：{mommandBtn,textresId,recommendEnum}
    private View queryButton;
    private CalendarView calendarView;

    private View routesContainer;
    private View pathListTopBar;
    private TextView pathListTitle;
    private RecyclerView pathList;
    /**
     * The adapter keeps a reference to paths, so showPaths must refill this same list in place;
     * assigning a new list would leave the adapter showing stale rows.
     */
    private CommonAdapter<List<TrackPoint>> pathAdapter;
    private List<List<TrackPoint>> paths;

    private PositionModel positionModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wheel_path_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this, R.string.position_text15);
        rootView = findViewById(R.id.rootView);
        rootView.setOnClickListener(clickListener);

        AppUiHelper.setPositionTitles(this);

        recommendButtons = new Object[][]{
                {findViewById(R.id.btn0), R.string.position_text16, "recommandLatest1Hour"},
                {findViewById(R.id.btn1), R.string.position_text17, "recommandLatest2Hour"},
                {findViewById(R.id.btn2), R.string.position_text18, "recommandLatest6Hour"},
                {findViewById(R.id.btn3), R.string.position_text19, "recommandLatest24Hour"},
                {findViewById(R.id.btn4), R.string.position_text20, "recommandToday"},
                {findViewById(R.id.btn5), R.string.position_text12, "recommandYesterday"},
                {findViewById(R.id.btn6), R.string.position_text13, "recommandTheDayBeforeYesterday"}
        };
        // Casts follow the row layout, with column 0 as the Button and column 1 as a string
        // resource id; a row of another shape fails here with a ClassCastException.
        for (Object[] item : recommendButtons) {
            ((Button) item[0]).setText((Integer) item[1]);
            ((Button) item[0]).setOnClickListener(clickListener);
        }

        dateText = findViewById(R.id.textV0);
        dateText.setOnClickListener(clickListener);
        queryButton = findViewById(R.id.btnQuery);
        queryButton.setOnClickListener(clickListener);

        routesContainer = findViewById(R.id.linearLRoutesContainer);
        pathListTopBar = findViewById(R.id.linearWheelPathListTopBar);
        pathListTopBar.setOnClickListener(clickListener);
        pathListTitle = findViewById(R.id.textVPathListTitle);
        pathList = findViewById(R.id.recyclerV);
        ViewUtils.addDividerDecoration(pathList, 1, 0.0F, android.R.color.transparent);
        paths = new ArrayList<>();
        pathAdapter = new CommonAdapter<List<TrackPoint>>(this, R.layout.layout_item_recycler6, paths) {
            @Override
            protected void convert(ViewHolder holder, List<TrackPoint> trackPoints, int position) {
                bindPathItem(holder, trackPoints, position);
            }
        };
        pathList.setAdapter(pathAdapter);
        // The adapter position becomes the wheel-path index, so trip "行程1" (position 0) is sent
        // back as index 0 of the loaded paths.
        pathAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //返回并查询此轨迹
                HistoryTrackSearchBean historyTrackSearchBean = positionModel.getSearchBean();
                if (historyTrackSearchBean != null) {
                    historyTrackSearchBean.setSelectWheelPathAllOrOne("wheelPathOne");
                    historyTrackSearchBean.setWheelPathOneIndex(position);
                    AppUiHelper.returnHistoryTrackSearch(WheelPathSearchActivity.this, historyTrackSearchBean);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        calendarLayout = findViewById(R.id.layoutCalendar);
        // Starts hidden or shown according to the layout; handleClick toggles it between VISIBLE
        // and INVISIBLE, so its space in the layout is kept either way.
        calendarLayout.setBackgroundResource(R.drawable.rectangle_solid_deep_blue_corner_10);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        positionModel = ViewUtils.getViewModel(this, PositionModel.class);
        // calendarLayout comes from initView, so this relies on initView having run first; the
        // same holds for queryButton below.
        calendarView = AppUiHelper.setupCalendarView(calendarLayout);
        calendarView.setOnSingleChooseListener(dateSelectListener);
        updateQueryButtonBackground();
    }

    /**
     * Assumes each trip has at least one point, because the first and last points give the start
     * and end labels. locTime is treated as seconds and multiplied by 1000 for milliseconds, e.g.
     * 1,000 becomes 1,000,000 ms.
     */
    private void bindPathItem(ViewHolder holder, List<TrackPoint> trackPoints, int position) {
        holder.setText(R.id.textV0, "行程" + (position + 1));
        holder.setText(R.id.textV1, "起点:" + ViewUtils.formatDateTime(trackPoints.get(0).getLocTime() * 1000L));
        holder.setText(R.id.textV2, "终点:" + ViewUtils.formatDateTime(trackPoints.get(trackPoints.size() - 1).getLocTime() * 1000L));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    /**
     * One listener serves every view, so each branch compares the clicked view by identity, and a
     * click that matches nothing is ignored.
     */
    private void handleClick(View v) {
        if (v == rootView) {
            calendarLayout.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < recommendButtons.length; i++) {
            if (v == recommendButtons[i][0]) {
                HistoryTrackSearchBean historyTrackSearchBean = new HistoryTrackSearchBean("searchTypeRecommand", getString((int) recommendButtons[i][1]));
                historyTrackSearchBean.setRecommandType((String) recommendButtons[i][2]);
                // The first four presets go straight back to the caller unchanged. Today,
                // yesterday and the day before are resolved and listed here by loadTrack.
                if (i < 4) {
                    AppUiHelper.returnHistoryTrackSearch(this, historyTrackSearchBean);
                } else {
                    loadTrack(historyTrackSearchBean);
                }
            }
        }
        if (v == dateText) {
            calendarLayout.setVisibility(View.VISIBLE);
        }
        if (v == queryButton) {
            calendarLayout.setVisibility(View.INVISIBLE);
            // A query with no chosen date does nothing but close the calendar.
            if (!ViewUtils.isEmpty(dateText)) {
                HistoryTrackSearchBean historyTrackSearchBean = new HistoryTrackSearchBean("searchTypeUserDefined", "自定义时间");
                loadTrack(historyTrackSearchBean);
            }
        }
        if (v == pathListTopBar) {
            //返回并查询全部轮子轨迹
            HistoryTrackSearchBean historyTrackSearchBean = positionModel.getSearchBean();
            if (historyTrackSearchBean != null) {
                historyTrackSearchBean.setSelectWheelPathAllOrOne("wheelPathAll");
                AppUiHelper.returnHistoryTrackSearch(this, historyTrackSearchBean);
            }
        }
    }

    /**
     * Preset types are checked before the search type, so a preset bean never reaches the
     * custom-date branch. A custom date spans its whole day, from ViewUtils.startOfDay to
     * endOfDay. If no branch yields a range, for example an hour preset or an empty date text, no
     * query is made.
     */
    private void loadTrack(final HistoryTrackSearchBean historyTrackSearchBean) {
        long startTime = 0, endTime = 0;
        long[] timeRange = null;
        if (TextUtils.equals("recommandToday", historyTrackSearchBean.getRecommandType())) {
            timeRange = AppUiHelper.getTodayRange();
        } else if (TextUtils.equals("recommandYesterday", historyTrackSearchBean.getRecommandType())) {
            timeRange = AppUiHelper.getYesterdayRange();
        } else if (TextUtils.equals("recommandTheDayBeforeYesterday", historyTrackSearchBean.getRecommandType())) {
            timeRange = AppUiHelper.getDayBeforeYesterdayRange();
        } else if (TextUtils.equals("searchTypeUserDefined", historyTrackSearchBean.getSearchType())) {
            String dateStr = dateText.getText().toString();
            if (!TextUtils.isEmpty(dateStr)) {
                Date date = ViewUtils.parseDate(dateStr);
                startTime = ViewUtils.startOfDay(date).getTime();
                endTime = ViewUtils.endOfDay(date).getTime();
                timeRange = new long[]{startTime, endTime};
            }
        }
        if (timeRange != null) {
            // Each call adds a new observer tied to this activity's lifecycle, so results arrive
            // only while it is active.
            ViewUtils.queryHistoryTrack(timeRange[0], timeRange[1], true).observe(this, new Observer<CommLiveValue<HistoryTrackBean>>() {
                @Override
                public void onChanged(CommLiveValue<HistoryTrackBean> commLiveValue) {
                    if (commLiveValue.isSuccess()) {
                        HistoryTrackBean historyTrackBean = commLiveValue.getData();
                        // The fetched track goes through a static setter on the class, and the
                        // search bean is kept in positionModel. That lets later item or top-bar
                        // clicks return it.
                        HistoryTrackSearchBean.setHistoryTrackBean(historyTrackBean);
                        positionModel.setSearchBean(historyTrackSearchBean);

                        List<List<TrackPoint>> paths = historyTrackBean.getPaths();
                        showPaths(paths, historyTrackSearchBean.getDateStr());
                    } else {
                        ViewUtils.showToast("未查到轨迹");
                        // On failure the list is cleared and hidden, so no trips from an earlier
                        // query stay on screen.
                        showPaths(null, "");
                    }
                }
            });
        }
    }

    /**
     * Null and empty input both hide the container; the list is cleared first in every case, then
     * the adapter is refreshed and scrolled to the top.
     */
    private void showPaths(List<List<TrackPoint>> paths, String dateStr) {
        this.paths.clear();
        if (paths != null && !paths.isEmpty()) {
            routesContainer.setVisibility(View.VISIBLE);
            pathListTitle.setText(dateStr + "行程记录");
            this.paths.addAll(paths);
        } else {
            routesContainer.setVisibility(View.INVISIBLE);
        }
        pathAdapter.notifyDataSetChanged();
        pathList.scrollToPosition(0);
    }

    private OnSingleChooseListener dateSelectListener = new OnSingleChooseListener() {
        @Override
        public void onSingleChoose(View view, DateBean date) {
            // The DateBean argument is ignored and the date is read from calendarView. The text
            // written here is parsed back by ViewUtils.parseDate in loadTrack, so the two formats
            // must match.
            Date calendarViewDate = AppUiHelper.getSelectedCalendarDate(calendarView);
            dateText.setText(ViewUtils.formatDate(calendarViewDate));
        }
    };

    @Override
    protected void onDayTimeChanged(Boolean isDayTime) {
        updateQueryButtonBackground();
    }

    /**
     * Green in daytime and blue otherwise; onDayTimeChanged re-runs this whenever that state
     * changes.
     */
    private void updateQueryButtonBackground() {
        queryButton.setBackgroundResource(AppUiHelper.isDayTime() ?
            R.drawable.rectangle_solid_green_corner_5 : R.drawable.rectangle_solid_blue_corner_5);
    }
}
