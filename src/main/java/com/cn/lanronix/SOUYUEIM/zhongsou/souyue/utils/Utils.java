package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import org.apache.http.message.BasicNameValuePair;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Utils {

	/**
	 * Whether ZSSecret's native library loaded; null until first asked.
	 */
	private static Boolean secretLoaded;

	/**
	 * Requests are encrypted only when ZSSecret's native library (libencrypt) can be loaded.
	 * The answer is found once and remembered.
	 */
	public static synchronized boolean isEncryt(String url) {
		if (secretLoaded == null) {
			try {
				// runs ZSSecret's static block, which loads the library
				Class.forName(ZSSecret.class.getName(), true,
						Utils.class.getClassLoader());
				secretLoaded = true;
			} catch (LinkageError e) {
				secretLoaded = false;
			} catch (ClassNotFoundException e) {
				secretLoaded = false;
			}
		}
		return secretLoaded;
	}

	/**
	 * The params as an url-encoded query "k=v&k2=v2"; with encrypt, that query passed through
	 * ZSSecret.encrypt.
	 */
	public static String encryptGet(Map<String, Object> params, boolean encrypt) {
		String query = toQuery(params);
		return encrypt ? ZSSecret.encrypt(query) : query;
	}

	/**
	 * The params as form fields. When the url is encrypted, the whole query goes through
	 * ZSSecret.encrypt and is sent as the one field "data". A non-empty postContent is sent as
	 * the field "content".
	 */
	public static List<BasicNameValuePair> encryptToPostEntity(String url,
			Map<String, Object> params, String postContent) {
		List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		if (isEncryt(url)) {
			list.add(new BasicNameValuePair("data", ZSSecret
					.encrypt(toQuery(params))));
		} else {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				list.add(new BasicNameValuePair(e.getKey(), valueOf(e.getValue())));
			}
		}
		if (postContent != null && postContent.length() > 0) {
			list.add(new BasicNameValuePair("content", postContent));
		}
		return list;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * The file path behind a picked or taken picture. A content uri with no file path is
	 * copied into the cache folder and that copy's path is returned; null if it can't be read.
	 */
	public static String getPicPathFromUri(Uri uri, Activity activity) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).isFile()) {
					return path;
				}
			}
		} catch (Exception e) {
			// no such column: copy below
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = activity.getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			File file = new File(activity.getCacheDir(), "pic_"
					+ System.currentTimeMillis() + ".jpg");
			out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			closeQuietly(out);
			closeQuietly(in);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				// nothing more to do
			}
		}
	}

	/**
	 * Whether some activity can answer the intent.
	 */
	public static boolean isIntentSafe(Activity activity, Intent intent) {
		return !activity.getPackageManager().queryIntentActivities(intent, 0)
				.isEmpty();
	}

	private static String toQuery(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(valueOf(e.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always there
		}
		return sb.toString();
	}

	private static String valueOf(Object o) {
		return o == null ? "" : String.valueOf(o);
	}
}
