package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.enterprise.api;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.User;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;

/**
 * The signed-in IM user as the chat screens ask for it.
 */
public class SouyueAPIManager {

	/**
	 * @return the signed-in user, null when nobody is signed in
	 */
	public static User getUserInfo() {
		return SYUserManager.getInstance().getUser();
	}

	public static boolean isLogin() {
		User user = getUserInfo();
		return user != null && user.userId() != 0;
	}
}
