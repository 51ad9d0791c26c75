package com.cn.lanronix.utils;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceUtil {

	/**
	 * A UUID made from the device's ANDROID_ID, the same on every call on one device.
	 */
	public static String getDeviceUuid(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
	}
}
