// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): signs in through the Tencent Weibo client.
// There is no client here, so auth answers the registered listener with onWeiBoNotInstalled.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

    private static OnAuthListener listener;

    public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    public static boolean auth(Context context, String extra) {
        OnAuthListener registered = listener;
        if (registered != null) {
            registered.onWeiBoNotInstalled();
        }
        return false;
    }
}
