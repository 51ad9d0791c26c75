/*
 * Holds an access token and openid, each readable only through its getter.
 */
package com.cn.lanronix.data;

public class WeixinLoginBack {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
