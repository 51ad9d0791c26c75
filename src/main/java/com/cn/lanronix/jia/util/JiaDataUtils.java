/*
 * Holds in-memory lists in static fields that live as long as the process. Each Save method
 * replaces its field with a new empty ArrayList and returns it for the caller to fill. The
 * matching get returns that same instance, or null before the first Save call. A later Save call
 * drops the old list, so holders of the earlier reference no longer share what get returns.
 */
package com.cn.lanronix.jia.util;

import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.jia.Bean.ContactBean;
import com.cn.lanronix.jia.BeanSecond.DoublePersonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要存储数据
 */

public class JiaDataUtils {
    /**
     * Stays null until SaveDoublePersonList runs.
     */
    private static List<DoublePersonBean> doublePersonList;

    public static List<DoublePersonBean> SaveDoublePersonList() {
        doublePersonList = new ArrayList<>();
        return doublePersonList;
    }

    public static List<DoublePersonBean> getDoublePersonList() {
        return doublePersonList;
    }

    private static List<ContactBean> contactList;

    public static List<ContactBean> SaveContactList() {
        contactList = new ArrayList<>();
        return contactList;
    }

    public static List<ContactBean> getContactList() {
        return contactList;
    }

    /**
     * Follows the same pattern; the three CommentFriendBean lists are independent instances.
     */
    private static List<CommentFriendBean> mContactListsContains;

    public static List<CommentFriendBean> SaveMContactListsContains() {
        mContactListsContains = new ArrayList<>();
        return mContactListsContains;
    }

    public static List<CommentFriendBean> getMContactListsContains() {
        return mContactListsContains;
    }

    private static List<CommentFriendBean> contactsSearchList;

    public static List<CommentFriendBean> SaveContactsSearchList() {
        contactsSearchList = new ArrayList<>();
        return contactsSearchList;
    }

    public static List<CommentFriendBean> getContactsSearchList() {
        return contactsSearchList;
    }

    private static List<CommentFriendBean> contactsRecommendList;

    public static List<CommentFriendBean> SaveContactsRecommendList() {
        contactsRecommendList = new ArrayList<>();
        return contactsRecommendList;
    }

    public static List<CommentFriendBean> getContactsRecommendList() {
        return contactsRecommendList;
    }
}
