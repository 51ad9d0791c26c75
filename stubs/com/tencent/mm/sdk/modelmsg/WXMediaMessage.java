// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the message a share carries.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What the message shows: a web page, a song... */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
