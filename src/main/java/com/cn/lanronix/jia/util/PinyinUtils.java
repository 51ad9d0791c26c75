package com.cn.lanronix.jia.util;

import com.yokeyword.indexablelistview.help.PinyinUtil;

/**
 * 汉字转拼音（搜索时用）
 */
public class PinyinUtils {

    /**
     * Lower-case pinyin without tones, the same as the index list sorts by: "张三" gives
     * "zhangsan"; other characters are kept, lower-cased. A null name gives "".
     */
    public static String getPingYin(String inputString) {
        return PinyinUtil.getPingYin(inputString);
    }
}
