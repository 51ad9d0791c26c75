// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): the app key, redirect URL and scope a sign-in asks for
// (the stand-in signs nobody in, so it keeps none of them).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
