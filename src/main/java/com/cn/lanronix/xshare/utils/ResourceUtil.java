package com.cn.lanronix.xshare.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's package (0 when there is none).
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
