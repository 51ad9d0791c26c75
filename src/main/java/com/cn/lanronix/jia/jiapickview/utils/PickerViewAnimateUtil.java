/*
 * Maps a gravity to a slide animation resource; only Gravity.BOTTOM is handled, and any other
 * gravity yields -1.
 */
package com.cn.lanronix.jia.jiapickview.utils;

import android.view.Gravity;

import com.cn.lanronix.R;

public class PickerViewAnimateUtil {
	
	/**
	 * 获取动画资源
	 */
	public static int getAnimationResource(int gravity, boolean isInAnimation){
		int resId = -1;
		switch (gravity) {
		case Gravity.BOTTOM:
			resId = isInAnimation ? R.anim.jia_slide_in_bottom : R.anim.jia_slide_out_bottom;
			break;
		}
		return resId;
	}
}
