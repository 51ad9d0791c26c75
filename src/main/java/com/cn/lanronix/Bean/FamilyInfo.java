/*
 * Serializable holder for a family's name, banner, sign, dream and wedding day, all strings with
 * getters only; nothing in this class assigns them.
 */
package com.cn.lanronix.Bean;

import java.io.Serializable;

public class FamilyInfo implements Serializable {
    private String familyName;
    private String familyBanner;
    private String familySign;
    private String familyDream;
    private String weddingDay;

    public String getFamilyName() {
        return familyName;
    }

    public String getFamilyBanner() {
        return familyBanner;
    }

    public String getFamilySign() {
        return familySign;
    }

    public String getFamilyDream() {
        return familyDream;
    }

    public String getWeddingDay() {
        return weddingDay;
    }
}
