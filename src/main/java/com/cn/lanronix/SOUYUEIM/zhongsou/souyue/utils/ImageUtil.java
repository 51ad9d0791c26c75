package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures picked for a chat or a story: read scaled down, shrunk to fit a box, saved as JPEG.
 */
public class ImageUtil {
	/** the longer side a picture is read at */
	private static final int MAX_SIDE = 1280;

	/**
	 * The file's name without folder and extension: "/a/b/c.jpg" gives "c".
	 */
	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		String name = new File(path).getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * A folder of the app's cache (external when mounted), made if missing.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File base = context.getExternalCacheDir();
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, uniqueName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * The picture read with its longer side brought down to about MAX_SIDE; null when it is not a
	 * picture.
	 */
	public static Bitmap extractThumbNail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.max(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * The bitmap scaled to fit inside width x height, keeping its shape.
	 */
	public static Bitmap zoomImg(Bitmap bm, int width, int height) {
		float scale = Math.min((float) width / bm.getWidth(), (float) height / bm.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/**
	 * Saves the bitmap as JPEG under dir/name.
	 *
	 * @return the saved file's path, null when it could not be written
	 */
	public static String saveBitmap(Context context, Bitmap bm, File dir, String name) {
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
