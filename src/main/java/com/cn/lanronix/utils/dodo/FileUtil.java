package com.cn.lanronix.utils.dodo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text files in the app's private storage, used to keep the last answer of a list for offline use.
 */
public class FileUtil {

	/** Replaces the private file's text; a failure is only logged. */
	public void writePrivate(Context context, String fileName, String text) {
		try {
			FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			try {
				out.write((text == null ? "" : text).getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Logger.d("FileUtil", "can't write " + fileName + ": " + e);
		}
	}

	/** The private file's text, or null when there is none. */
	public String readPrivate(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
