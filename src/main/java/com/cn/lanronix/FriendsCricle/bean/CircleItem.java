/*
 * Holds one post of the friends circle as the list shows it; DatasUtil.createCircleDatas fills it
 * from the server's data, and the adapter reads it back through the getters. The photo, local
 * photo, like, comment and share lists start empty, so their getters return null only after a
 * setter is given null. Each setter stores the list it is given by reference, and each getter
 * returns the live list, so adding to a returned list changes the item itself. Whether the user
 * liked the post is kept as text and read through hasFavort.
 */
package com.cn.lanronix.FriendsCricle.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One post of the friends circle as the list shows it: the author, the text, its pictures (with
 * the author's local copies) or its video, where and when, the likes, the comments and whom it
 * was shared with.
 */
public class CircleItem extends BaseBean {
    private String id;
    private User user;
    private String content;
    /**
     * Server picture addresses, one per picture; split from a comma-separated string, so an empty
     * or missing value gives an empty list.
     */
    private List<String> photos = new ArrayList<String>();
    /**
     * Filled the same way from the local picture field, in the server's order.
     */
    private List<String> localPhotos = new ArrayList<String>();
    /**
     * Stays null when the post has no video, because createCircleDatas sets the video fields only
     * when the video string has at least one part.
     */
    private String videoUrl;
    /**
     * Set to "" when the video string has no second part.
     */
    private String videoImgUrl;
    /**
     * Width and height are 0 when their part is missing or is not a number.
     */
    private int videoWidth;
    private int videoHeight;
    private String address;
    private String createTime;
    /**
     * The like state as the server sends it; only the exact text "yes" counts as liked.
     */
    private String isZan;
    private List<FavortItem> favorters = new ArrayList<FavortItem>();
    private List<CommentItem> comments = new ArrayList<CommentItem>();
    private List<ShareItem> shares = new ArrayList<ShareItem>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<String> getLocalPhotos() {
        return localPhotos;
    }

    public void setLocalPhotos(List<String> localPhotos) {
        this.localPhotos = localPhotos;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public void setVideoImgUrl(String videoImgUrl) {
        this.videoImgUrl = videoImgUrl;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }

    /**
     * Comparing the constant with isZan gives false for null and for any other text, such as "YES"
     * or "1", without throwing.
     */
    public boolean hasFavort() {
        return "yes".equals(isZan);
    }

    public List<FavortItem> getFavorters() {
        return favorters;
    }

    public void setFavorters(List<FavortItem> favorters) {
        this.favorters = favorters;
    }

    public List<CommentItem> getComments() {
        return comments;
    }

    public void setComments(List<CommentItem> comments) {
        this.comments = comments;
    }

    public List<ShareItem> getShares() {
        return shares;
    }

    public void setShares(List<ShareItem> shares) {
        this.shares = shares;
    }
}
