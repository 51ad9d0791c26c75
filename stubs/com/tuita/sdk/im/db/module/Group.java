// Stand-in for the Tuita IM SDK's group entity: an IM group (a family home's group chat, whose id
// is the home's party id), as the local database keeps it.
package com.tuita.sdk.im.db.module;

import java.io.Serializable;

public class Group implements Serializable {
    private static final long serialVersionUID = 1L;

    private long myid;
    private long group_id;
    /** the user whose home it is */
    private long owner_id;
    /** 1: a family home's group, 0: a plain group */
    private int group_type;
    private String group_nick_name;
    private String group_avatar;

    public long getMyid() {
        return myid;
    }

    public void setMyid(long myid) {
        this.myid = myid;
    }

    public long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    public long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(long owner_id) {
        this.owner_id = owner_id;
    }

    public int getGroup_type() {
        return group_type;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public String getGroup_nick_name() {
        return group_nick_name;
    }

    public void setGroup_nick_name(String group_nick_name) {
        this.group_nick_name = group_nick_name;
    }

    public String getGroup_avatar() {
        return group_avatar;
    }

    public void setGroup_avatar(String group_avatar) {
        this.group_avatar = group_avatar;
    }
}
