// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): the share request for older Weibo clients (one object).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
