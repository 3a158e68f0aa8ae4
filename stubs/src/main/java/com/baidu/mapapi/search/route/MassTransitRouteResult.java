// Stand-in for the Baidu Map SDK's MassTransitRouteResult: a cross-city transit route answer (the app asks none).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
