package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.lanronix.ui.UJApplication;

/**
 * The IM part's settings file. It is created before the Application has a context (a static
 * field of UJApplication), so the file is only opened when it is read or written.
 */
public class SYSharedPreferences {
	private static final String NAME = "souyue_preferences";
	private static SYSharedPreferences instance;

	public static synchronized SYSharedPreferences getInstance() {
		if (instance == null) {
			instance = new SYSharedPreferences();
		}
		return instance;
	}

	private SYSharedPreferences() {
	}

	// asked for on every use: Android keeps the opened file itself
	private SharedPreferences sp() {
		return UJApplication.getInstance().getSharedPreferences(NAME,
				Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp().getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp().edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return sp().getString(key, defValue);
	}

	public void putString(String key, String value) {
		sp().edit().putString(key, value).commit();
	}
}
