// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.sug): suggestions answer from the
// input: the words typed, in the city asked, as a place at the location setting's point; on the
// main thread.
package com.baidu.mapapi.search.sug;

import com.baidu.location.StandInLocation;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
        if (option.keyword != null && option.keyword.trim().length() > 0) {
            suggestions.add(new SuggestionResult.SuggestionInfo(option.keyword.trim(), option.city, "",
                    new LatLng(StandInLocation.latitude(), StandInLocation.longitude())));
        }
        final SuggestionResult result = new SuggestionResult(suggestions);
        StandInLocation.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
