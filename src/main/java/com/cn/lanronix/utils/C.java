package com.cn.lanronix.utils;

/**
 * Values shared between screens while the app runs.
 */
public class C {
	/** the installed version name, set by the splash screen */
	public static String SOFT_VERSION = "";
	/** which screen plays a video full screen (768 = someone's shares) */
	public static int FULL_VIDEO_TYPE = 0;
}
