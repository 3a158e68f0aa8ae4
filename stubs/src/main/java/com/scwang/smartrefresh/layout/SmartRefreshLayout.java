// Stand-in for SmartRefreshLayout: a vertical LinearLayout around one content view, with an
// optional ClassicsHeader and ClassicsFooter child. A finger pulled down by 60dp (scaled by the
// drag rate) where the content can't scroll up starts a refresh; pulled up where it can't scroll
// down starts a load-more, unless load-more is disabled or finished. Either calls the
// OnRefreshLoadmoreListener and lasts until finishRefresh/finishLoadmore. Nothing is animated.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View header, footer, content;
    private OnRefreshLoadmoreListener listener;
    private boolean refreshing, loading, enableLoadmore = true, loadmoreFinished;
    private float dragRate = 0.5f, downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = child;
            } else if (child instanceof ClassicsFooter) {
                footer = child;
            } else if (content == null) {
                content = child;
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                lp.height = 0;
                lp.weight = 1;
            }
        }
        updateViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float pulled = (event.getY() - downY) * dragRate;
            float needed = 60 * getResources().getDisplayMetrics().density;
            if (pulled >= needed && (content == null || !content.canScrollVertically(-1))) {
                autoRefresh();
            } else if (-pulled >= needed && (content == null || !content.canScrollVertically(1))
                    && enableLoadmore && !loadmoreFinished && !refreshing && !loading) {
                loading = true;
                updateViews();
                if (listener != null) listener.onLoadmore(this);
            }
        }
        super.dispatchTouchEvent(event);
        return true;
    }

    public boolean autoRefresh() {
        if (refreshing || loading) return false;
        refreshing = true;
        updateViews();
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    private void updateViews() {
        if (header != null) header.setVisibility(refreshing ? VISIBLE : GONE);
        if (footer != null) {
            footer.setVisibility(loading || (loadmoreFinished && enableLoadmore) ? VISIBLE : GONE);
            ((ClassicsFooter) footer).setText(loading ? "正在加载..." : "没有更多数据了");
        }
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * The success flag is ignored here, whereas the library passes it on to the header to show the
     * outcome.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        updateViews();
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    /**
     * The success flag is ignored here, whereas the library passes it on to the footer.
     */
    public SmartRefreshLayout finishLoadmore(boolean success) {
        loading = false;
        updateViews();
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmore(success);
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        updateViews();
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        updateViews();
        return this;
    }

    public SmartRefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return (RefreshHeader) header;
    }

    // Settings of the drag animation and of automatic loading: this stand-in draws no animation,
    // loads on a pull also when the content doesn't fill the screen and never loads by itself.
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        return this;
    }

    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        return this;
    }
}
