package com.cn.lanronix.SOUYUEIM.androidquery.callback;

/**
 * Turns the raw bytes of a reply into the object the callback is given.
 */
public interface Transformer {
	<T> T transform(String url, Class<T> type, String encoding, byte[] data,
			AjaxStatus status);
}
