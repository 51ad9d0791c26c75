/*
 * Adds nothing to ScrollView: each of its three constructors only passes its arguments to the
 * matching superclass constructor, so it scrolls exactly like ScrollView.
 */
package com.cn.lanronix.jia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroll view of the family tree.
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
