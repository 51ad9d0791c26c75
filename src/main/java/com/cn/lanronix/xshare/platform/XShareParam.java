/*
 * Holds the content of one share: title, text, link, an image as a bitmap and as a local path,
 * plus music and video URLs that have getters only. The caller fills it with the setters, and
 * XShareSvc passes it unchanged to the chosen platform's share call.
 */
package com.cn.lanronix.xshare.platform;

import android.graphics.Bitmap;

/**
 * 分享内容：标题、文字、链接和图片（位图及其本地路径）
 */
public class XShareParam {

    private String title;

    private String text;

    private String shareUrl;

    private String imagePath;

    /**
     * Kept apart from imagePath; setting one does not fill the other.
     */
    private Bitmap image;

    private String musicUrl;

    private String vedioUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Nothing sets a music or video URL yet, so these stay null and the platforms share a web page.
     */
    public String getMusicUrl() {
        return musicUrl;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    @Override
    public String toString() {
        // Prints only whether a bitmap is set, not the bitmap itself.
        return "XShareParam{title=" + title + ", text=" + text + ", shareUrl=" + shareUrl
                + ", imagePath=" + imagePath + ", image=" + (image != null) + ", musicUrl=" + musicUrl
                + ", vedioUrl=" + vedioUrl + "}";
    }
}
