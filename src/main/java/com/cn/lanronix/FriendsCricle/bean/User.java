package com.cn.lanronix.FriendsCricle.bean;

/**
 * A person in the circle: a post's author, a comment's writer or the one a reply goes to.
 */
public class User extends BaseBean {
    private String id;
    private String name;
    private String headIcon;

    public User(String id, String name, String headIcon) {
        this.id = id;
        this.name = name;
        this.headIcon = headIcon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadIcon() {
        return headIcon;
    }
}
