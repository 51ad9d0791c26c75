// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker's picture from a resource.
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(SDKInitializer.getContext() == null ? null
                : BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), resId));
    }
}
