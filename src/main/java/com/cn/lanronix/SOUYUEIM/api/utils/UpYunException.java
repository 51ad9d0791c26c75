package com.cn.lanronix.SOUYUEIM.api.utils;

/**
 * A failed upload: the file store's code and message.
 */
public class UpYunException extends Exception {
	public final int code;

	public UpYunException(int code, String message) {
		super(message);
		this.code = code;
	}
}
