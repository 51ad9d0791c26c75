package com.cn.lanronix.FriendsCricle.bean;

import android.graphics.drawable.Drawable;

/**
 * Holds a title and an optional drawable, null unless assigned, for one action.
 */
public class ActionItem {
	public CharSequence mTitle;
	public Drawable mDrawable = null;

	public ActionItem(CharSequence title) {
		mTitle = title;
	}

}
