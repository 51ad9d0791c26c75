/*
 * Shared constant PUSH_TEST, read once from UrlConfig when the interface initializes.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.UrlConfig;

public interface ConstantsUtils {

    public static final int PUSH_TEST = UrlConfig.getPUSH_TEST();

}
