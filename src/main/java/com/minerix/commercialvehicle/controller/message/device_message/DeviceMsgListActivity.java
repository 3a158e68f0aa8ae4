/*
 * Lists device history messages page by page for a set of message type codes, in a pull-to-refresh
 * layout. start passes a title resource and the codes. initData stores the codes in the
 * MessageModel and starts an automatic refresh. A refresh resets the model's paging, a load-more
 * advances the page, and both call loadData. loadData requests ten items for the device serial in
 * the cached log data and turns each page into rows asynchronously. The adapter is built on the
 * list from messageModel.getRows(), and rows are added through the model before
 * notifyDataSetChanged. So the display depends on getRows returning that same list.
 */
package com.minerix.commercialvehicle.controller.message.device_message;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.PageDataBean;
import com.minerix.commercialvehicle.bean.message.HistoryItemBean;
import com.minerix.commercialvehicle.model.message.MessageModel;
import com.minerix.common.activity.BaseActivity;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.cache.AppCache;
import com.minerix.common.helper.AppUiHelper;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @类描述：设备消息列表界面
 */

public class DeviceMsgListActivity extends BaseActivity{
    private CommonTopBar topBar;
    private SmartRefreshLayout refreshLayout;
    private MessageModel messageModel;
    private CommonAdapter<Object[]> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_msg_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar = ViewUtils.initTopBar(this, R.string.message_text4);

        refreshLayout = findViewById(R.id.smartRefreshL);
        ViewUtils.setupRefreshLayout(refreshLayout,true);
        refreshLayout.setOnRefreshLoadmoreListener(refreshListener);

        RecyclerView recyclerV = findViewById(R.id.recyclerV);
        ViewUtils.addDividerDecoration(recyclerV, 1, 11, android.R.color.transparent);

        messageModel = ViewUtils.getViewModel(this, MessageModel.class);
        // The adapter wraps the model's row list, which loadData grows through addRows; openDetail
        // indexes the same list by position.
        adapter = new CommonAdapter<Object[]>(this, R.layout.layout_item_recycler1, messageModel.getRows()) {
            @Override
            protected void convert(ViewHolder holder, Object[] o, int i) {
                bindItem(holder, o, i);
            }

            protected void bindItem(ViewHolder holder, Object[] args, int position) {
                // An exception while binding a row is printed and swallowed, so the row keeps
                // whatever was bound before the failure and the list keeps drawing.
                try {
                    AppUiHelper.bindHistoryItem(holder, args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        recyclerV.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                openDetail(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * title is a string resource id. msgTypeCodes, the comma-separated message type codes, is
     * passed through to the model for the history query.
     */
    public static void start(Context context, int title, String msgTypeCodes) {
        Intent intent = new Intent(context, DeviceMsgListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("od_otid", msgTypeCodes);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The codes must be stored before the auto-refresh below, since loadData reads them from
        // the model.
        messageModel.setMsgTypeCodes(getIntent().getStringExtra("od_otid"));

        // When no title extra was passed, the default id message_text4 is used.
        topBar.titleView.setText(getIntent().getIntExtra("title", R.string.message_text4));
        //自动刷新
        refreshLayout.autoRefresh();
    }

    private OnRefreshLoadmoreListener refreshListener = new OnRefreshLoadmoreListener() {
        @Override
        public void onLoadmore(RefreshLayout refreshlayout) {
            // The page is advanced before the request; if the request fails and the page is above
            // 1, loadData steps it back.
            messageModel.nextPage();
            loadData();
        }

        @Override
        public void onRefresh(RefreshLayout refreshlayout) {
            // Load-more is re-enabled on refresh, since an earlier load may have switched it off
            // when the total was reached.
            messageModel.reset();
            ViewUtils.setLoadMoreFinished(refreshLayout,false);
            loadData();
        }
    };

    private void openDetail(int position) {
        Object[] args = messageModel.getRows().get(position);
        // Each row must keep its HistoryItemBean at index 4, or this cast fails.
        HistoryItemBean historyItemBean = (HistoryItemBean) args[4];
        //进入消息详情页
        DeviceMsgDetailActivity.start(DeviceMsgListActivity.this, historyItemBean);
    }

    //加载数据
    private void loadData() {
        String gopl_devsn = AppCache.getLogData().getGopl_devsn();

        // With no device serial nothing is requested, and the refresh and load indicators are
        // stopped so they do not keep spinning.
        if (TextUtils.isEmpty(gopl_devsn)) {
            ViewUtils.finishRefreshAndLoad(refreshLayout);
            ViewUtils.showToast("请上岗后查看信息");
            return;
        }

        // The page number is sent as a string and the page size is fixed at 10.
        ServerApi.getHistoryPage(gopl_devsn,messageModel.getMsgTypeCodes(), messageModel.getPage() + "", "10")
                .observe(this, new Observer<DataResponseHandler<PageDataBean<HistoryItemBean>>>() {
                    @Override
                    public void onChanged(DataResponseHandler<PageDataBean<HistoryItemBean>> response) {
                        // The indicators stop on every response, whether it succeeds or fails.
                        ViewUtils.finishRefreshAndLoad(refreshLayout);

                        // A failure when the page is 1 or less leaves the page number unchanged.
                        if(response.isSuccess()){
                            final PageDataBean<HistoryItemBean> pageData = response.getData();
                            List<HistoryItemBean> historyItemBeans = pageData.getData();

                            AppUiHelper.buildHistoryMessagesAsync(historyItemBeans).observe(DeviceMsgListActivity.this, new Observer<List<Object[]>>() {
                                @Override
                                public void onChanged(List<Object[]> historyBodyBeans) {
                                    messageModel.addRows(historyBodyBeans);
                                    adapter.notifyDataSetChanged();

                                    // Worked example: with a total of "25", the row count goes 10,
                                    // 20, then 25, and only at 25 is load-more switched off;
                                    // Integer.parseInt throws if the total is not numeric.
                                    if (messageModel.getRows().size() >= Integer.parseInt(pageData.getTotal())) {
                                        //已无更多
                                        ViewUtils.setLoadMoreFinished(refreshLayout, true);
                                    }
                                }
                            });
                        } else if (messageModel.getPage() > 1) {
                            // A failed load-more asks for the same page again next time.
                            messageModel.previousPage();
                        }
                    }
                });
    }
}
