package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net;

/**
 * Addresses of the souyue IM server. They stay fixed here; AQuery sends them through
 * QHttpClientImpl.rebase, which points them at the replacement server when that is set.
 */
public class UrlConfig {
	private static final String HOST = "http://api.homeapp.example/";

	public static String friendCreateList = HOST + "friend/createList";
	public static String COLLECTLOG = HOST + "log/collect";
	public static String updateClientId = HOST + "push/updateClientId";

	// 0: the push service's live servers, 1: its test servers
	private static int PUSH_TEST = 0;

	public static int getPUSH_TEST() {
		return PUSH_TEST;
	}
}
