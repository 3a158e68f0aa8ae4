// Stand-in for the Baidu Trace SDK's OnAnalysisListener: receives track analysis answers.
package com.baidu.trace.api.analysis;

public abstract class OnAnalysisListener {
    public void onStayPointCallback(StayPointResponse response) {
    }

    public void onDrivingBehaviorCallback(DrivingBehaviorResponse response) {
    }
}
