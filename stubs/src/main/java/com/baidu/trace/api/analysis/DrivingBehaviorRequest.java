// Stand-in for the Baidu Trace SDK's DrivingBehaviorRequest: an entity's driving behaviour between two times (seconds).
package com.baidu.trace.api.analysis;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;

public class DrivingBehaviorRequest {
    private final String entityName;
    private long startTime;
    private long endTime;

    public DrivingBehaviorRequest(int tag, long serviceId, String entityName) {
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

    /**
     * Ignored: answers keep the file's coordinates, while the SDK converts output to the requested
     * type.
     */
    public void setCoordTypeOutput(CoordType coordType) {
    }

    public void setProcessOption(ProcessOption option) {
    }
}
