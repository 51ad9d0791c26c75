package com.cn.lanronix.im.view;

import android.content.Context;
import android.util.AttributeSet;

import com.cn.lanronix.ui.widget.CircleImageView;

/**
 * An image drawn inside the circle that fits its size (card avatars).
 */
public class IMRoundImageView extends CircleImageView {

	public IMRoundImageView(Context context) {
		super(context);
	}

	public IMRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
