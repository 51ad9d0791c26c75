package com.cn.lanronix.im.adapter;

import android.widget.ListView;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module.ChatMsgEntity;
import com.cn.lanronix.im.ac.IMChatActivity;
import com.cn.lanronix.utils.ReleaseBitmap;

import java.util.List;

/**
 * The rows of the one-to-one chat: the group chat's rows without the senders' names; a failed
 * message is sent again by the chat's MessageManager.
 */
public class IMChatMsgViewAdapter extends IMGroupChatMsgViewAdapter {
	private final IMChatActivity.MessageManager messageManager;

	public IMChatMsgViewAdapter(IMChatActivity context, List<ChatMsgEntity> coll,
								IMChatActivity.MessageManager messageManager, ListView listView, ReleaseBitmap releaseBitmap) {
		super(context, coll, listView, releaseBitmap);
		this.messageManager = messageManager;
	}

	@Override
	protected boolean showsNames() {
		return false;
	}

	@Override
	protected void resend(ChatMsgEntity entity) {
		entity.status = ChatMsgEntity.STATUS_RESEND;
		if (!messageManager.sendText(entity)) {
			entity.setFailed();
		}
		notifyDataSetChanged();
	}
}
