// Stand-in for the Baidu Map SDK's WalkingRouteResult: a walking route answer (the app asks none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
