// Stand-in for SmartRefreshLayout's RefreshHeader: marks the header view of a SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
