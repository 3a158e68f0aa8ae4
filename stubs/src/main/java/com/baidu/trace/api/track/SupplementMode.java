// Stand-in for the Baidu Trace SDK's SupplementMode: how gaps of a history track are filled.
package com.baidu.trace.api.track;

public enum SupplementMode {
    driving
}
