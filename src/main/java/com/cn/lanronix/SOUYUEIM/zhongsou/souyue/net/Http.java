/*
 * Front object that callers build around a callback handler and use to start requests. Each
 * request method passes itself to a new HttpInternal, which builds the query string or form body
 * and returns the AQuery running the request. The cachePolicy field is read on the GET path and
 * copied onto that AQuery.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.cn.lanronix.SOUYUEIM.androidquery.AQuery;
import com.cn.lanronix.ui.UJApplication;

import java.util.Map;

public class Http {
	private Object callbackHandler;
	/**
	 * Only HttpInternal.doGet copies this onto the AQuery; POST requests leave it unused.
	 */
	int cachePolicy = 2;

	public Object getCallbackHandler() {
		return callbackHandler;
	}

	public Http(Object callbackHandler) {
		this.callbackHandler = callbackHandler;
	}

	@SuppressWarnings("deprecation")
	public static boolean isNetworkAvailable() {
		try {
			ConnectivityManager cm = (ConnectivityManager) UJApplication
					.getInstance().getSystemService(
							Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

			if (activeNetInfo != null && activeNetInfo.isAvailable()
					&& activeNetInfo.isConnected()) {
				return true;
			}
		} catch (Exception e) {
			Log.v("connectivity", e.toString());
		}

		return false;
	}

	/**
	 * The method parameter is "login", but the callback name still comes from "updateClientId";
	 * the result is null when no user is logged in.
	 */
	public AQuery loginClientId() {

		return HttpInternal.getInstance().updateClientId(Http.this, "login");
	}

	public AQuery friendCreateList(String token, String column_type,
			String lastId, long uid, long count, int status) {
		return HttpInternal.getInstance().friendCreateList(Http.this,
				token, column_type, lastId, uid, count, status);
	}
	
	public AQuery getNotifitionLog(Map<String, Object> params) {
		return HttpInternal.getInstance().getNotifitionLog(Http.this, params);
	}
}
