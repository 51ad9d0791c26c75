// Stand-in for the Tuita IM SDK's "new friend" entity: someone who asked the user to be friends,
// or whom the user asked, as the local database keeps it.
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class NewFriend implements Serializable {
    private static final long serialVersionUID = 1L;

    private long myid;
    /** the other user's id */
    private long chat_id;
    private int chat_type;
    private String nick_name;
    private String comment_name;
    private String avatar;
    /** 0/1: the user asked, 2: the other user asks the user */
    private int status;
    /** the request's message */
    private String text;
    private long date;

    public long getMyid() {
        return myid;
    }

    public void setMyid(long myid) {
        this.myid = myid;
    }

    public long getChat_id() {
        return chat_id;
    }

    public void setChat_id(long chat_id) {
        this.chat_id = chat_id;
    }

    public int getChat_type() {
        return chat_type;
    }

    public void setChat_type(int chat_type) {
        this.chat_type = chat_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getComment_name() {
        return comment_name;
    }

    public void setComment_name(String comment_name) {
        this.comment_name = comment_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
