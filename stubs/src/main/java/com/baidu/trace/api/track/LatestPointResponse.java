// Stand-in for the Baidu Trace SDK's LatestPointResponse: the entity's last point, or a status for none.
package com.baidu.trace.api.track;

import com.baidu.trace.model.BaseResponse;

public class LatestPointResponse extends BaseResponse {
    private final LatestPoint latestPoint;

    public LatestPointResponse(LatestPoint latestPoint) {
        this.latestPoint = latestPoint;
        if (latestPoint == null) {
            status = 3003;
            message = "该实体没有轨迹点";
        }
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }

    @Override
    public String toString() {
        return "LatestPointResponse[status=" + status + ", " + (latestPoint == null ? message : latestPoint.getLocation() + " @" + latestPoint.getLocTime()) + "]";
    }
}
