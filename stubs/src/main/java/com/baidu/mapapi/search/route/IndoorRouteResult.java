// Stand-in for the Baidu Map SDK's IndoorRouteResult: a indoor route answer (the app asks none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
