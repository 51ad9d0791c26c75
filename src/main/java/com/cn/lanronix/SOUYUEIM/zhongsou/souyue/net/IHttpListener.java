/*
 * Single-method listener given a context string and an AjaxStatus through onHttpError.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

import com.cn.lanronix.SOUYUEIM.androidquery.callback.AjaxStatus;

public interface IHttpListener {
	void onHttpError(String context, AjaxStatus data);
}
