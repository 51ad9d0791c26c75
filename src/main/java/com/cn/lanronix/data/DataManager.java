/*
 * Lazily creates one shared DataManager whose public userinfo field carries a UserDataEntity
 * between callers; both static methods lock on the class, so concurrent first calls create only
 * one instance.
 */
package com.cn.lanronix.data;

import com.cn.lanronix.Bean.UserDataEntity;
import com.cn.lanronix.utils.L;

/**
 * 一些数据的统一管理
 */
public class DataManager {
    private static DataManager mSingleton = null;
    private DataManager() {
    }
    public static synchronized boolean init() {
        boolean bRet = true;
        if(null != mSingleton) {
        } else {
            try {
                 mSingleton = new DataManager();
            } catch(Exception e) {
                bRet = false;
            }
        }
        return bRet;
    }

    public UserDataEntity userinfo;

    /**
     * If init reports failure, the failure is logged and null is returned.
     */
    public static final synchronized DataManager getInstance() {
        if (mSingleton == null) {
            if (! init()) {
                L.debug("DataManager", "Failed to init itself");
            }
        }
        return mSingleton;
    }
}
