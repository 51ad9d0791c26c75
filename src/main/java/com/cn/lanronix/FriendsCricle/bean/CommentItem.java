package com.cn.lanronix.FriendsCricle.bean;

/**
 * A comment under a post: its id (commentId), the post's id (id), the writer, the one replied to
 * (null for a public comment), the text and when (seconds).
 */
public class CommentItem extends BaseBean {
    private String id;
    private String commentId;
    private String content;
    private User user;
    private User toReplyUser;
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getToReplyUser() {
        return toReplyUser;
    }

    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
