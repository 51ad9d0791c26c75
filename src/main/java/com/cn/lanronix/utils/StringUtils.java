package com.cn.lanronix.utils;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.cn.lanronix.ui.UJApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * A mainland mobile number: 11 digits starting with 13-19.
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
	}

	/**
	 * Each character as a backslash-u escape of four hex digits, e.g. "张" gives "\\u5f20".
	 */
	public static String enUnicode(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	/**
	 * The appkey sent with each request: the MD5 of the token, in lower-case hex.
	 */
	public static String getAppkey(String token) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((token == null ? "" : token).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : md5) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Text as the hex of its GBK bytes, two upper-case digits a byte, e.g. "家" gives "BCD2".
	 */
	public static String hanzi2Hex(String str) {
		if (str == null) {
			return "";
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : str.getBytes("GBK")) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return str;
		}
	}

	/**
	 * The text whose GBK bytes the hex gives, the reverse of hanzi2Hex; a value that is not such
	 * hex is given back as it is.
	 */
	public static String hexToStringGBK(String hex) {
		if (hex == null || hex.length() == 0 || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
			return hex == null ? "" : hex;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		try {
			return new String(bytes, "GBK");
		} catch (Exception e) {
			return hex;
		}
	}

	/**
	 * Saves the bitmap as a JPEG of that name in the app's picture cache folder and gives the file.
	 */
	public static File saveFile(Bitmap bm, String fileName) throws IOException {
		if (bm == null) {
			throw new IOException("no bitmap to save as " + fileName);
		}
		File dir = UJApplication.getInstance().getExternalCacheDir();
		if (dir == null) {
			dir = UJApplication.getInstance().getCacheDir();
		}
		dir = new File(dir, "pictures");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("can't make " + dir);
		}
		File file = new File(dir, fileName);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * The text with the characters from start to end (end excluded) drawn in the colour, e.g. a
	 * story's type label at the head of its content.
	 */
	public static CharSequence getHighLightText(String text, int color, int start, int end) {
		SpannableString span = new SpannableString(text == null ? "" : text);
		end = Math.min(end, span.length());
		if (start >= 0 && start < end) {
			span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return span;
	}
}
