package com.cn.lanronix.im.emoji;

import com.cn.lanronix.R;

/**
 * The chat's two gif sticker sets: for each, the names shown, the pictures, the names and
 * addresses they are sent with, and how many there are.
 */
public class GifInfo {
	private static final String HOST = "http://im-gif.b0.upaiyun.com/";

	public static final String[] NEWSOUXIAOYUEREALNAME = {"开心", "害羞", "委屈", "再见"};
	public static final int[] NEWSOUXIAOYUEGIF = {R.drawable.gif_souxiaoyue_1, R.drawable.gif_souxiaoyue_2,
			R.drawable.gif_souxiaoyue_3, R.drawable.gif_souxiaoyue_4};
	public static final String[] NEWSOUXIAOYUENAME = {"souxiaoyue_1", "souxiaoyue_2", "souxiaoyue_3", "souxiaoyue_4"};
	public static final String[] NEWSOUXIAOYUEURL = {HOST + "souxiaoyue/1.gif", HOST + "souxiaoyue/2.gif",
			HOST + "souxiaoyue/3.gif", HOST + "souxiaoyue/4.gif"};
	public static final int NEWSOUXIAOYUE = NEWSOUXIAOYUEGIF.length;

	public static final String[] CLOUDREALNAME = {"晴天", "下雨", "打雷", "彩虹"};
	public static final int[] CLOUDGIF = {R.drawable.gif_cloud_1, R.drawable.gif_cloud_2,
			R.drawable.gif_cloud_3, R.drawable.gif_cloud_4};
	public static final String[] CLOUDNAME = {"cloud_1", "cloud_2", "cloud_3", "cloud_4"};
	public static final String[] CLOUDURL = {HOST + "cloud/1.gif", HOST + "cloud/2.gif",
			HOST + "cloud/3.gif", HOST + "cloud/4.gif"};
	public static final int CLOUD = CLOUDGIF.length;
}
