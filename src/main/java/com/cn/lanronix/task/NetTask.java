/*
 * Starts server requests. One overload hands a URL, form parameters and optional headers to a
 * fresh QHttpClientImpl. The gateway overload picks the endpoint from the L.debug flag and
 * delegates to the first, so responses reach the caller only through the supplied RequestHandler.
 */
package com.cn.lanronix.task;

import android.content.Context;
import android.text.TextUtils;

import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.http.QHttpHeader;
import com.cn.lanronix.utils.L;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 所有网络请求的启动类
 */
public class NetTask {
	public static String REQ_SUGGEST = "/user/addFeedBack";  //反馈
	public static String REQ_SUGGEST_ACT= "7";
	/**
	 * <pre>
	 * 通过HTTP发送POST请求
	 * 此模块将用于与服务器进行数据交互
	 * </pre>
	 * @param reqId 请求的ID描述
	 * @param url 请求的URL
	 * @param params 请求的参数
	 * @param handler 响应回调,主要用于接收网络请求数据
	 */
	public static void executeRequestByPost(String reqId, String url, Map<String, String> params, QHttpClient.RequestHandler handler, List<QHttpHeader> headlist) {
		// An empty reqId or url is only logged, and the request is still sent.
		if (TextUtils.isEmpty(reqId) || TextUtils.isEmpty(url)) {
			L.debug("nettask", "错误的请求参数,reqId:" + reqId + ",url:" + url);
		}
		// Each call builds a new client, so no client state is shared between requests.
		QHttpClient httpClient = new QHttpClientImpl();
		L.debug("nettask", "reqId:" + reqId + "url:" + url);
		httpClient.executeByPost(reqId, url, params, headlist, handler);
	}

	/**
	 * <pre>
	 * 向网关接口发送POST请求
	 * </pre>
	 * @param reqId 请求的ID描述
	 * @param params 请求的参数
	 * @param handler 响应回调,主要用于接收网络请求数据
	 */
	public static void executeRequestByPost(Context context, String reqId, Map<String, String> params, QHttpClient.RequestHandler handler) {
		// The JSON object is built only for the log line; the raw params map is what gets posted.
		JSONObject   jsonObject = new JSONObject(params);
		L.debug("nettask", "request jsonObject = "+ jsonObject.toString());

		// L.debug selects the test gateway, otherwise the production gateway is used, both without
		// extra headers.
		if(L.debug){
			//公网测试
			executeRequestByPost(reqId, "http://203.0.113.19/home/service/index.php?s=/api/Gate/index/", params, handler, null);
		}else{
			executeRequestByPost(reqId, "https://www.homeapp.example/home/service/index.php?s=/V2/Gate/index/", params, handler, null);
		}

	}
}
