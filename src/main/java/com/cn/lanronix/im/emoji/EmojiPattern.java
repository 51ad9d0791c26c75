package com.cn.lanronix.im.emoji;

import android.content.Context;

import com.cn.lanronix.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji table, read from the asset "emoji": one "drawable_name,[code]" a line. emojiLists
 * holds it in pages of PAGE_SIZE, as the emoji panel shows them.
 */
public class EmojiPattern {
	public static final int PAGE_SIZE = 20;
	private static EmojiPattern instance;
	public List<List<Emoji>> emojiLists = new ArrayList<List<Emoji>>();

	public static synchronized EmojiPattern getInstace() {
		if (instance == null) {
			instance = new EmojiPattern();
		}
		return instance;
	}

	public synchronized void getFileText(Context context) {
		List<List<Emoji>> pages = new ArrayList<List<Emoji>>();
		for (String line : Utils.getFromAssets(context, "emoji").split("\n")) {
			String[] parts = line.trim().split(",", 2);
			if (parts.length < 2) {
				continue;
			}
			int id = context.getResources().getIdentifier(parts[0], "drawable", context.getPackageName());
			if (id == 0) {
				continue;
			}
			if (pages.isEmpty() || pages.get(pages.size() - 1).size() == PAGE_SIZE) {
				pages.add(new ArrayList<Emoji>());
			}
			pages.get(pages.size() - 1).add(new Emoji(id, parts[1]));
		}
		emojiLists = pages;
	}
}
