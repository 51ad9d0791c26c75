/*
 * Abstract base whose subclasses receive an AjaxStatus through onHttpCodeError.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

import com.cn.lanronix.SOUYUEIM.androidquery.callback.AjaxStatus;

public abstract class IHttpContext {
	
	public abstract void onHttpCodeError(AjaxStatus data);
}
