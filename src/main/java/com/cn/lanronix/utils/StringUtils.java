package com.cn.lanronix.utils;

import java.security.MessageDigest;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * A mainland mobile number: 11 digits starting with 13-19.
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * Each character as a backslash-u escape of four hex digits, e.g. "张" gives "\\u5f20".
	 */
	public static String enUnicode(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	/**
	 * The appkey sent with each request: the MD5 of the token, in lower-case hex.
	 */
	public static String getAppkey(String token) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((token == null ? "" : token).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
