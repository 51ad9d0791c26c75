// Stand-in for the Tuita IM SDK's recent conversation entity: a row of the message list with its
// last message, unread count and draft; one of group, user and serviceMsgRe is set.
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class MessageRecent implements Serializable {
    private static final long serialVersionUID = 1L;

    /** the signed-in user the row belongs to */
    private long myid;
    /** the other user's id (chat type 0) or the group's id (chat type 1) */
    private long chat_id;
    /** 0: two users, 1: a group */
    private int chat_type;
    /** the last message's content type */
    private int content_type;
    /** the last message's text or JSON */
    private String content;
    /** the last message's time, ms */
    private long date;
    /** who wrote the last message */
    private long sender;
    /** the unread messages */
    private int bubble_num;
    /** the unsent text */
    private String drafttext;
    /** the unsent text's mentions (AtFriend JSON) */
    private String draftforat;
    /** "1" while something new is unseen, "0" once opened */
    private String by1;
    /** the last message's sender JSON */
    private String by2;
    private String by3;
    /** the group (chat type 1) */
    private Group group;
    /** the other user (chat type 0) */
    private Contact user;
    /** a service account's entry */
    private ServiceMessageRecent serviceMsgRe;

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

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public int getBubble_num() {
        return bubble_num;
    }

    public void setBubble_num(int bubble_num) {
        this.bubble_num = bubble_num;
    }

    public String getDrafttext() {
        return drafttext;
    }

    public void setDrafttext(String drafttext) {
        this.drafttext = drafttext;
    }

    public String getDraftforat() {
        return draftforat;
    }

    public void setDraftforat(String draftforat) {
        this.draftforat = draftforat;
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

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public Contact getUser() {
        return user;
    }

    public void setUser(Contact user) {
        this.user = user;
    }

    public ServiceMessageRecent getServiceMsgRe() {
        return serviceMsgRe;
    }

    public void setServiceMsgRe(ServiceMessageRecent serviceMsgRe) {
        this.serviceMsgRe = serviceMsgRe;
    }
}
