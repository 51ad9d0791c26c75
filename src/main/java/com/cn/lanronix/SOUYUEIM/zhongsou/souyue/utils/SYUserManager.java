package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import android.text.TextUtils;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.User;
import com.google.gson.Gson;

/**
 * The signed-in IM user, kept as JSON in SYSharedPreferences so it survives a restart.
 */
public class SYUserManager {
	private static final String KEY_USER = "SY_USER";
	private static SYUserManager instance;

	public static synchronized SYUserManager getInstance() {
		if (instance == null) {
			instance = new SYUserManager();
		}
		return instance;
	}

	private SYUserManager() {
	}

	/**
	 * @return the stored user, null when nobody is set
	 */
	public User getUser() {
		String json = SYSharedPreferences.getInstance().getString(KEY_USER, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, User.class);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * null clears the stored user.
	 */
	public void setUser(User user) {
		SYSharedPreferences.getInstance().putString(KEY_USER,
				user == null ? "" : new Gson().toJson(user));
	}

	public String getToken() {
		User user = getUser();
		return user == null ? "" : user.token();
	}

	public String getName() {
		User user = getUser();
		return user == null ? "" : user.name();
	}

	/**
	 * The user id as text, "0" when nobody is set.
	 */
	public String getUserId() {
		User user = getUser();
		return user == null ? "0" : String.valueOf(user.userId());
	}
}
