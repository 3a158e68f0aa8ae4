// Stand-in for the Baidu Map SDK's PoiDetailSearchResult: a place-detail search answer (the app asks none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
