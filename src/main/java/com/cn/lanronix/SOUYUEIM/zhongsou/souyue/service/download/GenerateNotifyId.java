/*
 * Hands out notification ids per download url, keeping every url seen in a static list shared by
 * all calls.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.service.download;

import java.util.ArrayList;

/**
 * 生成下载任务通知栏id
 */
public class GenerateNotifyId {

	private static ArrayList<String> notifyIds = new ArrayList<String>();
	/**
	 * @return 根据url地址获取一个id
	 */
	public static int generateNotifyId(String url) {
		int index = notifyIds.indexOf(url);
		if(index==-1){
			notifyIds.add(url);
			// After adding, size is the new url's position counted from 1, so the first url yields
			// 1.
			index = notifyIds.size();
		} else {
			index += 1000;
		}
		return index;
	}

}
