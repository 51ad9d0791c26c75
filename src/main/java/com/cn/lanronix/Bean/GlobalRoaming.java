package com.cn.lanronix.Bean;

import com.yokeyword.indexablelistview.IndexEntity;

/**
 * A country or region from home_tele_code.json: its name, calling code ("+86") and region
 * code ("CN"). Indexed by name.
 */
public class GlobalRoaming extends IndexEntity {
    private String name;
    private String code;
    private String regions;

    public GlobalRoaming(String name, String code, String regions) {
        super(name);
        this.name = name;
        this.code = code;
        this.regions = regions;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getRegions() {
        return regions;
    }
}
