/*
 * Detail screen for a single work record, whose id arrives in the launching intent. The header
 * shows a time with its label, the motorcade, the plate and the device number, and the list below
 * shows the entries that WorkRecordDetailItem.parse builds from the record. initData draws the
 * empty state first and then fetches the record through OperationLogApi. On success it stores the
 * record in logData and redraws the header and list through refreshView. For state "10" the header
 * shows the start time cut to hours and minutes; other states show the time difference with a
 * different label.
 */
package com.minerix.commercialvehicle.controller.person_center.work_record;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.bean.work_record.WorkRecordDetailItem;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.api.endpoint.OperationLogApi;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    private CommonTopBar topBar;
    private RecyclerView recyclerView;
    private TextView timeView;
    private TextView timeDesView;
    private TextView motorcadeView;
    private TextView plateView;
    private TextView devView;
    private View topPanel;
    private String recordId;
    /**
     * This stays null until the fetch succeeds; refreshView uses null to mean nothing is loaded.
     */
    private LogDataBean logData;
    private CommonAdapter<WorkRecordDetailItem> adapter;

    /**
     * The adapter holds this same list, so refreshView refills it in place instead of replacing
     * it.
     */
    private List<WorkRecordDetailItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is already set for anything that
        // super.onCreate starts.
        readIntent(getIntent());
        super.onCreate(savedInstanceState);
    }

    private void readIntent(Intent intent) {
        // With no intent or no extra, the id stays null and initData makes no request.
        recordId = null;
        if (intent != null) {
            recordId = intent.getStringExtra("EXTRA_RECORD_INFO");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_record_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar = ViewUtils.initTopBar(this, R.string.str_work_record_detail_title);
        recyclerView = findViewById(R.id.recyclerView);

        timeView = findViewById(R.id.tv_Time);
        timeDesView = findViewById(R.id.tv_TimeDes);
        motorcadeView = findViewById(R.id.tv_MotorcadeName);
        plateView = findViewById(R.id.tv_PlateNumber);
        devView = findViewById(R.id.tv_DevNumber);
        topPanel = findViewById(R.id.topPanel);

        adapter = new CommonAdapter<WorkRecordDetailItem>(this,R.layout.layout_work_record_detail_item,items) {
            @Override
            protected void convert(ViewHolder holder, WorkRecordDetailItem item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, WorkRecordDetailItem item, int position) {
                // Only the first item shows the top divider line.
                holder.setVisible(R.id.topLineSplit,position == 0);
                holder.setImageResource(R.id.iv_RecordType,item.getRecordTypeIcon());
                holder.setText(R.id.tv_RecordTypeDes,getString(item.getRecordTypeDesStrId()));
                holder.setText(R.id.tv_RecordTimeDes,String.format(getString(R.string.str_work_detail_clock_in1),item.getTimeStr()));
                holder.setText(R.id.tv_RecordLocalDes,String.format(getString(R.string.str_work_detail_clock_place),item.getAddressStr()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With logData still null, this clears the header and hides the top panel until the record
        // arrives.
        refreshView();
        if (recordId != null) {
            OperationLogApi.getOperationLog(recordId).observe(this, new Observer<DataResponseHandler<LogDataBean>>() {
                @Override
                public void onChanged(DataResponseHandler<LogDataBean> responseHandler) {
                    // A failed fetch changes nothing, so the empty state drawn earlier stays on
                    // screen.
                    if (responseHandler.isSuccess()) {
                        logData = responseHandler.getData();
                        refreshView();
                    }
                }
            });
        }
    }

    private void refreshView() {
        if (logData != null) {
            String time = logData.getGopl_starttime();
            String timeDes = getString(R.string.str_work_detail_working_des2);
            if ("10".equals(logData.getGopl_state())) {//正在行驶
                if (time != null) {
                    try {
                        // Example: "yyyy-MM-dd 08:30:15" becomes "08:30:15" and then "08:30". With
                        // no space, the split throws and the full string is kept. With no colon,
                        // the substring call throws and the part after the space is kept.
                        time = time.split(" ")[1];
                        time = time.substring(0, time.lastIndexOf(":"));
                    } catch (Exception e) {
                        //正常不会进入这里
                    }
                }
            } else {
                time = logData.getGopl_timedifference();
                timeDes = getString(R.string.str_work_detail_working_des1);
            }
            showHeader(
                    time,
                    timeDes,
                    logData.getGvti_name(),
                    logData.getGvi_license_plate(),
                    logData.getGopl_devsn()
            );
            // The list is rebuilt from the record on each call, so repeated refreshes do not
            // duplicate entries.
            items.clear();
            items.addAll(WorkRecordDetailItem.parse(logData));
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // With null arguments the formatted fields read "null", but a null timeDes hides the
            // top panel.
            showHeader(null, null, null, null, null);
        }
    }

    private void showHeader(String time, String timeDes, String motorcadeName, String plateNumber, String devNumber) {
        // Only timeView is checked; the other header views are found in the same initView call.
        if (timeView != null) {
            timeView.setText(time);
            timeDesView.setText(timeDes);
            motorcadeView.setText(String.format(getString(R.string.str_work_detail_motorcade_name), motorcadeName));
            plateView.setText(String.format(getString(R.string.str_work_detail_license_plate), plateNumber));
            devView.setText(String.format(getString(R.string.str_work_detail_dev_id), devNumber));
            // With a record loaded, timeDes is always a label string, so the panel is visible;
            // only the empty state hides it.
            topPanel.setVisibility(timeDes == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
