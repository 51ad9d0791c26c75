// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a message of one object, for older Weibo clients.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
