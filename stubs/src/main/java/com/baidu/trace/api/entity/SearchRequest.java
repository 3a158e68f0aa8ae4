// Stand-in for the Baidu Trace SDK's SearchRequest: entities whose name holds a keyword, sorted and paged (index from 1).
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;

public class SearchRequest {
    private final String keyword;
    private final SortBy sortBy;
    private final int pageIndex;
    private final int pageSize;

    public SearchRequest(int tag, long serviceId, String keyword, FilterCondition filterCondition, SortBy sortBy,
                         CoordType coordTypeOutput, int pageIndex, int pageSize) {
        this.keyword = keyword;
        this.sortBy = sortBy;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public SortBy getSortBy() {
        return sortBy;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
