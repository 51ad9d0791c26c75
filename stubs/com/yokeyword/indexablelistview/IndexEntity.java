// Stand-in for the indexablelistview library (com.yokeyword.indexablelistview): the base class of
// an entry in an IndexableStickyListView, a name and the letter it is filed under.
package com.yokeyword.indexablelistview;

import java.io.Serializable;

public class IndexEntity implements Serializable {

    // Not called "name": the app's own beans keep a "name" field of their own, and Gson refuses a
    // class whose hierarchy has two fields of one name.
    private String indexName;
    private String firstSpell;

    public IndexEntity() {
    }

    public IndexEntity(String name) {
        this.indexName = name;
    }

    public String getName() {
        return indexName;
    }

    public void setName(String name) {
        this.indexName = name;
    }

    /**
     * The upper-case first letter of the name's pinyin, or "#"; bindDatas sets it.
     */
    public String getFirstSpell() {
        return firstSpell;
    }

    public void setFirstSpell(String firstSpell) {
        this.firstSpell = firstSpell;
    }
}
