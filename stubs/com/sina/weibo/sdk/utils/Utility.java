// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): helpers.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    /** A new unique id for a media object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
