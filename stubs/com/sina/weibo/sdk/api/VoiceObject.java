// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a voice clip in a Weibo post.
package com.sina.weibo.sdk.api;

public class VoiceObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
    public String defaultText;
}
