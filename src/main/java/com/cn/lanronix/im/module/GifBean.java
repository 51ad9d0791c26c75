package com.cn.lanronix.im.module;

/**
 * One gif sticker of a set: its picture, the name shown under it, the name and address it is
 * sent with.
 */
public class GifBean {
	private int gifid;
	private String realName;
	private String gifName;
	private String gifurl;

	public GifBean(int gifid, String realName, String gifName, String gifurl) {
		this.gifid = gifid;
		this.realName = realName;
		this.gifName = gifName;
		this.gifurl = gifurl;
	}

	public int getGifid() {
		return gifid;
	}

	public String getRealName() {
		return realName;
	}

	public String getGifName() {
		return gifName;
	}

	public String getGifurl() {
		return gifurl;
	}
}
