package com.cn.lanronix.FriendsCricle.bean;

/**
 * A relative a post was shared with: name, head picture and when (seconds).
 */
public class ShareItem extends BaseBean {
    private String name;
    private String headIcon;
    private String creat_at;

    public ShareItem(String name, String headIcon, String creat_at) {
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
