/*
 * Serves the IM calls that other parts of the app make through the AIDL binder, all against one
 * connection held in a static field for the whole process. im_connect reads the stored login,
 * builds the relay address, and replaces the connection unless the same user is already connected
 * to the same relay from the same application context. The im_ calls pass through to that
 * connection, and the db_ calls read or change its store, carrying records across the binder as
 * Gson JSON strings. Until im_connect has made a connection, each call answers null, 0, false or
 * "[]", or does nothing.
 */
package com.cn.lanronix.im.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.cn.lanronix.SOUYUEIM.zhongsou.youju.IMInit;
import com.cn.lanronix.http.QHttpClientImpl;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.utils.SPHelper;
import com.google.gson.Gson;
import com.tuita.sdk.BroadcastUtil;
import com.tuita.sdk.TuitaIMManager;
import com.tuita.sdk.im.db.IMDatabase;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.tuita.sdk.im.db.module.MessageRecent;

import java.util.List;

import lanronix.im.aidl.ImAidlService;

/**
 * The IM service that UJApplication binds; its calls come in through ImAidlService. im_connect
 * signs the stored user in to the IM relay (the gateway's IM part) with the Tuita SDK, which keeps
 * that user's messages, conversations, contacts and groups; the db_ calls read and change them.
 */
public class Imservice extends Service {
	/** The relay is the gateway's IM part; the setting lanronix.server points it at another server. */
	private static final String RELAY_TEST = "http://203.0.113.19/home/service/index.php?s=/api/Gate/index/";
	private static final String RELAY = "https://www.homeapp.example/home/service/index.php?s=/V2/Gate/index/";
	/** the signed-in user's connection, one for the process */
	private static TuitaIMManager manager;
	/** whom manager signed in where ("uid token relay"), and for which app */
	private static String signedIn;
	/**
	 * The application context the current manager was built with; if it differs from the service's
	 * application context, the next im_connect builds a new manager.
	 */
	private static Context managerContext;
	private String appVersion;
	private final Gson gson = new Gson();

	/** The connection's store, null before im_connect (the calls then do nothing). */
	private static IMDatabase db() {
		// The static field is read once into a local, so that a concurrent im_connect replacing
		// manager cannot make the null check and getDb see different objects.
		TuitaIMManager m = manager;
		return m == null ? null : m.getDb();
	}

	private final ImAidlService.Stub binder = new ImAidlService.Stub() {
		/**
		 * Signs the user stored at login (user_id, token) in, also as the IM screens' user
		 * (SYUserManager); a connection of another user is closed first.
		 */
		@Override
		public void im_connect(String version) {
			appVersion = version;
			String uid = SPHelper.getValue(Imservice.this, "user_id");
			String token = SPHelper.getValue(Imservice.this, "token");
			// Without a stored uid and token, the call returns and leaves any earlier connection
			// untouched.
			if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
				return;
			}
			// A user_id that is not a number throws NumberFormatException here, before any
			// connection is changed.
			long userId = Long.parseLong(uid);
			String name = SPHelper.getValue(Imservice.this, "user_name");
			String head = SPHelper.getValue(Imservice.this, "user_headicon");
			IMInit.setUser(userId, name, head, SPHelper.getValue(Imservice.this, "ut_id"), token);
			// Debug builds take the test relay, and rebase may move either one to another server,
			// so the sign-in key below uses the address after rebase.
			String relay = QHttpClientImpl.rebase(L.debug ? RELAY_TEST : RELAY);
			// For uid "42" and token "t" the key is "42 t " plus the relay; a change in any of the
			// three counts as a new sign-in.
			String signIn = uid + " " + token + " " + relay;
			// manager, signedIn and managerContext are static, so one class-wide lock keeps two
			// im_connect calls from each building a manager.
			synchronized (Imservice.class) {
				// The call returns early only when all four conditions hold, so a dropped
				// connection for the same user and relay is rebuilt.
				if (manager != null && manager.isConnected() && signIn.equals(signedIn) && managerContext == getApplicationContext()) {
					return;
				}
				if (manager != null) {
					// The old connection is closed before it is replaced, so that only one stays
					// connected.
					manager.disconnect();
				}
				manager = new TuitaIMManager(getApplicationContext(), relay, userId, token, name,
						SPHelper.getValue(Imservice.this, "user_nikename"), head);
				signedIn = signIn;
				managerContext = getApplicationContext();
				manager.connect();
			}
		}

		@Override
		public String im_sendMessage(int chatType, long chatId, int contentType, String text, long retry,
									 String by1, String by2, String by3, String by4, String by5) {
			// Same one-read pattern as db(): null until im_connect has made a manager.
			TuitaIMManager m = manager;
			return m == null ? null : m.sendMessage(chatType, chatId, contentType, text, retry);
		}

		@Override
		public String im_saveMessage(int chatType, long chatId, int contentType, String text, long retry) {
			TuitaIMManager m = manager;
			return m == null ? null : m.saveMessage(chatType, chatId, contentType, text, retry);
		}

