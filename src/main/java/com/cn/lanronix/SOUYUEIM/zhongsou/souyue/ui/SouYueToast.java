package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The IM screens' toasts, made like Toast.makeText and shown with show().
 */
public class SouYueToast {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}
}
