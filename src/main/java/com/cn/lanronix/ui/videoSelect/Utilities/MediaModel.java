/*
 * Holds one media file path and its selected flag; VideoFragment builds one per MediaStore row.
 */
package com.cn.lanronix.ui.videoSelect.Utilities;

public class MediaModel {
    public String url = null;
    public boolean status = false;
    public boolean isCallStarted = false;

    public MediaModel(String galleryUrl, boolean galleryStatus) {
        this.url = galleryUrl;
        this.status = galleryStatus;

    }
}
