/*
 * Turns the places in a search result into marker options for OverlayManager to add. setData keeps
 * the result, and getOverlayOptions makes a red marker for each of up to ten places that have a
 * location. Clicks on markers and polylines are not handled, so both return false.
 */
package com.cn.lanronix.utils.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.cn.lanronix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A marker for each place of a search's result (at most ten).
 */
public class PoiOverlay extends OverlayManager {
    private static final int MAX_POI_SIZE = 10;
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // Null here makes addToMap add nothing.
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return null;
        }
        List<OverlayOptions> markers = new ArrayList<OverlayOptions>();
        for (PoiInfo info : mPoiResult.getAllPoi()) {
            // Places without a location are skipped and do not count towards the ten.
            if (info.location == null) {
                continue;
            }
            markers.add(new MarkerOptions().position(info.location).icon(BitmapDescriptorFactory.fromResource(R.mipmap.markred1)));
            // The check comes after each add, so twelve located places give ten markers.
            if (markers.size() == MAX_POI_SIZE) {
                break;
            }
        }
        return markers;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
