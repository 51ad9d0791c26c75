// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a video in a Weibo post.
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
