package com.cn.lanronix.im.module;

/**
 * The text of a gif message (content type 22), sent as JSON: the sticker's name and address and
 * its size in pixels.
 */
public class SendGifBean {
	private String gif_name;
	private String gif_url;
	private String gif_w;
	private String gif_h;

	public String getGif_name() {
		return gif_name;
	}

	public void setGif_name(String gif_name) {
		this.gif_name = gif_name;
	}

	public String getGif_url() {
		return gif_url;
	}

	public void setGif_url(String gif_url) {
		this.gif_url = gif_url;
	}

	public String getGif_w() {
		return gif_w;
	}

	public void setGif_w(String gif_w) {
		this.gif_w = gif_w;
	}

	public String getGif_h() {
		return gif_h;
	}

	public void setGif_h(String gif_h) {
		this.gif_h = gif_h;
	}
}
