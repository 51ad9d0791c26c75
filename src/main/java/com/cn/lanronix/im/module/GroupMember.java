package com.cn.lanronix.im.module;

/**
 * A message's sender as its by2 JSON tells (userId, userName, nickName, userImage); the chat
 * reads the avatar.
 */
public class GroupMember {
	private String userImage;

	public String getUserImage() {
		return userImage;
	}
}
