// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): the IWeiboShareAPI behind WeiboShareSDK. It reports
// an official client with the multi-message API, so the app hands it its request, but nothing opens: the request
// is only recorded and sendRequest returns false, as when the client cannot be started; the sign-in variant
// answers its WeiboAuthListener with onCancel, as when the user leaves the sign-in page.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class StandInWeiboShareAPI implements IWeiboShareAPI {

    static final int SUPPORT_API = 10351;

    /** The request last sent (read by tests). */
    public static BaseRequest lastRequest;

    @Override
    public boolean isWeiboAppInstalled() {
        return true;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return SUPPORT_API;
    }

    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        lastRequest = request;
        return false;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
                               WeiboAuthListener authListener) {
        lastRequest = request;
        if (authListener != null) {
            authListener.onCancel();
        }
        return false;
    }
}
