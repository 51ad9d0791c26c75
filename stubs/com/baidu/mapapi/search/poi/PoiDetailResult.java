// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): a place's details (never asked here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
