/*
 * Shows every message in one suggestion thread and lets the user return to add to it. The thread
 * id comes in as an intent extra that is read before creation. initData fetches the thread's
 * details, and the adapter lists each one with a numbered label, its time and its content. The
 * continue button returns the id with a continue flag as an OK result, and FeedBackHistoryActivity
 * forwards that result to its own caller.
 */
package com.minerix.commercialvehicle.controller.person_center.help;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.help.SuggestDetailBean;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.ResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史建议详情界面
 */
public class FeedBackDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CommonAdapter<SuggestDetailBean> adapter;
    private List<SuggestDetailBean> details = new ArrayList<>();
    private View continueButton;
    /*Extra*/
    private String suggestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so suggestId is set for any hook the base class runs during
        // creation.
        readIntentExtras(getIntent());
        super.onCreate(savedInstanceState);
    }

    private void readIntentExtras(Intent intent) {
        suggestId = null;
        if (intent != null) {
            suggestId = intent.getStringExtra("EXTAR_UAD_UAIID");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this, R.string.feed_back_detail_title);
        recyclerView = findViewById(R.id.recyclerView);
        continueButton = findViewById(R.id.btn_FeedBackContinue);
        adapter = new CommonAdapter<SuggestDetailBean>(this, R.layout.layout_feed_detail_item, details) {
            @Override
            protected void convert(ViewHolder holder, SuggestDetailBean suggestDetailBean, int position) {
                bindDetail(holder, suggestDetailBean, position);
            }

            protected void bindDetail(ViewHolder holder, SuggestDetailBean detailBean, int position) {
                // Labels count from 1: the third item reads the history-idea string followed by
                // "(3)".
                holder.setText(R.id.tv_DetailIndex, getString(R.string.feed_back_history_idea) + "(" + (position + 1) + ")");
                holder.setText(R.id.tv_DetailTime, detailBean.getUad_last_time());
                holder.setText(R.id.tv_DetailContent, detailBean.getUad_content());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        continueButton.setOnClickListener(this);
        // Applied after continueButton is found, because the theme hook sets its background.
        onDayTimeChanged(AppUiHelper.isDayTime());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without an id no request is made, and the list stays empty.
        if (TextUtils.isEmpty(suggestId))
            return;
        ServerApi.getSuggestDetail(suggestId).observe(this, new Observer<ResponseHandler<List<SuggestDetailBean>>>() {
            @Override
            public void onChanged(ResponseHandler<List<SuggestDetailBean>> response) {
                if (response.isSuccess()) {
                    // Each successful response replaces the whole list; a null data field leaves
                    // it empty.
                    details.clear();
                    if (response.getData() != null)
                        details.addAll(response.getData());
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only the continue button is registered with this listener, so any click returns the continue
     * result.
     */
    @Override
    public void onClick(View v) {
        //续发建议
        Intent intent = new Intent();
        // FeedBackHistoryActivity.onActivityResult reads both extras and passes this intent on
        // unchanged.
        intent.putExtra("EXTAR_FEED_CONTINUE", true);
        intent.putExtra("EXTAR_UAD_UAIID", suggestId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDayTimeChanged(Boolean isDayTime) {
        continueButton.setBackgroundResource(isDayTime ?
                R.drawable.rectangle_solid_green_corner_5 :
                R.drawable.rectangle_solid_blue_corner_5);
    }
}//end of FeedBackDetailActivity
