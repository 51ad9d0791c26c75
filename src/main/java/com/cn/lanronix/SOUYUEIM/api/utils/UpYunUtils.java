package com.cn.lanronix.SOUYUEIM.api.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * The file store's form-upload policy and signature.
 */
public class UpYunUtils {

	/**
	 * The policy: {"save-key", "expiration", "bucket"} as Base64 JSON.
	 */
	public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
		try {
			JSONObject policy = new JSONObject();
			policy.put("save-key", saveKey);
			policy.put("expiration", expiration);
			policy.put("bucket", bucket);
			return Base64.encodeToString(policy.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new UpYunException(-1, e.toString());
		}
	}

	/**
	 * The signature of "policy&secret": its MD5.
	 */
	public static String signature(String source) {
		return md5(source);
	}

	public static String md5(String source) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
