package com.cn.lanronix.utils;

import android.content.Context;

/**
 * The app's stored strings (user, token, settings). A key never stored reads as "".
 */
public class SPHelper {
	private static final String NAME = "lanronix";

	public static String getValue(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void putValue(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
