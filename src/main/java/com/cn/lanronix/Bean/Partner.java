/*
 * Carries one uid string, which getUid reads but this class never sets.
 */
package com.cn.lanronix.Bean;

public class Partner {
    String uid;

    public String getUid() {
        return uid;
    }
}
