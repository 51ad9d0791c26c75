package com.cn.lanronix.myhome.bean;

import android.text.TextUtils;

import com.yokeyword.indexablelistview.IndexEntity;

/**
 * One person to share to: a story book (type 0), a family reader (type 1) or a contact (type 2).
 * Two beans are the same person when they have the same uid, or, for people without an account,
 * the same phone and name, whatever their type.
 */
public class ShareToBean extends IndexEntity {
	private String uid;
	private String phone;
	private boolean select;
	/** 0 (a story book) unless set: ShareToActivity leaves a relative's story book at the default */
	private int type;
	private int shareNum;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getShareNum() {
		return shareNum;
	}

	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ShareToBean)) {
			return false;
		}
		ShareToBean other = (ShareToBean) o;
		if (!TextUtils.isEmpty(uid) || !TextUtils.isEmpty(other.uid)) {
			return TextUtils.equals(uid, other.uid);
		}
		return TextUtils.equals(phone, other.phone) && TextUtils.equals(getName(), other.getName());
	}

	@Override
	public int hashCode() {
		return !TextUtils.isEmpty(uid) ? uid.hashCode() : (phone == null ? 0 : phone.hashCode());
	}
}
