package com.cn.lanronix.xshare.utils;

/**
 * The platforms' app ids and keys. These are placeholders: put the ids registered with each
 * platform here. The WeChat id is the one UJApplication registers.
 */
public class XShareConfig {

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String QZONE_APP_ID = "YOUR_QZONE_APP_ID";

    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";

    public static final String SINA_REDIRECT_URL = "YOUR_SINA_REDIRECT_URL";

    /** XShareTencent reads it with Long.valueOf, so it must be a decimal number. */
    public static final String TENCENT_APP_KEY = "0";

    public static final String TENCENT_APP_SECRET = "YOUR_TENCENT_APP_SECRET";
}
