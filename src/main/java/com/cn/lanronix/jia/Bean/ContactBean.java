/*
 * Serializable index-list entry whose name goes to the IndexEntity constructor and is also kept
 * locally for getName, with an extra list of strings in data that starts empty.
 */
package com.cn.lanronix.jia.Bean;

import com.yokeyword.indexablelistview.IndexEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean extends IndexEntity implements Serializable {
    public List<String> data = new ArrayList<>();
    public String  name;

    public ContactBean(String name) {
        super(name);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
