/*
 * Response model holding one public keyword field, also returned by its getter.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module;

public class SRP extends ResponseObject{
	
	public String keyword;

	public String getKeyword() {
		return keyword;
	}
	
}
