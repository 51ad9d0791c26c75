// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a request sent to the Weibo client through IWeiboShareAPI.sendRequest.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    /** Identifies the request; the answer carries it back. */
    public String transaction;
}
