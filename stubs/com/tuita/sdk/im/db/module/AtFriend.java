// Stand-in for the Tuita IM SDK's @-mention message body (content type 21, sent as JSON): the
// mentioned users and the text.
package com.tuita.sdk.im.db.module;

import java.util.List;

public class AtFriend {
    private List<UserBean> users;
    private String c;

    public List<UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
