// Stand-in for the Baidu navi SDK's IBNRoutePlanManager: plans a route through nodes.
package com.baidu.navisdk.adapter;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

/**
 * Reports to a handler: 1000 started, 1002 succeeded, 1003 failed, 8000 ready to navigate.
 */
public interface IBNRoutePlanManager {
    void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle options, Handler handler);
}
