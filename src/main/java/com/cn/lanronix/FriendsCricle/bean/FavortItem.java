package com.cn.lanronix.FriendsCricle.bean;

/**
 * A like of a post: who (name, head picture) and when (seconds).
 */
public class FavortItem extends BaseBean {
    private String name;
    private String headIcon;
    private String creat_at;

    public FavortItem(String name, String headIcon, String creat_at) {
        this.name = name;
        this.headIcon = headIcon;
        this.creat_at = creat_at;
    }

    public String getName() {
        return name;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getCreat_at() {
        return creat_at;
    }
}
