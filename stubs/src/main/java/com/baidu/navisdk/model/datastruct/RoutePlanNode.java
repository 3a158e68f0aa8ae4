// Stand-in for the Baidu navi SDK's RoutePlanNode: the navi module's current route node.
package com.baidu.navisdk.model.datastruct;

public class RoutePlanNode {
}
