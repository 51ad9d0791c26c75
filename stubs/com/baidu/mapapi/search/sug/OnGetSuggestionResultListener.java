// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug): hears the suggestions.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
