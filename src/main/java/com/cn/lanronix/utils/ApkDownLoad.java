/*
 * Builds one DownloadManager request for the url, with the given title and description and the APK
 * MIME type. Its notification stays after completion. The request is enqueued at once.
 */
package com.cn.lanronix.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands the new APK's download to the system's download manager, which shows its progress.
 */
public class ApkDownLoad {
	private Context context;
	private String url;
	private String title;
	private String desc;

	public ApkDownLoad(Context context, String url, String title, String desc) {
		this.context = context;
		this.url = url;
		this.title = title;
		this.desc = desc;
	}

	public long execute() {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDescription(desc);
		request.setMimeType("application/vnd.android.package-archive");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The file goes to the app's external Downloads folder under the same fixed name every
		// time.
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "lanronix.apk");
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned id names this download to DownloadManager for later queries or removal.
		return manager.enqueue(request);
	}
}
