package com.cn.lanronix.utils;

/**
 * Values shared between screens while the app runs.
 */
public class C {
	/** the installed version name, set by the splash screen */
	public static String SOFT_VERSION = "";
	/** which screen plays a video full screen (768 = someone's shares) */
	public static int FULL_VIDEO_TYPE = 0;
	/** the family tree's starting zoom (1 = natural size) */
	public static float ZOOM_SCALE = 1.0f;
	/** 1 once a relative was added from AddNewHomeActivity: that screen closes when shown again */
	public static int ADD_NEW_HOME = 0;
	/** set once the user's own home (its family group) was created */
	public static boolean EXIST_MYHOME = false;
	/** set while a share to relatives is being sent: a second send waits until it is done */
	public static boolean isTuching = false;
	/** set when a post was sent to the friends circle: the circle reloads when shown again */
	public static boolean isShareDataChanged = false;
	/** set by the full-screen player when its video played to the end */
	public static boolean isPlayerFinish = false;
}
