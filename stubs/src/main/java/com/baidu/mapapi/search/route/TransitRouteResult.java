// Stand-in for the Baidu Map SDK's TransitRouteResult: a transit route answer (the app asks none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
