/*
 * Builds and starts AQuery requests for Http. Public methods collect parameters and call the doGet
 * or doPost overloads, which add device fields, encode the query or form body, and attach the JSON
 * transformer so responses arrive as HttpJsonResponse. The callback name, the request name plus
 * "Callback", is given to AQuery along with the Http instance. getInstance returns a new object on
 * each call.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

import android.util.Log;

import com.cn.lanronix.SOUYUEIM.androidquery.AQuery;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.User;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.platform.ConfigApi;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYSharedPreferences;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.TelephonyInfo;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.Utils;
import com.cn.lanronix.ui.UJApplication;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class HttpInternal {

	public static Random R = new Random();

	public static HttpInternal getInstance() {
		return new HttpInternal();
	}

	/**
	 * For example "friendCreateList" becomes "friendCreateListCallback".
	 */
	private String getCallbackMethod(String source) {
		return source + "Callback";
	}

	/**
	 * The shorter doGet overloads fill in defaults: refresh false, type null and timeoutMS -1.
	 */
	private AQuery doGet(Http http, String url, String method,
			Map<String, Object> params) {

		return doGet(http, url, method, params, false);
	}

	private AQuery doGet(Http http, String url, String method,
			Map<String, Object> params, boolean refresh) {
		return doGet(http, url, method, params, refresh, null);
	}

	private AQuery doGet(Http http, String url, String method,
			Map<String, Object> params, boolean refresh, String type) {
		return doGet(http, url, method, params, refresh, type, -1);
	}

	/**
	 * The caller's params map is changed in place: it gains the URL's own query pairs and then vc,
	 * state and imei, and later puts replace earlier keys.
	 */
	private AQuery doGet(Http http, String url, String method,
			Map<String, Object> params, boolean refresh, String type,
			int timeoutMS) {

		// Renames any vc key already in the URL so the version added below is the only vc. Java
		// reads "$11" as group 1 followed by a literal 1, so "a?vc=5&x=2" becomes "a?1=5&x=2".
		url = url.replaceAll("([\\?|&])vc=", "$11=");
		// copy the query parameters of the url into params
		String[] split = url.split("\\?");
		if (split.length > 1) {
			String[] split3 = split[1].split("\\&");
			for (int i = 0; i < split3.length; i++) {
				// Pairs with no value, such as "k" or "k=", are skipped, and only the text between
				// the first and second "=" is kept as the value.
				String[] split2 = split3[i].split("=");
				if (split2.length > 1) {
					params.put(split2[0], split2[1]);
				}
			}
		}

		params.put("vc", DeviceInfo.getAppVersion());
		params.put("state",
				TelephonyInfo.getSimState(UJApplication.getInstance()));
		params.put("imei", DeviceInfo.getDeviceId());
		String get = null;
		// For URLs that Utils.isEncryt accepts, the encrypted and plain query strings are joined
		// with "|||" and passed to AQuery as one string.
		if (Utils.isEncryt(url)) {
			String get_en = split[0] + "?" + Utils.encryptGet(params, true);
			String get_def = split[0] + "?" + Utils.encryptGet(params, false);

			get = get_en + "|||" + get_def;
		} else {
			get = split[0] + "?" + Utils.encryptGet(params, false);
		}
		AQuery aquery = new AQuery(UJApplication.getInstance());
		// The cache policy comes from the Http object and is 2 unless a caller changes it.
		aquery.cachePolicy = http.cachePolicy;
		return aquery.transformer(JsonTransformer.getInstance())
				.ajax(get, HttpJsonResponse.class, http,
						getCallbackMethod(method), refresh, type, timeoutMS);
	}

	private AQuery doPost(Http http, String url, String method,
			Map<String, Object> params) {
		return doPost(http, url, method, params, "");
	}

	/**
	 * Unlike doGet, this adds only the state field, and it too changes the caller's params map in
	 * place.
	 */
	private AQuery doPost(final Http http, String url, String method,
			Map<String, Object> params, String postContent) {
		String temp_url = url;
		params.put("state",
				TelephonyInfo.getSimState(UJApplication.getInstance()));
		List<BasicNameValuePair> p = Utils.encryptToPostEntity(url, params,
				postContent);
		Map<String, Object> post = new HashMap<String, Object>();
		// If UTF-8 encoding fails, the stack trace is printed and the request is still sent with
		// an empty post map.
		try {
			post.put("%entity", new UrlEncodedFormEntity(p, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Log.d("httpDo", "post=>true" + "\n" + temp_url);
		// The URL goes to AQuery unchanged; the form entity travels under the "%entity" key.
		return new AQuery(UJApplication.getInstance()).transformer(
				JsonTransformer.getInstance()).ajax(url, post,
				HttpJsonResponse.class, http, getCallbackMethod(method), true,
				postContent);
	}

	/**
	 * Returns null without sending anything when no user is logged in. Latitude, longitude, city
	 * and province fall back to empty strings when they are not saved.
	 */
	public AQuery updateClientId(Http http, String method) {
		String clientid = "0";
		User user = SYUserManager.getInstance().getUser();
		AQuery aQuery = null;
		if (clientid == null || clientid.length() == 0 || user == null) {
			return aQuery;
		}
		Log.d("updateClientId", "method=" + method + ",clientId=" + clientid
				+ ",uid=" + user.userId());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("clientId", clientid + "");
		params.put("uid", user.userId());
		params.put("method", method);
		params.put("type", "tuita");
		params.put("v", DeviceInfo.getAppVersion());
		params.put("op", DeviceInfo.getIMSI());
		if (ConfigApi.isSouyue()) {
		}
		params.put("lat", SYSharedPreferences.getInstance()
				.getString("KEY_LAT", ""));
		params.put("long", SYSharedPreferences.getInstance()
				.getString("KEY_LNG", ""));
		params.put("ct", SYSharedPreferences.getInstance()
				.getString("KEY_CITY", ""));
		params.put("pv", SYSharedPreferences.getInstance()
				.getString("KEY_PROVINCE", ""));
		return doPost(http, UrlConfig.updateClientId, "updateClientId", params);
	}

	public AQuery friendCreateList(Http http, String token, String column_type,
			String lastId, long uid, long count, int status) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("token", token);
		params.put("column_type", column_type);
		params.put("lastId", lastId);
		// A count of zero or less leaves the count key out.
		if (count > 0) {
			params.put("count", count);
		}

		params.put("uid", uid);
		params.put("status", status);

		// Passes refresh as true, while getNotifitionLog keeps the default false.
		return doGet(http, UrlConfig.friendCreateList, "friendCreateList",
				params, true);
	}

	/**
	 * The caller's map is sent and also receives the fields that doGet adds.
	 */
	public AQuery getNotifitionLog(Http http, Map<String, Object> params) {
		return doGet(http, UrlConfig.COLLECTLOG, "getNotifitionLog", params);
	}
}
