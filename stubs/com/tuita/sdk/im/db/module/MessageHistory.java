// Stand-in for the Tuita IM SDK's message entity: one message of a chat as the local database keeps
// it; the same object, as JSON in the "data" extra, tells the chat screens what happened to it
// (its action).
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class MessageHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the local row id (paging cursor of db_getMessage mode 1) */
    private long id;
    /** the signed-in user the row belongs to */
    private long myid;
    /** the other user's id (chat type 0) or the group's id (chat type 1) */
    private long chat_id;
    /** 0: two users, 1: a group */
    private int chat_type;
    /** the user who wrote it; 0 for a group's notices */
    private long sender;
    /** 0 text, 12 voice, 15 picture, 21 @, 22 gif, 25 location..., 1001 a group's notice */
    private int content_type;
    /** the text, or the JSON of a typed message */
    private String content;
    /** the relay's order of the message in its chat, increasing; 0 until sent */
    private long session_order;
    /** when it was sent, ms */
    private long date;
    /** 0 sending, 1 sent or received, 2 failed */
    private int status;
    /** the id the sender's client gave it */
    private String uuid;
    /** the sender's local id of it (ChatMsgEntity's retry) */
    private long retry;
    private String by1;
    /** the sender's JSON: userId, userName, nickName, userImage */
    private String by2;
    private String by3;
    /** in a broadcast: what happened (BroadcastUtil.ACTION_MSG_*) */
    private String action;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSession_order() {
        return session_order;
    }

    public void setSession_order(long session_order) {
        this.session_order = session_order;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getRetry() {
        return retry;
    }

    public void setRetry(long retry) {
        this.retry = retry;
    }

    public String getBy1() {
        return by1;
    }

    public void setBy1(String by1) {
        this.by1 = by1;
    }

    public String getBy2() {
        return by2;
    }

    public void setBy2(String by2) {
        this.by2 = by2;
    }

    public String getBy3() {
        return by3;
    }

    public void setBy3(String by3) {
        this.by3 = by3;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
