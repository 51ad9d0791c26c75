// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): an address's point (never asked here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
