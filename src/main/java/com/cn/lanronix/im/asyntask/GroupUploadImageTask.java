package com.cn.lanronix.im.asyntask;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.ChatMsgEntity;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.service.ZSAsyncTask;
import com.cn.lanronix.im.ac.GroupChatActivity;

import java.io.File;

/**
 * Uploads a picture of the group chat, then sends its message. Written so far only as far as
 * the group chat calls it (made and started); the upload comes with picture messages.
 */
public class GroupUploadImageTask extends ZSAsyncTask<Void, Void, String> {
	private final Object callbackHandler;
	private final long uid;
	private final File file;
	private final ChatMsgEntity entity;
	private final GroupChatActivity.MessageManager messageManager;
	private final String localPath;
	private final boolean isVertical;
	private final float minWidth;
	private final float minHeight;

	public GroupUploadImageTask(Object callbackHandler, long uid, File file, ChatMsgEntity entity,
								GroupChatActivity.MessageManager messageManager, String localPath, boolean isVertical,
								float minWidth, float minHeight) {
		this.callbackHandler = callbackHandler;
		this.uid = uid;
		this.file = file;
		this.entity = entity;
		this.messageManager = messageManager;
		this.localPath = localPath;
		this.isVertical = isVertical;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
	}

	@Override
	protected String doInBackground(Void... params) {
		return null;
	}
}
