// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): hears the place searches' answers.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
