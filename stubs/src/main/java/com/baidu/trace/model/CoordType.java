// Stand-in for the Baidu Trace SDK's CoordType: the coordinate types of trace answers.
package com.baidu.trace.model;

public enum CoordType {
    bd09ll
}
