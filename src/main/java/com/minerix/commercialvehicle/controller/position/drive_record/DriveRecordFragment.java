/*
 * Shows a driving summary for the current device: a distance figure, three value rows, a time
 * range and four event counts. initView builds the views and a four-row event list that the
 * adapter displays. initData first paints the model's stored labels and rows, then refreshData
 * queries driving behavior for the model's search dates and repaints through showDrivingBehavior.
 * The query repeats whenever the fragment becomes visible again, and the search screen opened from
 * the record button returns its result through onActivityResult into the shared model. Without a
 * device serial the screen shows zeros and hides the record button.
 */
package com.minerix.commercialvehicle.controller.position.drive_record;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.position.DrivingBehaviorBean;
import com.minerix.commercialvehicle.model.position.PositionModel;
import com.minerix.common.livedata.CommLiveValue;
import com.minerix.common.fragment.BaseFragment;
import com.minerix.common.util.ViewUtils;
import com.minerix.common.helper.AppUiHelper;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.trojx.dancingnumber.DancingNumberView;

public class DriveRecordFragment extends BaseFragment {
    private PositionModel viewModel;

    private View          recordButton;
    private TextView[]    topTexts;
    private TextView[][]  centerTexts;
    private TextView[]    rangeTexts;
    private List<Object[]> eventItems;
    private CommonAdapter<Object[]> adapter;

    /**
     * Opens the search activity with request code 10; its result comes back in onActivityResult,
     * which passes it with the model to AppUiHelper.
     */
    OnClickListener recordClickListener = new OnClickListener() {
        @Override public void onClick(View view) {
            // 驾驶记录搜索
            if(view == recordButton) {
                startActivityForResult(
                        new Intent(getContext(), DriveRecordSearchActivity.class), 10
                );
            }
        }
    };

    @Override protected int getLayoutId() {
        return R.layout.fragment_drive_record;
    }

