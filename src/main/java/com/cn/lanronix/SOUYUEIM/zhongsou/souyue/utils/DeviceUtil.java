/*
 * Gets a device id by delegating to the same-named class in com.tuita.sdk with the given context.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import android.content.Context;

public class DeviceUtil {
	private static final String LOGTAG = DeviceUtil.class.getSimpleName();

	public static String getDeviceId(Context context) {
		return com.tuita.sdk.DeviceUtil.getDeviceId(context);
	}
}
