package com.cn.lanronix.utils;

import com.cn.lanronix.ui.UJApplication;

import java.io.File;

/**
 * The app's cache folders, made on first use.
 */
public class XgoFileUtils {

	public static String getPicSmailDir() {
		return dir("pic_small");
	}

	/** Where compressed videos wait for their upload. */
	public static String getVideoSmailDir() {
		return dir("video_small");
	}

	private static String dir(String name) {
		File root = UJApplication.getContext().getExternalCacheDir();
		File dir = new File(root != null ? root : UJApplication.getContext().getCacheDir(), name);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