    @Override protected void initView(View rootView) {
        recordButton = rootView.findViewById(R.id.imageVRecord);
        recordButton.setOnClickListener(recordClickListener);
        topTexts = new TextView[]{
                rootView.findViewById(R.id.topText0),
                rootView.findViewById(R.id.topText1),
                rootView.findViewById(R.id.topText2)
        };
        View[] itemViews = {
                rootView.findViewById(R.id.centerItem0),
                rootView.findViewById(R.id.centerItem1),
                rootView.findViewById(R.id.centerItem2)
        };
        // centerTexts[i] holds the two texts of the i-th center item and is filled from row i of
        // the model's summary rows.
        centerTexts = new TextView[itemViews.length][2];
        for(int i = 0; i < itemViews.length; i++) {
            centerTexts[i][0] = itemViews[i].findViewById(R.id.textV0);
            centerTexts[i][1] = itemViews[i].findViewById(R.id.textV1);
        }
        rangeTexts = new TextView[]{
                rootView.findViewById(R.id.textVStart),
                rootView.findViewById(R.id.textVEnd)
        };

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerV);
        ViewUtils.addDividerDecoration(recyclerView, 1, 0.5f, R.color.gray1);
        eventItems = new ArrayList<>();
        // Each row holds an icon resource, a label, the count text and the count color resource.
        // Only index 2 is rewritten later by showEvents, so the order here must match the events
        // array in showDrivingBehavior: speeding, acceleration, braking, steering.
        eventItems.add(new Object[]{R.mipmap.icon_fast_small_yellow, "超速(次)", "0", R.color.yellow1});
        eventItems.add(new Object[]{R.mipmap.icon_fast_small_pink, "急加速(次)", "0", R.color.pink0});
        eventItems.add(new Object[]{R.mipmap.icon_brake_small_orage, "急刹车(次)", "0", R.color.orange0});
        eventItems.add(new Object[]{R.mipmap.icon_swervee_small_green, "急转弯(次)", "0", R.color.green1});
        // The adapter is built on this same list, so rewriting rows in place and calling
        // notifyDataSetChanged is enough to redraw.
        adapter = new CommonAdapter<Object[]>(getContext(), R.layout.layout_item_recycler5, eventItems) {
            @Override protected void convert(ViewHolder holder, Object[] o, int position) {
                bindItem(holder, o, position);
            }

            protected void bindItem(ViewHolder holder, Object[] o, int position) {
                holder.setImageResource(R.id.imageV, (Integer) o[0]);
                holder.setText(R.id.textV0, (String) o[1]);
                holder.setText(R.id.textV1, (String) o[2]);
                holder.setTextColorRes(R.id.textV1, (Integer) o[3]);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override protected void initData(Bundle savedInstanceState) {
        viewModel = ViewUtils.getViewModel(this, PositionModel.class);
        // Paints the model's current values at once, before the query below returns.
        showTopValues(viewModel.getSummaryLabels());
        showCenterValues(viewModel.getSummaryRows());
        refreshData();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a query; hiding does nothing.
        if(!hidden) refreshData();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUiHelper.handleSearchResult(requestCode, resultCode, data, viewModel);
    }

    private void refreshData() {
        if(AppUiHelper.hasDeviceSn()) {
            // Each call creates a new LiveData and a new observer tied to this fragment's
            // lifecycle. Results with isSuccess false are ignored, which leaves the earlier values
            // on screen.
            LiveData<CommLiveValue<DrivingBehaviorBean>> liveData = ViewUtils.queryDrivingBehavior(viewModel.getSearchDates());
            liveData.observe(this, new Observer<CommLiveValue<DrivingBehaviorBean>>() {
                @Override public void onChanged(CommLiveValue<DrivingBehaviorBean> commLiveV) {
                    if(commLiveV.isSuccess()) {
                        showDrivingBehavior(commLiveV.getData());
                    }
                }
            });
            recordButton.setVisibility(View.VISIBLE);
        } else {
            showDrivingBehavior(null);
            recordButton.setVisibility(View.GONE);
        }
    }

    private void showDrivingBehavior(DrivingBehaviorBean bean) {
        if(bean == null) {
            // A placeholder bean with zero figures and empty start and end, so showTimeRange hides
            // the range and every event count reads 0.
            bean = new DrivingBehaviorBean();
            bean.setDistanceStr("0");
            bean.setDuration("0.000");
            bean.setAverageSpeed("0.000");
            bean.setMaxSpeed("0.000");
            bean.setStart("");
            bean.setEnd("");
            bean.setSpeedingNum("0");
            bean.setHarshAccelerationNum("0");
            bean.setHarshBreakingNum("0");
            bean.setHarshSteeringNum("0");
        }
        // Writes into the array the model returns. Index 0 becomes the distance and index 2 the
        // mileage label, while index 1 is left as returned.
        String[] labels = viewModel.getSummaryLabels();
        labels[0] = bean.getDistanceStr();
        labels[2] = viewModel.getMileageLabel();
        showTopValues(labels);
        String[][] rows = viewModel.getSummaryRows();
        // Only column 0 of each row is replaced: row 0 duration, row 1 average speed, row 2
        // maximum speed.
        rows[0][0] = bean.getDuration();
        rows[1][0] = bean.getAverageSpeed();
        rows[2][0] = bean.getMaxSpeed();
        showCenterValues(rows);
        showTimeRange(new String[]{bean.getStart(), bean.getEnd()});
        String[] events = {
                bean.getSpeedingNum(), bean.getHarshAccelerationNum(),
                bean.getHarshBreakingNum(), bean.getHarshSteeringNum()
        };
        showEvents(events);
    }

    private void showTimeRange(String[] strings) {
        // Both ends must be non-empty. If either is missing, both texts are hidden rather than
        // showing half a range.
        if(strings == null
                || TextUtils.isEmpty(strings[0])
                || TextUtils.isEmpty(strings[1])
                ) {
            rangeTexts[0].setVisibility(View.GONE);
            rangeTexts[1].setVisibility(View.GONE);
        } else {
            rangeTexts[0].setVisibility(View.VISIBLE);
            rangeTexts[1].setVisibility(View.VISIBLE);
            // rangeTexts[0] shows strings[0] (start) and rangeTexts[1] shows strings[1] (end).
            for(int i = 0; i < rangeTexts.length; i++) {
                rangeTexts[i].setText(strings[i]);
            }
        }
    }

    private void showEvents(String[] events) {
        // events needs at least eventItems.size() (4) entries, in the same order as the list built
        // in initView.
        for(int i = 0; i < eventItems.size(); i++) {
            Object[] row = eventItems.get(i);
            row[2] = events[i];
        }
        adapter.notifyDataSetChanged();
    }

    private void showCenterValues(String[][] rows) {
        for(int i = 0; i < centerTexts.length; i++) {
            for(int j = 0; j < centerTexts[i].length; j++) {
                // rows must hold at least three rows of two entries, matching centerTexts.
                centerTexts[i][j].setText(rows[i][j]);
            }
        }
    }

    private void showTopValues(String[] labels) {
        for(int i = 0; i < topTexts.length; i++) {
            TextView textView = topTexts[i];
            textView.setText(labels[i]);
            // Only the first text, the distance, is animated, and only when the layout made it a
            // DancingNumberView.
            if(i == 0) {
                if(textView instanceof DancingNumberView) {
                    DancingNumberView numberView = (DancingNumberView) textView;

                    // The decimal count is taken from the text just set, so the animation keeps
                    // the same precision; a count f of 2 gives the format %.2f.
                    int f = ViewUtils.getDecimalPlaces(textView.getText().toString().trim()); // 保留的小数位数
                    numberView.setFormat("%." + f + "f");
                    numberView.setDuration(1500); // 滚动动画时间
                    numberView.dance(); // 开始滚动
                }
            }
        }
    }
}
