// Stand-in for the Baidu Trace SDK's ProtocolType: the protocols the trace client may use.
package com.baidu.trace.model;

public enum ProtocolType {
    HTTP
}
