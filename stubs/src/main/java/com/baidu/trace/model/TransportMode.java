// Stand-in for the Baidu Trace SDK's TransportMode: the transport modes of track processing.
package com.baidu.trace.model;

public enum TransportMode {
    driving
}
