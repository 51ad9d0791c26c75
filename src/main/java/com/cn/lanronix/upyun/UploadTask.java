package com.cn.lanronix.upyun;

import com.cn.lanronix.SOUYUEIM.api.Uploader;
import com.cn.lanronix.SOUYUEIM.api.utils.UpYunException;
import com.cn.lanronix.SOUYUEIM.api.utils.UpYunUtils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.UUID;

/**
 * Uploads one picture to a bucket of the file store; run it on a pool thread. The listener hears
 * on the main thread the file's path in the bucket (the picture's URL is SPACE_URL + path) or the
 * failure.
 */
public class UploadTask implements Runnable {
	public String SOURCE_FILE;
	public File file;
	public String JU_API_KEY;
	public String BUCKET;
	public String SPACE_URL;
	private OnResultListener listener;

	public interface OnResultListener {
		void success(String path, String sourcefile);

		void fail(String msg, File failfile);

		void upProgress(long current, long total, float progress, long speed);
	}

	public void setResultListener(OnResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		String path = null;
		String error = null;
		try {
			String name = file.getName();
			String saveKey = "/" + BUCKET + "/{year}{mon}{day}/" + UUID.randomUUID().toString().replace("-", "")
					+ (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
			String policy = UpYunUtils.makePolicy(saveKey, Uploader.getExpiration(), BUCKET);
			path = Uploader.upload(policy, UpYunUtils.signature(policy + "&" + JU_API_KEY),
					"http://v0.api.upyun.com/" + BUCKET, file);
		} catch (UpYunException e) {
			error = e.getMessage();
		}
		final String result = path;
		final String msg = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (result != null) {
					listener.upProgress(file.length(), file.length(), 1f, 0);
					listener.success(result, SOURCE_FILE);
				} else {
					listener.fail(msg, file);
				}
			}
		});
	}
}
