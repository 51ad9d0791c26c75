package com.cn.lanronix.im.emoji;

/**
 * The emoji table of the IM chat screens: the same table, kept apart from the one of the other
 * screens.
 */
public class IMEmojiPattern extends EmojiPattern {
	private static IMEmojiPattern instance;

	public static synchronized IMEmojiPattern getInstace() {
		if (instance == null) {
			instance = new IMEmojiPattern();
		}
		return instance;
	}
}
