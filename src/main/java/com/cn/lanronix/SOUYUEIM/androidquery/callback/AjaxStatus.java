package com.cn.lanronix.SOUYUEIM.androidquery.callback;

/**
 * The outcome of one ajax call: the HTTP status code, or -101 when no reply came.
 */
public class AjaxStatus {
	private int code;
	private String message;

	public AjaxStatus(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
