// Stand-in for the Baidu Trace SDK's HistoryTrackRequest: an entity's track between two times, by page.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

/**
 * Times in seconds; page index from 1, size default 100.
 */
public class HistoryTrackRequest {
    private final String entityName;
    private long startTime;
    private long endTime;
    /**
     * Always 1 in this stub, which has no setter, so only the first page is ever asked for.
     */
    private int pageIndex = 1;
    private int pageSize = 100;

    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setProcessed(boolean processed) {
    }

    public void setProcessOption(ProcessOption option) {
    }

    public void setSupplementMode(SupplementMode mode) {
    }
}
