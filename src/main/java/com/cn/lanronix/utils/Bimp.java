package com.cn.lanronix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers.
 */
public class Bimp {

	/**
	 * Reads a drawable/mipmap resource as an RGB_565 bitmap (half the memory of ARGB_8888).
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Shrinks a bitmap by powers of two until neither side is over 1000 px (JPEG round trip, so
	 * the copy has no alpha). The source bitmap is left as it is.
	 */
	public static Bitmap revitionImageSize(Bitmap bitmap) throws IOException {
		return revitionImageSize(bitmap, 1000);
	}

	/**
	 * As revitionImageSize(Bitmap), with the longest side allowed; 0 or less means 1000 px (a
	 * video's cover).
	 */
	public static Bitmap revitionImageSize(Bitmap bitmap, int maxSide) throws IOException {
		if (maxSide <= 0) {
			maxSide = 1000;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		byte[] data = out.toByteArray();
		out.close();
		int i = 0;
		while ((bitmap.getWidth() >> i) > maxSide || (bitmap.getHeight() >> i) > maxSide) {
			i++;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inPreferredConfig = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.RGB_565;
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		Bitmap result = BitmapFactory.decodeStream(in, null, options);
		in.close();
		if (result == null) {
			throw new IOException("cannot decode bitmap");
		}
		return result;
	}
}
