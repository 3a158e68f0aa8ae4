// Stand-in for the Baidu Trace SDK's FilterCondition: entity search filters (the app sets none).
package com.baidu.trace.api.entity;

public class FilterCondition {
}
