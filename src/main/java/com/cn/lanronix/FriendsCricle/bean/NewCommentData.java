/*
 * Carries one row of the new-comments table, describing a comment or a like on one of the user's
 * posts. The server's encoded texts and the post's picture are held as strings, and the class only
 * stores and returns them.
 */
package com.cn.lanronix.FriendsCricle.bean;

/**
 * A row of the new-comments table: someone's comment (type "1") or like (type "2") on one of the
 * user's posts. commentText and messageInfo are hex of GBK text; time is in seconds; image is the
 * post's first picture.
 */
public class NewCommentData {
    /**
     * Row key of the table, kept apart from messageId, which is a string.
     */
    private int id;
    private String messageId;
    private String name;
    private String headIcon;
    private long time;
    private String commentText;
    private String messageInfo;
    private String image;
    /**
     * "1" marks a comment and "2" a like; any other value is stored unchanged.
     */
    private String type;
    /**
     * Starts as "0" for a new object until setRead changes it.
     */
    private String read = "0";
    private String userId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored text, not a boolean, so callers compare it with "0" or another value
     * themselves.
     */
    public String isRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
