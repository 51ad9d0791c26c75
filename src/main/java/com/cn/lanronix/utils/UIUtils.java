/*
 * Converts dp values and colour resources through the application's resources, so callers pass no
 * Context.
 */
package com.cn.lanronix.utils;

import com.cn.lanronix.ui.UJApplication;

public class UIUtils {

	public static int dip2Px(int dip) {
		float density = UJApplication.getInstance().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dip * density + 0.5f);
	}

	/** The colour of a colour resource. */
	public static int getColor(int resId) {
		return UJApplication.getInstance().getResources().getColor(resId);
	}
}
