/*
 * Plain holder of the signed-in user's profile, with no checks: each field is read by a method of
 * its own name and written by its name_$eq method. Gson serializes the fields themselves, so the
 * field names are the stored JSON keys, and renaming a field loses that value for users already
 * saved.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module;

/**
 * The signed-in user of the IM part. The accessors keep their Scala-style names: name() reads,
 * name_$eq(...) writes. Stored as JSON by SYUserManager.
 */
public class User {
	/**
	 * Stays 0 when the stored JSON lacks it, which SYUserManager.getUserId then reports as "0",
	 * the same as when nobody is signed in.
	 */
	private long userId;
	private String name;
	private String image;
	private String token;
	private String email;
	private String userType;
	private String userName;
	private String bgUrl;
	private String signature;
	private String syuid; // no reader yet; kept in the stored JSON
	private int sex;

	public long userId() {
		return userId;
	}

	public void userId_$eq(long userId) {
		this.userId = userId;
	}

	public String name() {
		return name;
	}

	public void name_$eq(String name) {
		this.name = name;
	}

	public String image() {
		return image;
	}

	public void image_$eq(String image) {
		this.image = image;
	}

	public String token() {
		return token;
	}

	public void token_$eq(String token) {
		this.token = token;
	}

	public String email() {
		return email;
	}

	public void email_$eq(String email) {
		this.email = email;
	}

	public String userType() {
		return userType;
	}

	public void userType_$eq(String userType) {
		this.userType = userType;
	}

	public String userName() {
		return userName;
	}

	public void userName_$eq(String userName) {
		this.userName = userName;
	}

	public String bgUrl() {
		return bgUrl;
	}

	public void bgUrl_$eq(String bgUrl) {
		this.bgUrl = bgUrl;
	}

	public String signature() {
		return signature;
	}

	public void signature_$eq(String signature) {
		this.signature = signature;
	}

	public void syuid_$eq(String syuid) {
		this.syuid = syuid;
	}

	/**
	 * These accessors use bean-style names, but the JSON key is still "sex", taken from the field.
	 */
	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}
}
