// Stand-in for the Tuita IM SDK's user lookup answer (the ACTION_MEMBER_INFO broadcast's data).
package com.tuita.sdk.im.db.module;

public class MemberInfo {
    private long uid;
    private String nick;
    private String avatar;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
