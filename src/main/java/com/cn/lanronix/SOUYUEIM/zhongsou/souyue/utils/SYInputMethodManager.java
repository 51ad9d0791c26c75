/*
 * Hides the soft keyboard for the Activity passed to the constructor.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class SYInputMethodManager {
	public static int status = -1;
	private Activity activity;

	public SYInputMethodManager(Activity con) {
		activity = con;
	}

	public void hideSoftInput() {
		InputMethodManager im = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so nothing is hidden;
		// HIDE_NOT_ALWAYS leaves a keyboard open that was shown with SHOW_FORCED.
		if (activity.getCurrentFocus() != null)
			im.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getApplicationWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
