// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): hears how a sign-in through the client ended.
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();

    void onAuthFail(int result, String err);

    void onAuthPassed(String name, WeiboToken token);
}
