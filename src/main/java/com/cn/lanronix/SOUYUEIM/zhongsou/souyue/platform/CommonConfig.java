/*
 * Gives subclasses one helper that looks up a string resource by id through the application
 * singleton's resources.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.platform;

import com.cn.lanronix.ui.UJApplication;

public class CommonConfig {

    protected static String getStringResourceValue(int id) {
        UJApplication appContext = UJApplication.getInstance();
        return appContext.getResources().getString(id);
    }
}
