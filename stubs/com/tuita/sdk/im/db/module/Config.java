// Stand-in for the Tuita IM SDK's per-user settings row.
package com.tuita.sdk.im.db.module;

public class Config {
    private long myid;
    /** the unread friend requests */
    private long friend_bubble;

    public long getMyid() {
        return myid;
    }

    public void setMyid(long myid) {
        this.myid = myid;
    }

    public long getFriend_bubble() {
        return friend_bubble;
    }

    public void setFriend_bubble(long friend_bubble) {
        this.friend_bubble = friend_bubble;
    }
}
