package com.cn.lanronix.ui.gallery.touchview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的大图: the served PhotoView library's view (pinch and double-tap zoom, drag, fling)
 * under the gallery's own name.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

	public PhotoView(Context context) {
		super(context);
	}

	public PhotoView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public PhotoView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
}
