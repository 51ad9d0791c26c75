/*
 * A ListView subclass that adds no behaviour of its own: each of its three constructors passes the
 * context, attributes and style straight to ListView.
 */
package com.cn.lanronix.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of one-to-one conversations.
 */
public class SwipeListView extends ListView {

	public SwipeListView(Context context) {
		super(context);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
