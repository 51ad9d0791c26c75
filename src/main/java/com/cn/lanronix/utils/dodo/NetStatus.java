/*
 * Reports whether the active network is connected, answering false when the connectivity service
 * or an active network is missing.
 */
package com.cn.lanronix.utils.dodo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the phone has a network connection now.
 */
public class NetStatus {
	public static boolean getNetStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null manager counts the same as having no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
