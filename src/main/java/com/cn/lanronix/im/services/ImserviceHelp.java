package com.cn.lanronix.im.services;

import android.os.RemoteException;

import com.cn.lanronix.ui.UJApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.im.db.module.Config;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.MessageHistory;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.util.ArrayList;
import java.util.List;

import lanronix.im.aidl.ImAidlService;

/**
 * The app's way to the IM service: each call goes through the binder that UJApplication holds.
 * While the service is not bound yet, the calls do nothing and answer nothing (null, 0, an empty
 * list, false).
 */
public class ImserviceHelp {
	private static ImserviceHelp instance;
	private final Gson gson = new Gson();

	public static synchronized ImserviceHelp getInstance() {
		if (instance == null) {
			instance = new ImserviceHelp();
		}
		return instance;
	}

	/**
	 * null while the service is not bound yet; the calls below are skipped then.
	 */
	private ImAidlService service() {
		UJApplication app = UJApplication.getInstance();
		return app == null ? null : app.imService;
	}

	public void im_connect(String appVersion) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.im_connect(appVersion);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends a message of the chat (chatType 0 a user, 1 a group); retry is the message's local id
	 * (a message saved or failed before is sent again under it). The by strings are not used.
	 *
	 * @return the message's uuid, by which the ACTION_MSG broadcasts name it; null when it can't be sent
	 */
	public String im_sendMessage(int chatType, Long chatId, int contentType, String text, long retry,
								 String by1, String by2, String by3, String by4, String by5) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return null;
		}
		try {
			return service.im_sendMessage(chatType, chatId, contentType, text, retry, by1, by2, by3, by4, by5);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Stores a message of the chat without sending it; im_sendMessage with the same retry sends it.
	 *
	 * @return the message's uuid, null when it can't be stored
	 */
	public String im_saveMessage(int chatType, Long chatId, int contentType, String text, long retry) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return null;
		}
		try {
			return service.im_saveMessage(chatType, chatId, contentType, text, retry);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * op 1 asks chatId to be friends with the message msg, 2 accepts chatId's request, 4 ends the
	 * friendship; waits for the relay.
	 */
	public boolean im_userOp(int op, long chatId, String nick, String avatar, String msg) {
		ImAidlService service = service();
		if (service == null) {
			return false;
		}
		try {
			return service.im_userOp(op, chatId, nick, avatar, msg);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Keeps the note name of the contact chatId (empty: none); waits for the relay.
	 */
	public boolean im_modifyNoteName(long chatId, String name) {
		ImAidlService service = service();
		if (service == null) {
			return false;
		}
		try {
			return service.im_modifyNoteName(chatId, name);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * op 10 looks the user up; the answer comes as the ACTION_MEMBER_INFO broadcast.
	 */
	public void getUserOp(int op, long memberId) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.getUserOp(op, memberId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the contact, null when the user is no contact
	 */
	public Contact db_getContactById(long uid) {
		ImAidlService service = service();
		if (service == null) {
			return null;
		}
		try {
			String json = service.db_getContactById(uid);
			return json == null ? null : gson.fromJson(json, Contact.class);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return the recent conversations, the latest first; empty before the service is bound
	 */
	public List<MessageRecent> db_getMessageRecent() {
		ImAidlService service = service();
		if (service == null) {
			return new ArrayList<MessageRecent>();
		}
		try {
			String json = service.db_getMessageRecent();
			if (json == null) {
				return new ArrayList<MessageRecent>();
			}
			return gson.fromJson(json, new TypeToken<List<MessageRecent>>() {
			}.getType());
		} catch (RemoteException e) {
			e.printStackTrace();
			return new ArrayList<MessageRecent>();
		}
	}

	/**
	 * Writes back a recent conversation's by1 and drafts.
	 */
	public void db_updateRecent(String json) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.db_updateRecent(json);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the chat's recent conversation, null when it has none
	 */
	public MessageRecent db_findMessageRecent(Long chatId) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return null;
		}
		try {
			String json = service.db_findMessageRecent(chatId);
			return json == null ? null : gson.fromJson(json, MessageRecent.class);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Config db_getConfig() {
		ImAidlService service = service();
		if (service == null) {
			return null;
		}
		try {
			String json = service.db_getConfig();
			return json == null ? null : gson.fromJson(json, Config.class);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public long db_findMemberCountByGroupid(long gid) {
		ImAidlService service = service();
		if (service == null) {
			return 0;
		}
		try {
			return service.db_findMemberCountByGroupid(gid);
		} catch (RemoteException e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * @return the group's members as a JSON array of GroupMembers
	 */
	public String db_findMemberListByGroupid(long gid) {
		ImAidlService service = service();
		if (service == null) {
			return "[]";
		}
		try {
			return service.db_findMemberListByGroupid(gid);
		} catch (RemoteException e) {
			e.printStackTrace();
			return "[]";
		}
	}

	/**
	 * @return the member as GroupMembers JSON, null when uid is not in the group
	 */
	public String db_findMemberListByGroupidandUid(long gid, long uid) {
		ImAidlService service = service();
		if (service == null) {
			return null;
		}
		try {
			return service.db_findMemberListByGroupidandUid(gid, uid);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The chat's unread count goes back to 0.
	 */
	public void db_clearMessageRecentBubble(long gid) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.db_clearMessageRecentBubble(gid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A page of the chat's messages, oldest first: mode 0 the latest page (cursor -1), mode 1 the
	 * page before the message whose id is cursor, mode 2 every message after session order cursor.
	 *
	 * @return never null
	 */
	public List<MessageHistory> db_getMessage(Long chatId, long cursor, int mode) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return new ArrayList<MessageHistory>();
		}
		try {
			return gson.fromJson(service.db_getMessage(chatId, cursor, mode), new TypeToken<List<MessageHistory>>() {
			}.getType());
		} catch (RemoteException e) {
			e.printStackTrace();
			return new ArrayList<MessageHistory>();
		}
	}

	/**
	 * Deletes the group chat's message with this local id.
	 */
	public void db_deleteGroupSelectedMessageHistory(Long chatId, long retry) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return;
		}
		try {
			service.db_deleteGroupSelectedMessageHistory(chatId, retry);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the chat's message with this local id.
	 */
	public void db_deleteSelectedMessageHistory(Long chatId, long retry) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return;
		}
		try {
			service.db_deleteSelectedMessageHistory(chatId, retry);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void db_clearMessageHistory(Long chatId) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return;
		}
		try {
			service.db_clearMessageHistory(chatId);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the time the chat's recent conversation shows (its last message's, 0 for none).
	 */
	public void db_updateRecentTime(long gid, Long myUid, long date) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.db_updateRecentTime(gid, myUid == null ? 0 : myUid, date);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the chat's recent conversation's by1 ("0": seen).
	 */
	public void db_updateRecentBy1(long chatId, Long myUid, String by1) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.db_updateRecentBy1(chatId, myUid == null ? 0 : myUid, by1);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps when a whisper's countdown started.
	 */
	public void db_updateMessageHistoryTime(long retry, int type, Long chatId, long time) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return;
		}
		try {
			service.db_updateMessageHistoryTime(retry, type, chatId, time);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void db_insertDraft(Long chatId, String text) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return;
		}
		try {
			service.db_insertDraft(chatId, text);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps the chat's draft with its mentions (AtFriend JSON).
	 */
	public void db_insertDraftForAt(Long chatId, String text, String atJson) {
		ImAidlService service = service();
		if (service == null || chatId == null) {
			return;
		}
		try {
			service.db_insertDraftForAt(chatId, text, atJson);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void db_delNewFriend(long uid) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.db_delNewFriend(uid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
