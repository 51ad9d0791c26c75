// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): the token a Weibo sign-in hands back.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private String token = "";

    /** Reads the "access_token" value of a sign-in answer. */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        if (values != null) {
            accessToken.token = values.getString("access_token", "");
        }
        return accessToken;
    }

    public String getToken() {
        return token;
    }
}
