/*
 * Forwards debug messages to Android's Log.d under the given tag.
 */
package com.cn.lanronix.utils.dodo;

import android.util.Log;

public class Logger {
	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
