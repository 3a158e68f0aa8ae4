// Stand-in for the Baidu Map SDK's PoiDetailResult: a place's details (the app asks none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
