package com.cn.lanronix.im.emoji;

import com.cn.lanronix.im.module.GifBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the pages of a gif sticker set for the chat's sticker panel.
 */
public class GifPattern {
	/** stickers on one page of the panel: two rows of five */
	public static int number = 10;
	private static GifPattern instance;

	public static synchronized GifPattern getInstace() {
		if (instance == null) {
			instance = new GifPattern();
		}
		return instance;
	}

	/**
	 * The set's first count stickers in pages of perPage.
	 */
	public List<List<GifBean>> makeData(int perPage, String[] realNames, int[] gifs, String[] names, String[] urls, int count) {
		List<List<GifBean>> pages = new ArrayList<List<GifBean>>();
		for (int i = 0; i < count; i++) {
			if (i % perPage == 0) {
				pages.add(new ArrayList<GifBean>());
			}
			pages.get(pages.size() - 1).add(new GifBean(gifs[i], realNames[i], names[i], urls[i]));
		}
		return pages;
	}
}
