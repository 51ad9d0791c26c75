/*
 * Reads the SIM card state from TelephonyManager.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfo {
	/**
	 * @return 返回 sim卡状态 0：未知（出错时也返回0），1：无卡，2：需要PIN，3：需要PUK，4：网络锁定，5：就绪
	 */
	public static int getSimState(Context context) {
		// Stays 0 if getSystemService or getSimState throws, so a failure returns the same value
		// as an unknown state.
		int simState = 0;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			simState = mTelephonyManager.getSimState();
		} catch (Exception e) {
		}
		return simState;
	}
}
