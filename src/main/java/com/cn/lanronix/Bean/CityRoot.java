/*
 * Wraps a list of CityData entries in one serializable data field.
 */
package com.cn.lanronix.Bean;

import java.io.Serializable;
import java.util.List;

public class CityRoot implements Serializable{
    private List<CityData> data;

    public List<CityData> getData() {
        return data;
    }
}
