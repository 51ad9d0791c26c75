/*
 * Wraps a parsed JSON object and reads the status number from its "head" object.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

import com.google.gson.JsonObject;

public class HttpJsonResponse {
	public JsonObject json;
	public HttpJsonResponse(JsonObject json) {
		this.json = json;
	}
	
	public JsonObject getHead() {
		return json.getAsJsonObject("head");
	}
	
	/**
	 * Returns -1 when json or head is missing, or status is absent or not numeric.
	 */
	public int getCode() {
		int status = -1;
		try {
			status = getHead().get("status").getAsInt();
		} catch (Exception e) {

		}
		return status;
	}

}
