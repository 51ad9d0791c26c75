/*
 * Adds nothing to RecyclerView: each of its three constructors passes its arguments straight to
 * the matching superclass constructor, so it acts as a plain RecyclerView.
 */
package com.cn.lanronix.jia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The horizontal strip of friends under the family tree.
 */
public class MyRecycleView extends RecyclerView {

	public MyRecycleView(Context context) {
		super(context);
	}

	public MyRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyRecycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
