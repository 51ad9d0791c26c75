// Stand-in for the Tuita IM SDK's contact entity: one of the signed-in user's IM friends (the
// relatives who have accounts), as its local database keeps it.
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class Contact implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the signed-in user the row belongs to */
    private long myid;
    /** the friend's user id */
    private long chat_id;
    /** 0: a person */
    private int chat_type;
    private String nick_name;
    /** the note name the user gave the friend */
    private String comment_name;
    private String avatar;
    /** what the friend is to the user (the family tree's relation id) */
    private String relationId;
    /** 0/1: asked to be friends, 2: asks the user, 3: friends */
    private int status;
    private String phone;
    private String local_order;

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

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocal_order() {
        return local_order;
    }

    public void setLocal_order(String local_order) {
        this.local_order = local_order;
    }
}
