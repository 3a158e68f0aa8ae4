// Stand-in for the Baidu Trace SDK's LatestPointRequest: asks an entity's last point.
package com.baidu.trace.api.track;

import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;

public class LatestPointRequest {
    private final String entityName;

    public LatestPointRequest(int tag, long serviceId, String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setCoordTypeOutput(CoordType coordType) {
    }

    public void setProcessOption(ProcessOption option) {
    }
}
