/*
 * Pages through emoji views made beforehand, adding each to the pager when it is shown and
 * removing it when dropped, so the same view objects are used again.
 */
package com.cn.lanronix.im.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the emoji panel, views made beforehand.
 */
public class EmojiPagerAdapter extends PagerAdapter {
	private final List<View> pageViews;

	public EmojiPagerAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		// Adding a view that still has a parent throws, so it is added only when detached.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
