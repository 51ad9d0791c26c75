// Stand-in for the Tuita IM SDK's mentioned user (one of AtFriend's users).
package com.tuita.sdk.im.db.module;

public class UserBean {
    private long uid;
    private String nick;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
