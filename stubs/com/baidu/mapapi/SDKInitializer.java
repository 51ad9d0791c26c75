// Stand-in for the Baidu map SDK (com.baidu.mapapi): keeps the application context; there is no
// key to check, so no "permission check error" / "network error" broadcast is ever sent.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context applicationContext) {
        context = applicationContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
