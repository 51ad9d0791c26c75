package com.cn.lanronix.Bean;

/**
 * A native place from home_native_place.json.
 */
public class CityData {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
