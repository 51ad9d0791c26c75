/*
 * Encrypts strings in native code from the encrypt library, loaded when the class initializes.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils;

public class ZSSecret {

	public native static String encrypt(String str);

	static {
		System.loadLibrary("encrypt");
	}
}
