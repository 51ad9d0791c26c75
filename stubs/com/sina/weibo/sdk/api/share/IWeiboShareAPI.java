// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): the app's handle on the Weibo client.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    /** The share API level the installed client supports (10351 and up takes a multi-message). */
    int getWeiboAppSupportAPI();

    boolean registerApp();

    boolean isWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, BaseRequest request);

    /** Signs in first (through the web page when there is no client), then shares. */
    boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                        WeiboAuthListener authListener);
}
