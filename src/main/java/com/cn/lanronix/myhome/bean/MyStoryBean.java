/*
 * Serializable record of one story entry: its text, media links, author details, a numeric
 * category with label conversion in both directions, and a creation time. The creation time is
 * held as a string of epoch seconds, which two getters turn into calendar-day forms. Only some
 * fields have setters; the rest are read-only here.
 */
package com.cn.lanronix.myhome.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyStoryBean implements Serializable {

	private String id;

	private String title;

	private int contentType;

	private String recordContent;
	
	/**
	 * Epoch seconds as text. getDate and getDateOfLong multiply it by 1000 to get milliseconds,
	 * and they throw NumberFormatException when it is null or not a whole number.
	 */
	private String create_at;
	
	private String fromHeadIcon;
	
	private String fromName;
	
	private String address;

	private int fromId;
	
	private String voiceUrl;

	private int recordType;

	private String vedioUrl;

	private String pictureUrls;

	private String voiceTime;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getContentType() {
		return contentType;
	}

	public String getFromHeadIcon() {
		return fromHeadIcon;
	}

	public int getFromId() {
		return fromId;
	}

	public String getId() {
		return id;
	}

	public String getPictureUrls() {
		return pictureUrls;
	}

	public void setPictureUrls(String pictureUrls) {
		this.pictureUrls = pictureUrls;
	}

	public String getRecordContent() {
		return recordContent;
	}

	public void setRecordContent(String recordContent) {
		this.recordContent = recordContent;
	}

	public int getRecordType() {
		return recordType;
	}

	/**
	 * Maps each of eight fixed Chinese labels to a code from 1 to 8. Any other label leaves
	 * recordType unchanged, and a null label throws NullPointerException from the string switch.
	 */
	public void setRecordType(String record) {
		switch (record) {
		case "默认":
			recordType =1;
			break;
		case "生活点滴":
			recordType =2;
			break;
		case "旅行记忆":
			recordType =3;
			break;
		case "兴趣爱好":
			recordType =4;
			break;
		case "家人":
			recordType =5;
			break;
		case "孩子":
			recordType =6;
			break;
		case "经历":
			recordType =7;
			break;
		case "回忆":
			recordType =8;
			break;
		}
	}

	public String getRecordTypeString() {
		// Starts at the code-1 label, so an unset code 0 or any value outside 1 to 8 still yields
		// that label.
		String resoult = "默认";
		switch (getRecordType()) {
		case 1:
			resoult = "默认";
			break;
		case 2:
			resoult = "生活点滴";
			break;
		case 3:
			resoult = "旅行记忆";
			break;
		case 4:
			resoult = "兴趣爱好";
			break;
		case 5:
			resoult = "家人";
			break;
		case 6:
			resoult = "孩子";
			break;
		case 7:
			resoult = "经历";
			break;
		case 8:
			resoult = "回忆";
			break;
		}
		return resoult;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	public String getVoiceTime() {
		return voiceTime;
	}
	
	public String getVoiceUrl() {
		return voiceUrl;
	}

	public String getDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		String sd = sdf.format(new Date(Long.parseLong(create_at) * 1000));
		return sd;
	}

	public long getDateOfLong() {
		// Reads the year, month and day digits as one long in the default time zone, so comparing
		// two results orders entries by calendar day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String sd = sdf.format(new Date(Long.parseLong(create_at) * 1000));
		return Long.parseLong(sd);
	}

	public String getFromName() {
		return fromName;
	}

}
