// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a message of text, picture and one media object together.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
