/*
 * Lazily creates one cached thread pool shared by all callers, which reuses idle threads and adds
 * threads as needed.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {
    private static ExecutorService instance = null;

    /**
     * Synchronized so two threads calling first at once cannot create two pools.
     */
    public static synchronized ExecutorService getInstance() {
        if (instance == null) {
            instance = Executors.newCachedThreadPool();
        }
        return instance;
    }
}
