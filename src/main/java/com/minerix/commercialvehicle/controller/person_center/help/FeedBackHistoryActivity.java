/*
 * Lists the user's past suggestions page by page, with pull-to-refresh and load-more, built on
 * RefreshActivity through the header, footer, layout and paging hooks it overrides.
 * loadHistoryPage requests ten items per page, replaces the list on page 1 and appends otherwise,
 * keeps the latest SuggestBean for paging, and reports each outcome to finishLoading. Tapping an
 * entry opens FeedBackDetailActivity for a result. If that screen asks to continue the suggestion,
 * this screen passes the same result back to its caller and closes.
 */
package com.minerix.commercialvehicle.controller.person_center.help;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.minerix.commercialvehicle.R;
import com.minerix.commercialvehicle.bean.help.SuggestBean;
import com.minerix.commercialvehicle.bean.help.SuggestItemBean;
import com.minerix.common.http.api.ResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.ui.divider.ListDivider;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 历史建议
 */
public class FeedBackHistoryActivity extends RefreshActivity {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader refreshHeader;
    private ClassicsFooter refreshFooter;
    private CommonAdapter<SuggestItemBean> adapter;
    private ArrayList<SuggestItemBean> historyItems = new ArrayList<>();
    /**
     * The most recent response body. getCurrentPage and getTotalPage read its page, quantity and
     * total strings, so paging follows whichever page loaded last.
     */
    private SuggestBean suggestBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back_history;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ViewUtils.initTopBar(this, R.string.feed_back_history_title);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.freshLayout);
        refreshHeader = findViewById(R.id.refreshHeader);
        refreshFooter = findViewById(R.id.refreshFooter);
        adapter = new CommonAdapter<SuggestItemBean>(this, R.layout.layout_history_item, historyItems) {
            @Override
            protected void convert(ViewHolder holder, SuggestItemBean suggestItemBean, int position) {
                bindHistory(holder, suggestItemBean, position);
            }

            protected void bindHistory(ViewHolder holder, SuggestItemBean item, int position) {
                // Each row shows only the suggestion's add time.
                holder.setText(R.id.itemTextV, item.getUai_add_time());
            }
        };
        // Draws a 1dp grey line between rows, and also after the last row.
        ListDivider divider = new ListDivider(this, 0,
                com.blankj.utilcode.util.SizeUtils.dp2px(1.0F), Color.parseColor("#666666"));
        divider.setLastDividerVisible(true);
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes historyItems, the same list the adapter renders.
                openFeedBackDetail(historyItems.get(position).getUai_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void openFeedBackDetail(String uai_id) {
        //建议详情
        Intent intent = new Intent(FeedBackHistoryActivity.this, FeedBackDetailActivity.class);
        intent.putExtra("EXTAR_UAD_UAIID", uai_id);
        // 1586 is the request code that onActivityResult checks for.
        startActivityForResult(intent, 1586);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code that carries data is considered; any other
        // result is ignored.
        if (resultCode == RESULT_OK && requestCode == 1586 && data != null) {
            boolean isContinueFeedBack = data.getBooleanExtra("EXTAR_FEED_CONTINUE", false);
            if (isContinueFeedBack) {
                //续发建议
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshData();
    }

    private void loadHistoryPage(final int page) {
        ServerApi.getSuggestList(page + "", "10").observe(this, new Observer<ResponseHandler<SuggestBean>>() {
            @Override
            public void onChanged(ResponseHandler<SuggestBean> responseHandler) {
                if (responseHandler.isSuccess()) {
                    suggestBean = responseHandler.getData();
                    // Page 1 replaces the list, so a refresh drops earlier pages; later pages are
                    // appended.
                    if (page == 1)
                        historyItems.clear();
                    if ((suggestBean != null) && suggestBean.getAdvicedata() != null) {
                        historyItems.addAll(suggestBean.getAdvicedata());
                    }
                    adapter.notifyDataSetChanged();
                }
                // Called on success and failure alike, so the refresh layout can end its loading
                // state either way.
                finishLoading(responseHandler.isSuccess());
            }
        });
    }

    @Override
    protected int getTotalPage() {
        int totalPage = 0;
        try {
            if (suggestBean != null && suggestBean.getQuantity() != null && suggestBean.getTotal() != null) {
                int quantity = Integer.parseInt(suggestBean.getQuantity());
                int total = Integer.parseInt(suggestBean.getTotal());
                // This is ceiling division: a total of 25 with quantity 10 gives 2 + 1 = 3 pages,
                // while a total of 20 gives exactly 2. Non-numeric strings or a zero quantity
                // throw, the exception is caught, and the result stays 0.
                totalPage = total / quantity + ((total % quantity == 0) ? 0 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalPage;
    }

    @Override
    protected int getCurrentPage() {
        int curPage = 0;
        try {
            if (suggestBean != null && suggestBean.getPage() != null) {
                // A missing or non-numeric page value leaves 0.
                curPage = Integer.parseInt(suggestBean.getPage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return curPage;
    }

    @Override
    protected boolean refreshData() {
        loadHistoryPage(1);
        // Always requests page 1 and returns false.
        return false;
    }

    @Override
    protected boolean loadNextPage() {
        if (suggestBean != null) {
            int curPage = getCurrentPage();
            int totalPage = getTotalPage();
            // With page 2 of 3 loaded, this requests page 3. Once the current page reaches the
            // total, or before any response has arrived, nothing is requested and false is
            // returned.
            if (curPage > -1 && curPage < totalPage) {
                loadHistoryPage(curPage + 1);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected ClassicsFooter getFooter() {
        return refreshFooter;
    }

    @Override
    protected ClassicsHeader getHeader() {
        return refreshHeader;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}//end of FeedBackHistoryActivity
