// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): the text of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
