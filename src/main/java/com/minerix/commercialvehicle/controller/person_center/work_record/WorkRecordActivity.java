/*
 * Paged list of work records that refreshes on pull and loads more on scroll, built on
 * RefreshActivity. loadPage asks ServerApi for one page of 10 records; page 1 replaces the list
 * and later pages append to it. The latest response is kept in pageData, and the current and total
 * page numbers are worked out from its string fields. Tapping a row opens WorkRecordDetailActivity
 * with that record's id. The first row is drawn differently when its state is "10".
 */
package com.minerix.commercialvehicle.controller.person_center.work_record;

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
import com.minerix.commercialvehicle.bean.PageDataBean;
import com.minerix.commercialvehicle.bean.user.LogDataBean;
import com.minerix.commercialvehicle.controller.person_center.help.RefreshActivity;
import com.minerix.commercialvehicle.interfaces.KeyValue;
import com.minerix.common.http.api.DataResponseHandler;
import com.minerix.common.api.endpoint.ServerApi;
import com.minerix.common.ui.divider.ListDivider;
import com.minerix.common.ui.top_bar.CommonTopBar;
import com.minerix.common.util.ViewUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkRecordActivity extends RefreshActivity {

    private CommonTopBar topBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader refreshHeader;
    private ClassicsFooter refreshFooter;
    private CommonAdapter<KeyValue<String,String>> adapter;

    /**
     * This is replaced on each successful response and is null before the first one, so
     * getCurrentPage and getTotalPage return 0 until data arrives.
     */
    private PageDataBean<LogDataBean> pageData;
    /**
     * This list is shared with the adapter. Only loadPage fills it, and it adds LogDataBean items,
     * which the bind and click code cast back to.
     */
    private List<KeyValue<String,String>> records = new ArrayList<>();
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_record;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topBar = ViewUtils.initTopBar(this, R.string.str_work_record_title);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.freshLayout);
        refreshHeader = findViewById(R.id.refreshHeader);
        refreshFooter = findViewById(R.id.refreshFooter);

        adapter = new CommonAdapter<KeyValue<String, String>>(this, R.layout.layout_work_record_item, records) {
            @Override
            protected void convert(ViewHolder holder, KeyValue<String, String> item, int position) {
                bindRecord(holder,item,position);
            }

            // Example: the first record in state "10" gets the drive icon and date_format1, and
            // its value is shown as is. Every other row gets the punch icon, and its value is
            // wrapped in the time format string. The key fills the chosen description format in
            // both cases.
            protected void bindRecord(ViewHolder holder,KeyValue<String,String> item,int position) {
                dateFormat.format(new Date(System.currentTimeMillis()));
                LogDataBean dataBean = (LogDataBean) item;

                String format = getString(R.string.str_work_record_date_format);
                String value = item.getValue();
                // Only position 0 is checked, so a later record in state "10" is drawn as a normal
                // punch row.
                if (position == 0 && "10".equals(dataBean.getGopl_state())) {//正在行驶
                    holder.setImageResource(R.id.iv_Icon,R.mipmap.icon_drive_time_purple);
                    format = getString(R.string.str_work_record_date_format1);
                } else {
                    holder.setImageResource(R.id.iv_Icon,R.mipmap.icon_punch_time_purple);
                    value = String.format(getString(R.string.str_work_record_time_format),value);
                }
                holder.setText(R.id.tv_Des,String.format(format,item.getKey()));
                holder.setText(R.id.tv_Time,value);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ListDivider divider = new ListDivider(this,0,com.blankj.utilcode.util.SizeUtils.dp2px(0.5f), Color.parseColor("#666666"));
        divider.setLastDividerVisible(true);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail screen fetches the record itself, so only its id is passed, under the
                // key that WorkRecordDetailActivity reads.
                openDetail(((LogDataBean) WorkRecordActivity.this.records.get(position)).getGopl_id());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected boolean refreshData() {
        // A refresh always restarts at page 1, and loadPage clears the old records when that page
        // arrives.
        loadPage(1);
        return false;
    }

    @Override
    protected boolean loadNextPage() {
        if (pageData != null) {
            int currentPage = getCurrentPage();
            int total = getTotalPage();
            // Example: page 2 of 3 requests page 3 and returns true, so finishLoading will close
            // the footer. Page 3 of 3 returns false, and RefreshActivity closes the footer itself.
            if (currentPage > -1 && currentPage < total) {
                loadPage(currentPage + 1);
                return true;
            }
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

    @Override
    protected int getCurrentPage() {
        int page = 0;
        try {
            // A missing or non-numeric page string leaves the result at 0.
            if (pageData != null && pageData.getPage() != null) {
                page = Integer.parseInt(pageData.getPage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return page;
    }

    @Override
    protected int getTotalPage() {
        int page = 0;
        try {
            if (pageData != null && pageData.getQuantity() != null && pageData.getTotal() != null) {
                int eachPageItemCount = Integer.parseInt(pageData.getQuantity());
                int allItemCount = Integer.parseInt(pageData.getTotal());
                // Ceiling division: total 25 with 10 per page gives 2 + 1 = 3, and total 20 gives
                // 2. A quantity of "0" throws ArithmeticException, which is caught, so the result
                // is 0.
                page = allItemCount / eachPageItemCount + (allItemCount % eachPageItemCount == 0 ? 0 : 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return page;
    }

    private void openDetail(String gopl_id) {
        Intent intent = new Intent(this,WorkRecordDetailActivity.class);
        intent.putExtra("EXTRA_RECORD_INFO",gopl_id);
        startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load is the same page-1 request a pull-to-refresh makes.
        refreshData();
    }

    private void loadPage(final int page) {
        // Page number and page size are sent as strings, with 10 records per page.
        ServerApi.getLogPage("" + page, "10")
                .observe(WorkRecordActivity.this, new Observer<DataResponseHandler<PageDataBean<LogDataBean>>>() {
                    @Override
                    public void onChanged(DataResponseHandler<PageDataBean<LogDataBean>> responseHandler) {
                        if (responseHandler.isSuccess()) {
                            // A success with no data sets pageData to null, so the list is left as
                            // is and both page counts drop to 0.
                            pageData = responseHandler.getData();
                            if (pageData != null) {
                                // Page 1 clears the list so a refresh replaces the records; any
                                // other page appends to them.
                                if (page == 1) {
                                    records.clear();
                                }
                                List<LogDataBean> itemList = pageData.getData();
                                if (itemList != null) {
                                    records.addAll(itemList);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // This runs on both success and failure so the refresh or load-more
                        // animation always stops; on success the load-more state is also reset
                        // from the new pageData.
                        finishLoading(responseHandler.isSuccess());
                    }
                });
    }
}
