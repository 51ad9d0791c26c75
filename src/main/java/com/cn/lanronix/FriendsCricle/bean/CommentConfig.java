package com.cn.lanronix.FriendsCricle.bean;

/**
 * What the comment input is for: the post's position, the comment's position (for a reply), and
 * whom a reply goes to.
 */
public class CommentConfig {
    public enum Type {
        PUBLIC, REPLY
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public User replyUser;
}
