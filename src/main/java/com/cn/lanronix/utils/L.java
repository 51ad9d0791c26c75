package com.cn.lanronix.utils;

import android.util.Log;

/**
 * Debug switch and log. When debug is true the requests go to the test gateway and the debug
 * lines are written.
 */
public class L {
	public static boolean debug = true;

	public static void debug(String tag, String msg) {
		if (debug) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
