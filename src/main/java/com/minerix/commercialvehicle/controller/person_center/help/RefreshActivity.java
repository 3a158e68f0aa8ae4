/*
 * Base activity for screens with pull-to-refresh and load-more through a SmartRefreshLayout. Its
 * final initView first runs the subclass's initViews, then collects the views the subclass returns
 * and configures the layout. Pull and load-more gestures call the subclass's refreshData and
 * loadNextPage. When a load ends, the subclass must call finishLoading, which stops the animation
 * and compares getCurrentPage with getTotalPage to decide whether more pages remain.
 */
package com.minerix.commercialvehicle.controller.person_center.help;

import android.os.Bundle;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.minerix.common.activity.BaseActivity;

/**
 * 说明：可刷新、加载更多的Activity
 */

public abstract class RefreshActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ClassicsHeader header;
    private ClassicsFooter footer;

    @Override
    protected final void initView(Bundle savedInstanceState) {
        // Subclass views must be bound first, since the getters below return those fields.
        initViews(savedInstanceState);
        refreshLayout = getRefreshLayout();
        header = getHeader();
        footer = getFooter();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // A subclass returning null gets no refresh behaviour; finishLoading and
        // updateLoadmoreState also do nothing in that case.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadmoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
            refreshLayout.setHeaderMaxDragRate(1.2f);
            refreshLayout.setFooterMaxDragRate(1.2f);
            refreshLayout.setDragRate(2.0f);
            refreshLayout.setEnableAutoLoadmore(false);             //是否启用列表惯性滑动到底部时自动加载更多
            refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    refreshData();
                }

                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // When no next page is requested, no finishLoading call will follow, so the
                    // footer is closed here after 10 ms as a success.
                    if (!loadNextPage()) {
                        refreshlayout.finishLoadmore(10, true);
                    }
                }
            });
        }
    }

    /**
     * Only the animation that is running is stopped. On failure the load-more finished flag keeps
     * its old value so the user can retry.
     */
    protected final void finishLoading(boolean isLoadDataSuccess) {
        if (isLoadDataSuccess) {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(true);
            }
            if (refreshLayout != null && refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(true);
            }
            updateLoadmoreState();
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(false);
            }
            if (refreshLayout != null && refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(false);
            }
        }
    }

    private void updateLoadmoreState() {
        // Example: page 2 of 3 keeps load-more open, while page 3 of 3 marks it finished. A total
        // of 0 with current 0 also marks it finished.
        if (getCurrentPage() < getTotalPage()) {
            if (refreshLayout != null) {
                refreshLayout.setLoadmoreFinished(false);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setLoadmoreFinished(true);
            }
        }
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int getTotalPage();

    protected abstract boolean refreshData();

    protected abstract boolean loadNextPage();

    protected abstract ClassicsFooter getFooter();

    protected abstract ClassicsHeader getHeader();

    protected abstract SmartRefreshLayout getRefreshLayout();

    protected abstract int getCurrentPage();
}
