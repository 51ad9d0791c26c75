/*
 * Holds one family member for the indexed contact list, with name, phone, icon URL, uid, relation
 * id, gender and a mutable selection flag.
 */
package com.cn.lanronix.Bean;

import com.yokeyword.indexablelistview.IndexEntity;

import java.io.Serializable;

public class FamilyData extends IndexEntity implements Serializable {
    private String name;
    private String mobile;
    private String headIcon;
    private String r_uid;
    private String relationId;
    private String gender;
    /**
     * Nothing in this class assigns status, so getStatus returns null unless it is set from
     * outside.
     */
    private String status;
    /**
     * Public so the adapter can flip it in place; 1 means selected and 0 means not.
     */
    public int isSelect=0;

    public FamilyData(String nike_name,String tel,String icon,String uid,String relationId,String gender,int select)
    {
        super(nike_name);

        this.name=nike_name;
        this.mobile=tel;
        this.headIcon=icon;
        this.r_uid=uid;
        this.relationId=relationId;
        this.gender=gender;
        this.isSelect=select;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Overrides IndexEntity's name accessors so reads and writes use this class's name field.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRelationId() {
        return relationId;
    }

    public String getR_uid() {
        return r_uid;
    }

    public String getStatus() {
        return status;
    }
}
