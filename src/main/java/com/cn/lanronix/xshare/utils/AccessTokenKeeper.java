/*
 * Stores a Sina Weibo token's string in private shared preferences and rebuilds a token from it
 * when read. Only the token string is written, so nothing else the original token held is kept.
 * With a null context, writeAccessToken writes nothing and readAccessToken returns null.
 */
package com.cn.lanronix.xshare.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存和读取新浪微博的授权 token
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background, so the value may reach disk after this returns.
        pref.edit().putString(KEY_ACCESS_TOKEN, token.getToken()).apply();
    }

    /**
     * Returns null when no token has been written.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = pref.getString(KEY_ACCESS_TOKEN, null);
        if (token == null) {
            return null;
        }
        Bundle values = new Bundle();
        values.putString(KEY_ACCESS_TOKEN, token);
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
