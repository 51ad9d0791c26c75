// Stand-in for the Baidu search SDK (com.baidu.mapapi.search.geocode): reverse geocoding answers
// from the point asked about: the place the location setting names when the point is there, and
// the point itself, named by its coordinates. The answer comes on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.location.StandInLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (point == null) {
            return false;
        }
        String coordinates = String.format("北纬%.5f 东经%.5f", point.latitude, point.longitude);
        String name = StandInLocation.nameAt(point.latitude, point.longitude);
        List<PoiInfo> places = new ArrayList<PoiInfo>();
        if (name != null) {
            places.add(new PoiInfo(name, coordinates, point));
        }
        places.add(new PoiInfo(coordinates, name != null ? name : "", point));
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(point, name != null ? name : coordinates, places);
        StandInLocation.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
