// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a shared song.
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
}
