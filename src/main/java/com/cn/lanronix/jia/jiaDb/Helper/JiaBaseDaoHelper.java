/*
 * Keeps one JiaDaoMaster and one JiaDaoSession per process in static fields. They are opened
 * lazily on the first request and shared by all subclasses.
 */
package com.cn.lanronix.jia.jiaDb.Helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cn.lanronix.jia.jiaDb.Dao.JiaDaoMaster;
import com.cn.lanronix.jia.jiaDb.Dao.JiaDaoSession;

import de.greenrobot.dao.query.QueryBuilder;

public abstract class JiaBaseDaoHelper<T> {

    private static JiaDaoMaster daoMaster;
    private static JiaDaoSession daoSession;
    protected SQLiteDatabase db;

    static {
        // Turns on SQL logging for every QueryBuilder once this class loads.
        QueryBuilder.LOG_SQL = true;
    }

    /**
     * Master of DAO: knows all DAOs.
     */
    private static JiaDaoMaster getJiaDaoMaster(Context context) {
        if (daoMaster == null) {
            // Opens or creates the file jia.db; once the master exists, the context passed on
            // later calls is ignored.
            JiaDaoMaster.OpenHelper helper = new JiaDaoMaster.DevOpenHelper(context, "jia.db", null);
            daoMaster = new JiaDaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * DaoSession 数据
     */
    protected static JiaDaoSession getJiaDaoSession(Context context) {
        if (daoSession == null) {
            daoSession = getJiaDaoMaster(context).newSession();
        }
        return daoSession;
    }
}
