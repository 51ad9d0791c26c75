/*
 * Holds the state of one download task: its url, the status-bar notification and its id, a
 * listener for progress, and the set of service tasks waiting on this download.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.service.download;

import android.app.Notification;

import java.util.HashSet;

/**
 * 保存一个下载任务的信息：名字、url、通知栏通知内容、等
 */
public class DownloadInfo {
	// 文件名字
	public String name = "*.APK";
	// 该下载任务的名字
	public String event;
	// 该下载任务的url
	public String url;
	// 该下载任务在通知栏的通知id
	public int notifyId;
	// 服务中当前所有的等待该任务下载完成的任务
	public HashSet<String> serviceTask;
	// 该下载任务在通知栏的通知对象
	public Notification notification;
	// 该下载任务的监听器
	public DownloadService.OnDownloadListener listener;

	public DownloadInfo(String url, int notifyId, Notification notification) {
		this.url = url;
		this.notifyId = notifyId;
		this.notification = notification;
	}
}
