package com.cn.lanronix.im.emoji;

/**
 * One emoji: its picture and the text code, such as "[微笑]", that stands for it in a message.
 */
public class Emoji {
	private int id;
	private String character;

	public Emoji(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public String getCharacter() {
		return character;
	}
}
