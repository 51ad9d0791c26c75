package com.cn.lanronix.im.util;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Helpers of the chat screens.
 */
public class ImUtils {

	/**
	 * The size in pixels of a drawable picture, as {width, height}.
	 */
	public static int[] getDrawableWidthAndHeight(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		return new int[]{options.outWidth, options.outHeight};
	}
}
