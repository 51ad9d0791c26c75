package com.cn.lanronix.jia.Bean;

import com.yokeyword.indexablelistview.IndexEntity;

import java.io.Serializable;

/**
 * A phone contact offered as a relative: an entry of the recommend list and the friend strip, the
 * extra "commentFriendBean" of DetailsActivity, and a row of MobileContactDao (table
 * MOBILECONTACTS). The screens read the fields directly, so they are public; getName returns this
 * class's own name field.
 */
public class CommentFriendBean extends IndexEntity implements Serializable {

    private Long id;
    public String name;
    public String mobile;
    public String icon;
    public String gender;
    public String uid;
    /**
     * "1" already in the family (shown as 已添加), "2" can be added.
     */
    public String status;
    public String relationId;
    /**
     * 好友来源: where the contact came from, the column MobileContactDaoHelper.find(resource, value)
     * selects on.
     */
    public String resource;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUid() {
        return uid;
    }

    public String getStatus() {
        return status;
    }

    public String getRelationId() {
        return relationId;
    }
}
