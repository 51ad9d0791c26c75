/*
 * Shared AQuery transformer that parses response bytes as a JSON object and wraps the result in
 * HttpJsonResponse, whatever type is requested.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

import com.cn.lanronix.SOUYUEIM.androidquery.callback.AjaxStatus;
import com.cn.lanronix.SOUYUEIM.androidquery.callback.Transformer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonTransformer implements Transformer {
	private static JsonTransformer instance;
	
	public static JsonTransformer getInstance() {
		// The instance is created on the first call and reused after that.
		if (instance == null) {
			instance = new JsonTransformer();
		}
		return instance;
	}
	
	private JsonTransformer() {

	}

	@Override
	public <T> T transform(String url, Class<T> type, String encoding,
			byte[] data, AjaxStatus status) {
		HttpJsonResponse t = null;
		try {
			// Decodes with the platform default charset; the encoding argument is not used.
			String string = new String(data);
			t = new HttpJsonResponse((JsonObject) new JsonParser().parse(string));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (T) t;
	}
}
