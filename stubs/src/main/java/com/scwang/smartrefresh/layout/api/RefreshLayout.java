// Stand-in for SmartRefreshLayout's RefreshLayout: the layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishLoadmore(int delayed, boolean success);
}
