// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): a web page (link) in a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
