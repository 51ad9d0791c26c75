package com.cn.lanronix.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's width in pixels (getFw()), read once when made. With isPortrait the smaller side
 * is taken, as the screens are used upright.
 */
public class HZDodo {
	private final int fw;

	public HZDodo(Context context, boolean isPortrait) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		fw = isPortrait ? Math.min(dm.widthPixels, dm.heightPixels) : dm.widthPixels;
	}

	public int getFw() {
		return fw;
	}
}
