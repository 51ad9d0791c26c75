package com.cn.lanronix.im.adapter;

import android.view.View;

import java.util.List;

/**
 * The pages of the gif sticker panel, views made beforehand.
 */
public class GifPagerAdapter extends EmojiPagerAdapter {

	public GifPagerAdapter(List<View> pageViews) {
		super(pageViews);
	}
}
