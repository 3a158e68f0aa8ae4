// Stand-in for the Baidu Map SDK's DrivingRouteResult: a driving route answer (the app asks none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
}
