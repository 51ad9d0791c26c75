package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cn.lanronix.ui.UJApplication;

/**
 * Facts about the phone and this app, sent along with the souyue requests.
 */
public class DeviceInfo {
	public static String deviceName = Build.MODEL;
	public static String osVersion = Build.VERSION.RELEASE;

	/**
	 * "wifi", the mobile network's kind (e.g. "LTE"), or "" when offline.
	 */
	@SuppressWarnings("deprecation")
	public static String getNetworkType() {
		try {
			ConnectivityManager cm = (ConnectivityManager) UJApplication
					.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return "";
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "wifi";
			}
			String name = info.getSubtypeName();
			if (name == null || name.length() == 0) {
				name = info.getTypeName();
			}
			return name == null ? "" : name;
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getNetworkOperatorName() {
		TelephonyManager tm = telephony();
		try {
			String name = tm == null ? null : tm.getNetworkOperatorName();
			return name == null ? "" : name;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * The versionName of this package, "" if it can't be read.
	 */
	public static String getAppVersion() {
		Context ctx = UJApplication.getInstance();
		try {
			String v = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0).versionName;
			return v == null ? "" : v;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * The phone's IMEI; where the phone won't tell it, the ANDROID_ID.
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceId() {
		String id = null;
		TelephonyManager tm = telephony();
		try {
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			// not allowed to read it
		}
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(UJApplication.getInstance()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id == null ? "" : id;
	}

	/**
	 * The SIM's subscriber id, "" if there is none or it may not be read.
	 */
	public static String getIMSI() {
		TelephonyManager tm = telephony();
		try {
			String imsi = tm == null ? null : tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	private static TelephonyManager telephony() {
		return (TelephonyManager) UJApplication.getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);
	}
}
