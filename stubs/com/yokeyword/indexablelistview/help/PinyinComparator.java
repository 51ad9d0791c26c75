// Stand-in for the indexablelistview library (com.yokeyword.indexablelistview): the order of an
// index list, by first spell (A to Z, "#" last), then by the names' pinyin.
package com.yokeyword.indexablelistview.help;

import com.yokeyword.indexablelistview.IndexEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<IndexEntity> {

    @Override
    public int compare(IndexEntity a, IndexEntity b) {
        String spellA = a.getFirstSpell() == null ? "#" : a.getFirstSpell();
        String spellB = b.getFirstSpell() == null ? "#" : b.getFirstSpell();
        if (!spellA.equals(spellB)) {
            if ("#".equals(spellA)) {
                return 1;
            }
            if ("#".equals(spellB)) {
                return -1;
            }
            return spellA.compareTo(spellB);
        }
        int byPinyin = PinyinUtil.getPingYin(a.getName()).compareTo(PinyinUtil.getPingYin(b.getName()));
        if (byPinyin != 0) {
            return byPinyin;
        }
        return String.valueOf(a.getName()).compareTo(String.valueOf(b.getName()));
    }
}
