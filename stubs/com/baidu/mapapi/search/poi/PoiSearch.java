// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.poi): a nearby search answers from
// its input, one place named by the keyword at the point searched around, on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.location.StandInLocation;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        if (option.location != null && option.keyword != null) {
            places.add(new PoiInfo(option.keyword, String.format("北纬%.5f 东经%.5f", option.location.latitude, option.location.longitude), option.location));
        }
        final PoiResult result = new PoiResult(places);
        StandInLocation.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
