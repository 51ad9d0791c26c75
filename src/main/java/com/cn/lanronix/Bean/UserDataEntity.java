/*
 * A plain user profile model made of string fields, with a no-argument constructor and a toString
 * that lists every field; it has no getters or setters.
 */
package com.cn.lanronix.Bean;

/**
 * 用户资料数据模型
 */
public class UserDataEntity {

    private String uid;

    private String fid;

    private String name;

    private String nickname;

    private String gender;

    private String headIcon;

    private String telephone;

    private String bgphotoUrl;

    private String partner_id;

    private String birthday;

    private String selfSignature;

    private String nativePlaceId;

    private String push_open_1;

    private String push_open_2;

    private String token;

    /**
     * The empty constructor leaves every field null until something outside this class fills them.
     */
    public UserDataEntity() {
    }

    /**
     * Prints every field, token included, as name='value'; a null field appears as the text null.
     */
    @Override
    public String toString() {
        return "UserDataEntity{" +
                "uid='" + uid + '\'' +
                ", fid='" + fid + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", headIcon='" + headIcon + '\'' +
                ", telephone='" + telephone + '\'' +
                ", bgphotoUrl='" + bgphotoUrl + '\'' +
                ", partner_id='" + partner_id + '\'' +
                ", birthday='" + birthday + '\'' +
                ", selfSignature='" + selfSignature + '\'' +
                ", nativePlaceId='" + nativePlaceId + '\'' +
                ", push_open_1='" + push_open_1 + '\'' +
                ", push_open_2='" + push_open_2 + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