		@Override
		public boolean im_userOp(int op, long chatId, String nick, String avatar, String msg) {
			TuitaIMManager m = manager;
			return m != null && m.userOp(op, chatId, nick, avatar, msg);
		}

		@Override
		public boolean im_modifyNoteName(long chatId, String name) {
			TuitaIMManager m = manager;
			return m != null && m.modifyNoteName(chatId, name);
		}

		@Override
		public void getUserOp(int op, long memberId) {
			TuitaIMManager m = manager;
			if (m != null) {
				m.getUserOp(op, memberId);
			}
		}

		@Override
		public String db_getContactById(long uid) {
			IMDatabase db = db();
			Contact c = db == null ? null : db.findContact(uid);
			// null when there is no store yet or the user is not a contact; otherwise the Contact
			// is returned as Gson JSON.
			return c == null ? null : gson.toJson(c);
		}

		@Override
		public String db_getMessageRecent() {
			IMDatabase db = db();
			return db == null ? null : gson.toJson(db.getRecents());
		}

		@Override
		public void db_updateRecent(String json) {
			IMDatabase db = db();
			// A null json is skipped rather than handed to Gson.
			if (db != null && json != null) {
				db.updateRecent(gson.fromJson(json, MessageRecent.class));
			}
		}

		@Override
		public String db_findMessageRecent(long chatId) {
			IMDatabase db = db();
			MessageRecent r = db == null ? null : db.findRecent(chatId);
			return r == null ? null : gson.toJson(r);
		}

		@Override
		public String db_getConfig() {
			IMDatabase db = db();
			return db == null ? null : gson.toJson(db.getConfig());
		}

		@Override
		public long db_findMemberCountByGroupid(long groupId) {
			IMDatabase db = db();
			return db == null ? 0 : db.countMembers(groupId);
		}

		@Override
		public String db_findMemberListByGroupid(long groupId) {
			IMDatabase db = db();
			return db == null ? "[]" : gson.toJson(db.getMembers(groupId, 0));
		}

		@Override
		public String db_findMemberListByGroupidandUid(long groupId, long uid) {
			IMDatabase db = db();
			// A uid of 0 or below skips the lookup and answers null; of several matches, only the
			// first is returned.
			List<GroupMembers> found = db == null || uid <= 0 ? null : db.getMembers(groupId, uid);
			return found == null || found.isEmpty() ? null : gson.toJson(found.get(0));
		}

		@Override
		public void db_clearMessageRecentBubble(long chatId) {
			TuitaIMManager m = manager;
			if (m != null) {
				m.clearBubble(chatId);
			}
		}

		@Override
		public String db_getMessage(long chatId, long cursor, int mode) {
			IMDatabase db = db();
			return db == null ? "[]" : gson.toJson(db.getMessages(chatId, cursor, mode));
		}

		@Override
		public void db_deleteGroupSelectedMessageHistory(long chatId, long retry) {
			IMDatabase db = db();
			if (db != null) {
				db.deleteMessage(chatId, retry);
			}
		}

		// Runs the same store call as the group variant above; the two differ only in name.
		@Override
		public void db_deleteSelectedMessageHistory(long chatId, long retry) {
			IMDatabase db = db();
			if (db != null) {
				db.deleteMessage(chatId, retry);
			}
		}

		@Override
		public void db_clearMessageHistory(long chatId) {
			IMDatabase db = db();
			if (db != null) {
				db.clearMessages(chatId);
				// The UI is told to refresh only when a store existed and was cleared.
				BroadcastUtil.sendBroadcastToUI(getApplicationContext(), BroadcastUtil.ACTION_CONTACT_AND_MSG, null, false);
			}
		}

		@Override
		public void db_updateRecentTime(long chatId, long myUid, long date) {
			IMDatabase db = db();
			if (db != null) {
				// Only the recent conversation's "date" column changes.
				db.updateRecentColumn(chatId, "date", date);
			}
		}

		@Override
		public void db_updateRecentBy1(long chatId, long myUid, String by1) {
			IMDatabase db = db();
			if (db != null) {
				db.updateRecentColumn(chatId, "by1", by1);
			}
		}

		@Override
		public void db_updateMessageHistoryTime(long retry, int contentType, long chatId, long time) {
			IMDatabase db = db();
			if (db != null) {
				db.updateMessageTime(retry, contentType, chatId, time);
			}
		}

		@Override
		public void db_insertDraft(long chatId, String text) {
			IMDatabase db = db();
			if (db != null) {
				// A null mention JSON makes this the plain draft; db_insertDraftForAt uses the
				// same store call with mentions.
				db.putDraft(chatId, text, null);
			}
		}

		@Override
		public void db_insertDraftForAt(long chatId, String text, String atJson) {
			IMDatabase db = db();
			if (db != null) {
				db.putDraft(chatId, text, atJson);
			}
		}

		@Override
		public void db_delNewFriend(long uid) {
			IMDatabase db = db();
			if (db != null) {
				db.deleteNewFriend(uid);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Every bind gets the same binder object, so all clients share the static connection.
		return binder;
	}
}
