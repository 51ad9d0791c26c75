/*
 * Checks for null or blank text, where text of only whitespace, such as "  ", counts as empty.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
