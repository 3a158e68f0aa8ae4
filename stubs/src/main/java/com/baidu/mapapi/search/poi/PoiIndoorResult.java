// Stand-in for the Baidu Map SDK's PoiIndoorResult: an indoor place search answer (the app asks none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
