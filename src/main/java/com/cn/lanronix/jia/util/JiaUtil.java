/*
 * Provides a static click debouncer and a fixed list of keyword strings.
 */
package com.cn.lanronix.jia.util;

import java.util.ArrayList;

/**
 * Jia 工具类
 */

public class JiaUtil {
    //防快速点击（500毫秒内的再次点击无效）
    private static long lastClickTime;

    /**
     * Compares each click only with the last accepted one. For example, a click at 1000 ms is
     * accepted, one at 1300 ms is rejected without moving the reference time, and one at 1600 ms
     * is accepted. The first call always passes because lastClickTime starts at 0, and a timeD of
     * 0 or less also passes. This state is shared by all callers.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        int intervalTime = 500;
        if (0 < timeD && timeD < intervalTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static ArrayList<String> keyList;

    public static ArrayList<String> getKeyList() {
        // Builds a new list of 38 entries on every call, so changes a caller makes to a returned
        // list do not reach later calls.
        keyList = new ArrayList<>();
        keyList.add("父");
        keyList.add("母");
        keyList.add("爸");
        keyList.add("妈");
        keyList.add("娘");
        keyList.add("兄");
        keyList.add("哥");
        keyList.add("弟");
        keyList.add("姐");
        keyList.add("妹");
        keyList.add("爷");
        keyList.add("奶");
        keyList.add("大大");
        keyList.add("姥爷");
        keyList.add("姥姥");
        keyList.add("外公");
        keyList.add("外婆");
        keyList.add("叔");
        keyList.add("伯");
        keyList.add("姨");
        keyList.add("姑");
        keyList.add("舅");
        keyList.add("妗");
        keyList.add("婶");
        keyList.add("嫂");
        keyList.add("宝宝");
        keyList.add("宝贝");
        keyList.add("夫");
        keyList.add("妻");
        keyList.add("老公");
        keyList.add("老婆");
        keyList.add("亲爱");
        keyList.add("媳妇");
        keyList.add("爹");
        keyList.add("大人");
        keyList.add("闺女");
        keyList.add("儿");
        keyList.add("孙");
        return keyList;
    }
}
