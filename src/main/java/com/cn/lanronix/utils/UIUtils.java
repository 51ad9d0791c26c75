package com.cn.lanronix.utils;

import com.cn.lanronix.ui.UJApplication;

public class UIUtils {

	public static int dip2Px(int dip) {
		float density = UJApplication.getInstance().getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
