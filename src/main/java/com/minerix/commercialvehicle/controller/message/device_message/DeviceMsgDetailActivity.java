/*
 * Shows the detail of one device history message. start passes the record as a Serializable extra,
 * and initData reads it back, sets the title and asks AppUiHelper to build the display data
 * asynchronously. When that data arrives, it fills in the icon, the button's text colour and the
 * text rows. The button opens DeviceHistoryPositionActivity with the same record.
 */
package com.minerix.commercialvehicle.controller.message.device_message;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.message.HistoryItemBean;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;

/**
 * @类描述：历史设备消息详情
 */

public class DeviceMsgDetailActivity extends BaseActivity {
    private CommonTopBar topBar;
    private Button detailButton;
    private LinearLayout container;
    private ImageView iconView;
    /**
     * The click listener reads this field, which initData fills from the intent.
     */
    private HistoryItemBean historyItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_msg_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar = ViewUtils.initTopBar(this);
        container = findViewById(R.id.linearL);
        iconView = findViewById(R.id.imageV);
        detailButton = findViewById(R.id.btn);

        detailButton.setOnClickListener(clickListener);
    }

    public static void start(Context context, HistoryItemBean historyItemBean) {
        Intent intent = new Intent(context, DeviceMsgDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("historyItemBean", historyItemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        historyItem = (HistoryItemBean) getIntent().getSerializableExtra("historyItemBean");
        // As on the position screen, a missing extra gives null here and this line throws.
        topBar.titleView.setText(historyItem.getIal_type_sub_name());

        AppUiHelper.buildHistoryMessageAsync(historyItem).observe(this, new Observer<Object[]>() {
            @Override
            public void onChanged(Object[] objects) {
                // objects[0] is used as an image resource id and objects[1] as a colour resource
                // id; the whole array then goes to fillHistoryTexts.
                iconView.setImageResource((int) objects[0]);
                detailButton.setTextColor(ContextCompat.getColor(DeviceMsgDetailActivity.this, (int) objects[1]));
                AppUiHelper.fillHistoryTexts(container, objects);
            }
        });
    }

    //点击事件
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == detailButton) {
                //进入设备位置界面
                DeviceHistoryPositionActivity.start(DeviceMsgDetailActivity.this, historyItem);

            }
        }
    };
}
