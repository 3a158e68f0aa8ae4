// Stand-in for the Baidu Trace SDK's ProcessOption: track correction options, kept by none (the points are clean).
package com.baidu.trace.model;

public class ProcessOption {
    public void setNeedDenoise(boolean need) {
    }

    public void setNeedVacuate(boolean need) {
    }

    public void setNeedMapMatch(boolean need) {
    }

    public void setRadiusThreshold(int radius) {
    }

    public void setTransportMode(TransportMode mode) {
    }
}
