// Stand-in for the Baidu Trace SDK's OnTrackListener: receives LBSTraceClient track answers.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onLatestPointCallback(LatestPointResponse response) {
    }

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }
}
