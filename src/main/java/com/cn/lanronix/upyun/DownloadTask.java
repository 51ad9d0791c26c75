package com.cn.lanronix.upyun;

import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.utils.L;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves one picture from its URL into the phone's pictures folder (the app's own pictures folder
 * when that one can't be written); run it on a pool thread. The listener hears on the main thread
 * whether the picture was saved, so it may be set just after the task is handed to the pool.
 */
public class DownloadTask implements Runnable {
	private Context context;
	private String url;
	private OnResultListener listener;

	public interface OnResultListener {
		void success();

		void fail();
	}

	public DownloadTask(Context context, String url) {
		this.context = context.getApplicationContext();
		this.url = url;
	}

	public void setResultListener(OnResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		File saved = null;
		try {
			saved = download();
			// shown in the phone's gallery
			MediaScannerConnection.scanFile(context, new String[]{saved.getAbsolutePath()}, null, null);
			L.debug("upyun", "图片已保存：" + saved);
		} catch (IOException e) {
			L.debug("upyun", "图片下载失败：" + url + " " + e);
		}
		final boolean ok = saved != null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (ok) {
					listener.success();
				} else {
					listener.fail();
				}
			}
		});
	}

	private File download() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(QHttpClientImpl.rebase(url)).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		try {
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + status);
			}
			File file = target();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
			} catch (IOException e) {
				out.close();
				file.delete();
				throw e;
			} finally {
				in.close();
				out.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * The file to save in, named after the URL's last part without its query or version suffix
	 * ("a.jpg!sm1" gives a.jpg).
	 */
	private File target() throws IOException {
		String name = url.replaceAll("[?#].*$", "");
		name = name.substring(name.lastIndexOf('/') + 1);
		if (name.indexOf('!') >= 0) {
			name = name.substring(0, name.indexOf('!'));
		}
		if (name.length() == 0) {
			name = "IMG_" + System.currentTimeMillis();
		}
		if (name.indexOf('.') < 0) {
			name = name + ".jpg";
		}
		File[] dirs = {
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
						? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) : null,
				context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)};
		for (File dir : dirs) {
			if (dir != null && (dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
				return new File(dir, name);
			}
		}
		throw new IOException("no pictures folder to save in");
	}
}
