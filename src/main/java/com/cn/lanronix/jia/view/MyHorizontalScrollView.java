package com.cn.lanronix.jia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its horizontal scroll position on every scroll.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface OnScrollListener {
		/**
		 * @param scrollX 当前横向滚动的位置
		 */
		void onScroll(int scrollX);
	}

	private OnScrollListener mOnScrollListener;

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(l);
		}
	}
}
