// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): keeps the sign-in values (token, open id...)
// in SharedPreferences.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

public class Util {

    private static final String PREFERENCES_NAME = "ANDROID_SDK";

    /** "" when the key was never saved. */
    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
