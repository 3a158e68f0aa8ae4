// Stand-in for the Baidu Trace SDK's SortType: sort orders.
package com.baidu.trace.model;

public enum SortType {
    asc, desc
}
