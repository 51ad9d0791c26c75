// Stand-in for the UpYun Android SDK (com.upyun.library): the MD5 the signatures are made of.
package com.upyun.library.utils;

import java.security.MessageDigest;

public class UpYunUtils {
    /** lower-case hex of the UTF-8 text's MD5 */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
