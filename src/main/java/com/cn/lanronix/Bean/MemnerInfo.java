/*
 * Serializable holder for one member's profile strings: names, gender, icon, phone, birthday,
 * signature, native place id, vocation, wedding day, wish and family banner.
 */
package com.cn.lanronix.Bean;

import java.io.Serializable;

public class MemnerInfo implements Serializable{
    private String name;
    private String nickname;
    private String gender;
    private String headIcon;
    private String mobile;
    private String birthday;
    private String selfSignature;
    /**
     * Kept as an id string; nothing here turns it into a place name.
     */
    private String nativePlaceId;
    private String vocation;
    private String weddingDay;
    private String wish;
    private String familyBanner;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSelfSignature() {
        return selfSignature;
    }

    public String getNativePlaceId() {
        return nativePlaceId;
    }

    public String getVocation() {
        return vocation;
    }

    public String getWeddingDay() {
        return weddingDay;
    }

    public String getWish() {
        return wish;
    }

    public String getFamilyBanner() {
        return familyBanner;
    }

    /**
     * familyBanner is the only field with a setter; no other field is assigned anywhere in this
     * class.
     */
    public void setFamilyBanner(String familyBanner) {
        this.familyBanner = familyBanner;
    }
}
