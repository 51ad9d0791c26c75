/*
 * Persists contacts as CommentFriendBean rows through one shared MobileContactDao, using the
 * mobile number as the key. The save method looks a contact up by number and then either inserts
 * it or updates the existing row.
 */
package com.cn.lanronix.jia.jiaDb.Helper;

import android.content.Context;

import com.cn.lanronix.jia.Bean.CommentFriendBean;
import com.cn.lanronix.jia.jiaDb.Dao.MobileContactDao;

import java.util.List;

/**
 * 通讯录的好友持久化
 *
 */
public class MobileContactDaoHelper extends JiaBaseDaoHelper<CommentFriendBean> {
    private static MobileContactDaoHelper instance;
    private MobileContactDao dao;


    /**
     * Lazily builds the single instance and binds it to the shared session's DAO and database; the
     * context matters only on the first call.
     */
    public static MobileContactDaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MobileContactDaoHelper();
            instance.dao = getJiaDaoSession(context).getMobileContactDao();
            instance.db = instance.dao.getDatabase();
        }
        return instance;
    }

    private MobileContactDaoHelper() {
    }

    /**
     * 根据好友来源获取好友列表
     *
     * @param resource 来源
     */
    public List<CommentFriendBean> find(String resource, String value) {
        // Filters only on the resource column; list() returns every matching row.
        List<CommentFriendBean> friendLst = dao.queryBuilder().where(MobileContactDao.Properties.Resource.eq(resource)).list();
        friendLst = friendLst == null ? null : friendLst;
        return friendLst;
    }


    /**
     * 根据手机号获取好友信息
     */
    public CommentFriendBean find(String mobileNum) {
        List<CommentFriendBean> friendLst = dao.queryBuilder().where(MobileContactDao.Properties.Mobile.eq(mobileNum)).list();
        // When several rows share one number, only the first returned is used; no match gives
        // null.
        CommentFriendBean friend = friendLst == null || friendLst.size() <= 0 ? null : friendLst.get(0);
        return friend;
    }

    public void save(List<CommentFriendBean> contacts) {
        if (contacts != null) {
            for (int i = 0; i < contacts.size(); i++) {
                save(contacts.get(i));
            }
        }
    }

    /**
     * 保存JIA好友信息
     */
    public void save(CommentFriendBean friend) {
        if (friend != null) {
            // Acts as an upsert. For example, if a friend's mobile is already stored under id 7,
            // id 7 is set on the friend and update overwrites that row. An unknown number is
            // inserted as a new row.
            CommentFriendBean _friend = find(friend.getMobile());
            if (_friend == null) {
                dao.insert(friend);
            } else {
                friend.setId(_friend.getId());
                dao.update(friend);
            }
        }
    }

    public void deleteAll() {
        // Removes every row in the DAO's table.
        dao.deleteAll();
    }
}
