/*
 * Holds the single MobileContactDao, built from a copy of the master's config with its own
 * identity scope, and exposes it to callers.
 */
package com.cn.lanronix.jia.jiaDb.Dao;

import android.database.sqlite.SQLiteDatabase;

import com.cn.lanronix.jia.Bean.CommentFriendBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class JiaDaoSession extends AbstractDaoSession {

    private final DaoConfig mobileContactDaoConfig;
    private final MobileContactDao mobileContactDao;

    public JiaDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);


        // Cloned so the identity scope set below belongs to this session only; Map.get returns
        // null if the master never registered the DAO.
        mobileContactDaoConfig = daoConfigMap.get(MobileContactDao.class).clone();
        mobileContactDaoConfig.initIdentityScope(type);

        mobileContactDao = new MobileContactDao(mobileContactDaoConfig, this);

        // Keys the DAO by the entity class, so the session's generic entity methods route
        // CommentFriendBean objects to it.
        registerDao(CommentFriendBean.class, mobileContactDao);
    }
    
    public MobileContactDao getMobileContactDao() {
        return mobileContactDao;
    }

}
