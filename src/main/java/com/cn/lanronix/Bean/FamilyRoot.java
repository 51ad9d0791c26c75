/*
 * Wraps a list of FamilyData; getList returns the data field as it is.
 */
package com.cn.lanronix.Bean;

import java.util.ArrayList;

public class FamilyRoot {
    private ArrayList<FamilyData> data;

    public ArrayList<FamilyData> getList() {
        return data;
    }

}
