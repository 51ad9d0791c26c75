// Stand-in for the Tuita IM SDK's local database (one SQLite file per signed-in user): the chats'
// messages, the recent conversations with their unread counts and drafts, the contacts, the groups
// and their members, the friend requests and the user's settings.
package com.tuita.sdk.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuita.sdk.im.db.module.Config;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.tuita.sdk.im.db.module.MessageHistory;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.tuita.sdk.im.db.module.NewFriend;

import java.util.ArrayList;
import java.util.List;

public class IMDatabase extends SQLiteOpenHelper {
    /** rows of a db_getMessage page */
    public static final int PAGE = 10;
    /** db_getMessage modes: the latest page, a page older than a row id, everything after a session order */
    public static final int MODE_LATEST = 0, MODE_OLDER = 1, MODE_NEWER = 2;

    private final long myid;
    private long lastRetry;

    public IMDatabase(Context context, long myid) {
        super(context, "tuita_im_" + myid + ".db", null, 1);
        this.myid = myid;
    }

    public long getMyid() {
        return myid;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE message_history (id INTEGER PRIMARY KEY AUTOINCREMENT, chat_id INTEGER, chat_type INTEGER,"
                + " sender INTEGER, content_type INTEGER, content TEXT, session_order INTEGER, date INTEGER, status INTEGER,"
                + " uuid TEXT, retry INTEGER, by1 TEXT, by2 TEXT, by3 TEXT)");
        db.execSQL("CREATE INDEX message_chat ON message_history (chat_id, id)");
        db.execSQL("CREATE TABLE message_recent (chat_id INTEGER PRIMARY KEY, chat_type INTEGER, content_type INTEGER,"
                + " content TEXT, date INTEGER, sender INTEGER, bubble_num INTEGER, drafttext TEXT, draftforat TEXT,"
                + " by1 TEXT, by2 TEXT, by3 TEXT, peer_name TEXT, peer_avatar TEXT)");
        db.execSQL("CREATE TABLE contact (chat_id INTEGER PRIMARY KEY, chat_type INTEGER, nick_name TEXT, comment_name TEXT,"
                + " avatar TEXT, relationId TEXT, status INTEGER, phone TEXT, local_order TEXT)");
        db.execSQL("CREATE TABLE groups (group_id INTEGER PRIMARY KEY, owner_id INTEGER, group_type INTEGER,"
                + " group_nick_name TEXT, group_avatar TEXT)");
        db.execSQL("CREATE TABLE group_members (group_id INTEGER, member_id INTEGER, nick_name TEXT, member_name TEXT,"
                + " member_avatar TEXT, PRIMARY KEY (group_id, member_id))");
        db.execSQL("CREATE TABLE new_friend (chat_id INTEGER PRIMARY KEY, chat_type INTEGER, nick_name TEXT,"
                + " comment_name TEXT, avatar TEXT, status INTEGER, text TEXT, date INTEGER)");
        db.execSQL("CREATE TABLE config (id INTEGER PRIMARY KEY, friend_bubble INTEGER, inbox_id INTEGER)");
        db.execSQL("INSERT INTO config (id, friend_bubble, inbox_id) VALUES (1, 0, 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A local id for a message that has none: increasing, unlike any other of this process. */
    public synchronized long newRetry() {
        lastRetry = Math.max(lastRetry + 1, System.currentTimeMillis());
        return lastRetry;
    }

    // ---------------------------------------------------------------- messages

    /** Stores the message as a new row; a row without retry gets one. Returns the row id. */
    public synchronized long insertMessage(MessageHistory m) {
        if (m.getRetry() == 0) {
            m.setRetry(newRetry());
        }
        long id = getWritableDatabase().insert("message_history", null, values(m));
        m.setId(id);
        m.setMyid(myid);
        return id;
    }

    private static ContentValues values(MessageHistory m) {
        ContentValues v = new ContentValues();
        v.put("chat_id", m.getChat_id());
        v.put("chat_type", m.getChat_type());
        v.put("sender", m.getSender());
        v.put("content_type", m.getContent_type());
        v.put("content", m.getContent());
        v.put("session_order", m.getSession_order());
        v.put("date", m.getDate());
        v.put("status", m.getStatus());
        v.put("uuid", m.getUuid());
        v.put("retry", m.getRetry());
        v.put("by1", m.getBy1());
        v.put("by2", m.getBy2());
        v.put("by3", m.getBy3());
        return v;
    }

    /** Writes every field of the message back to its row (by id). */
    public synchronized void updateMessage(MessageHistory m) {
        getWritableDatabase().update("message_history", values(m), "id=?", new String[]{String.valueOf(m.getId())});
    }

    /** The chat's message with this local id (retry), or null. */
    public synchronized MessageHistory findMessageByRetry(long chatId, long retry) {
        List<MessageHistory> found = messages("chat_id=? AND retry=?", new String[]{String.valueOf(chatId), String.valueOf(retry)}, "id", null);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized MessageHistory findMessageByUuid(String uuid) {
        List<MessageHistory> found = messages("uuid=?", new String[]{uuid}, "id", null);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A page of the chat, oldest first: mode 0 the latest PAGE rows (cursor unused), mode 1 the
     * PAGE rows before the row with id cursor, mode 2 every row after session order cursor.
     */
    public synchronized List<MessageHistory> getMessages(long chatId, long cursor, int mode) {
        String chat = String.valueOf(chatId);
        List<MessageHistory> list;
        if (mode == MODE_NEWER) {
            return messages("chat_id=? AND session_order>?", new String[]{chat, String.valueOf(cursor)}, "session_order, id", null);
        } else if (mode == MODE_OLDER) {
            list = messages("chat_id=? AND id<?", new String[]{chat, String.valueOf(cursor)}, "id DESC", String.valueOf(PAGE));
        } else {
            list = messages("chat_id=?", new String[]{chat}, "id DESC", String.valueOf(PAGE));
        }
        List<MessageHistory> ascending = new ArrayList<MessageHistory>();
        for (int i = list.size() - 1; i >= 0; i--) {
            ascending.add(list.get(i));
        }
        return ascending;
    }

    private List<MessageHistory> messages(String where, String[] args, String order, String limit) {
        List<MessageHistory> list = new ArrayList<MessageHistory>();
        Cursor c = getReadableDatabase().query("message_history", null, where, args, null, null, order, limit);
        try {
            while (c.moveToNext()) {
                MessageHistory m = new MessageHistory();
                m.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                m.setMyid(myid);
                m.setChat_id(c.getLong(c.getColumnIndexOrThrow("chat_id")));
                m.setChat_type(c.getInt(c.getColumnIndexOrThrow("chat_type")));
                m.setSender(c.getLong(c.getColumnIndexOrThrow("sender")));
                m.setContent_type(c.getInt(c.getColumnIndexOrThrow("content_type")));
                m.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                m.setSession_order(c.getLong(c.getColumnIndexOrThrow("session_order")));
                m.setDate(c.getLong(c.getColumnIndexOrThrow("date")));
                m.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                m.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
                m.setRetry(c.getLong(c.getColumnIndexOrThrow("retry")));
                m.setBy1(c.getString(c.getColumnIndexOrThrow("by1")));
                m.setBy2(c.getString(c.getColumnIndexOrThrow("by2")));
                m.setBy3(c.getString(c.getColumnIndexOrThrow("by3")));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Deletes the chat's message with this local id, and puts the chat's last message in its recent row. */
    public synchronized void deleteMessage(long chatId, long retry) {
        getWritableDatabase().delete("message_history", "chat_id=? AND retry=?", new String[]{String.valueOf(chatId), String.valueOf(retry)});
        refreshRecentContent(chatId);
    }

    public synchronized void clearMessages(long chatId) {
        getWritableDatabase().delete("message_history", "chat_id=?", new String[]{String.valueOf(chatId)});
        refreshRecentContent(chatId);
    }

    /** A whisper's countdown start (kept in the row's by1), for the chat's messages of that local id and type. */
    public synchronized void updateMessageTime(long retry, int contentType, long chatId, long time) {
        ContentValues v = new ContentValues();
        v.put("by1", String.valueOf(time));
        getWritableDatabase().update("message_history", v, "chat_id=? AND retry=? AND content_type=?",
                new String[]{String.valueOf(chatId), String.valueOf(retry), String.valueOf(contentType)});
    }

    // ---------------------------------------------------------------- recent conversations

    /**
     * Puts the message in its chat's recent row as the last one, making the row if needed; unread
     * adds one to the row's unread count and marks it new (by1 "1"). peerName / peerAvatar, when
     * given, name the other user of a two-user chat.
     */
    public synchronized void putRecent(MessageHistory m, boolean unread, String peerName, String peerAvatar) {
        SQLiteDatabase db = getWritableDatabase();
        MessageRecent old = findRecent(m.getChat_id());
        ContentValues v = new ContentValues();
        v.put("chat_type", m.getChat_type());
        v.put("content_type", m.getContent_type());
        v.put("content", m.getContent());
        v.put("date", m.getDate());
        v.put("sender", m.getSender());
        v.put("by2", m.getBy2());
        if (unread) {
            v.put("bubble_num", (old == null ? 0 : old.getBubble_num()) + 1);
            v.put("by1", "1");
        }
        if (peerName != null) {
            v.put("peer_name", peerName);
            v.put("peer_avatar", peerAvatar);
        }
        if (old == null) {
            v.put("chat_id", m.getChat_id());
            if (!unread) {
                v.put("bubble_num", 0);
                v.put("by1", "0");
            }
            db.insert("message_recent", null, v);
        } else {
            db.update("message_recent", v, "chat_id=?", new String[]{String.valueOf(m.getChat_id())});
        }
    }

    /** Makes an empty recent row for the chat if it has none (a group the user just joined). */
    public synchronized void ensureRecent(long chatId, int chatType, long date) {
        if (findRecent(chatId) == null) {
            ContentValues v = new ContentValues();
            v.put("chat_id", chatId);
            v.put("chat_type", chatType);
            v.put("content_type", 0);
            v.put("content", "");
            v.put("date", date);
            v.put("bubble_num", 0);
            v.put("by1", "0");
            getWritableDatabase().insert("message_recent", null, v);
        }
    }

    /** After deletes: the recent row shows the chat's last remaining message. */
    private void refreshRecentContent(long chatId) {
        List<MessageHistory> last = getMessages(chatId, -1L, MODE_LATEST);
        ContentValues v = new ContentValues();
        if (last.isEmpty()) {
            v.put("content", "");
            v.put("content_type", 0);
            v.putNull("by2");
        } else {
            MessageHistory m = last.get(last.size() - 1);
            v.put("content", m.getContent());
            v.put("content_type", m.getContent_type());
            v.put("sender", m.getSender());
            v.put("by2", m.getBy2());
        }
        getWritableDatabase().update("message_recent", v, "chat_id=?", new String[]{String.valueOf(chatId)});
    }

    /** Every recent conversation, the latest first, with its group, user or service. */
    public synchronized List<MessageRecent> getRecents() {
        return recents(null, null);
    }

    public synchronized MessageRecent findRecent(long chatId) {
        List<MessageRecent> found = recents("chat_id=?", new String[]{String.valueOf(chatId)});
        return found.isEmpty() ? null : found.get(0);
    }

    private List<MessageRecent> recents(String where, String[] args) {
        List<MessageRecent> list = new ArrayList<MessageRecent>();
        Cursor c = getReadableDatabase().query("message_recent", null, where, args, null, null, "date DESC");
        try {
            while (c.moveToNext()) {
                MessageRecent r = new MessageRecent();
                r.setMyid(myid);
                r.setChat_id(c.getLong(c.getColumnIndexOrThrow("chat_id")));
                r.setChat_type(c.getInt(c.getColumnIndexOrThrow("chat_type")));
                r.setContent_type(c.getInt(c.getColumnIndexOrThrow("content_type")));
                r.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                r.setDate(c.getLong(c.getColumnIndexOrThrow("date")));
                r.setSender(c.getLong(c.getColumnIndexOrThrow("sender")));
                r.setBubble_num(c.getInt(c.getColumnIndexOrThrow("bubble_num")));
                r.setDrafttext(c.getString(c.getColumnIndexOrThrow("drafttext")));
                r.setDraftforat(c.getString(c.getColumnIndexOrThrow("draftforat")));
                r.setBy1(c.getString(c.getColumnIndexOrThrow("by1")));
                r.setBy2(c.getString(c.getColumnIndexOrThrow("by2")));
                r.setBy3(c.getString(c.getColumnIndexOrThrow("by3")));
                if (r.getChat_type() == 1) {
                    Group g = findGroup(r.getChat_id());
                    if (g == null) {
                        g = new Group();
                        g.setMyid(myid);
                        g.setGroup_id(r.getChat_id());
                        g.setGroup_type(1);
                    }
                    r.setGroup(g);
                } else {
                    Contact u = findContact(r.getChat_id());
                    if (u == null) {
                        u = new Contact();
                        u.setMyid(myid);
                        u.setChat_id(r.getChat_id());
                        u.setNick_name(c.getString(c.getColumnIndexOrThrow("peer_name")));
                        u.setAvatar(c.getString(c.getColumnIndexOrThrow("peer_avatar")));
                    }
                    r.setUser(u);
                }
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Writes back what the screens change in a recent row: by1 and the drafts. */
    public synchronized void updateRecent(MessageRecent r) {
        ContentValues v = new ContentValues();
        v.put("by1", r.getBy1());
        v.put("drafttext", r.getDrafttext());
        v.put("draftforat", r.getDraftforat());
        getWritableDatabase().update("message_recent", v, "chat_id=?", new String[]{String.valueOf(r.getChat_id())});
    }

    /** Sets one column of a recent row; false when the chat has no recent row. */
    public synchronized boolean updateRecentColumn(long chatId, String column, Object value) {
        ContentValues v = new ContentValues();
        if (value == null) {
            v.putNull(column);
        } else if (value instanceof Long) {
            v.put(column, (Long) value);
        } else if (value instanceof Integer) {
            v.put(column, (Integer) value);
        } else {
            v.put(column, value.toString());
        }
        return getWritableDatabase().update("message_recent", v, "chat_id=?", new String[]{String.valueOf(chatId)}) > 0;
    }

    /** Keeps the chat's draft (and its mentions); an empty draft of a chat with no row makes none. */
    public synchronized void putDraft(long chatId, String text, String atJson) {
        if (findRecent(chatId) == null) {
            if (text == null || text.length() == 0) {
                return;
            }
            ensureRecent(chatId, findGroup(chatId) != null ? 1 : 0, System.currentTimeMillis());
        }
        ContentValues v = new ContentValues();
        v.put("drafttext", text);
        v.put("draftforat", atJson);
        getWritableDatabase().update("message_recent", v, "chat_id=?", new String[]{String.valueOf(chatId)});
    }

    // ---------------------------------------------------------------- contacts and friend requests

    public synchronized Contact findContact(long chatId) {
        Cursor c = getReadableDatabase().query("contact", null, "chat_id=?", new String[]{String.valueOf(chatId)}, null, null, null);
        try {
            if (!c.moveToNext()) {
                return null;
            }
            Contact u = new Contact();
            u.setMyid(myid);
            u.setChat_id(c.getLong(c.getColumnIndexOrThrow("chat_id")));
            u.setChat_type(c.getInt(c.getColumnIndexOrThrow("chat_type")));
            u.setNick_name(c.getString(c.getColumnIndexOrThrow("nick_name")));
            u.setComment_name(c.getString(c.getColumnIndexOrThrow("comment_name")));
            u.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
            u.setRelationId(c.getString(c.getColumnIndexOrThrow("relationId")));
            u.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
            u.setPhone(c.getString(c.getColumnIndexOrThrow("phone")));
            u.setLocal_order(c.getString(c.getColumnIndexOrThrow("local_order")));
            return u;
        } finally {
            c.close();
        }
    }

    public synchronized void putContact(Contact u) {
        ContentValues v = new ContentValues();
        v.put("chat_id", u.getChat_id());
        v.put("chat_type", u.getChat_type());
        v.put("nick_name", u.getNick_name());
        v.put("comment_name", u.getComment_name());
        v.put("avatar", u.getAvatar());
        v.put("relationId", u.getRelationId());
        v.put("status", u.getStatus());
        v.put("phone", u.getPhone());
        v.put("local_order", u.getLocal_order());
        getWritableDatabase().insertWithOnConflict("contact", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteContact(long chatId) {
        getWritableDatabase().delete("contact", "chat_id=?", new String[]{String.valueOf(chatId)});
    }

    /** Replaces the contacts with these. */
    public synchronized void setContacts(List<Contact> contacts) {
        getWritableDatabase().delete("contact", null, null);
        for (Contact u : contacts) {
            putContact(u);
        }
    }

    public synchronized void putNewFriend(NewFriend f) {
        ContentValues v = new ContentValues();
        v.put("chat_id", f.getChat_id());
        v.put("chat_type", f.getChat_type());
        v.put("nick_name", f.getNick_name());
        v.put("comment_name", f.getComment_name());
        v.put("avatar", f.getAvatar());
        v.put("status", f.getStatus());
        v.put("text", f.getText());
        v.put("date", f.getDate());
        getWritableDatabase().insertWithOnConflict("new_friend", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteNewFriend(long chatId) {
        getWritableDatabase().delete("new_friend", "chat_id=?", new String[]{String.valueOf(chatId)});
    }

    public synchronized List<NewFriend> getNewFriends() {
        List<NewFriend> list = new ArrayList<NewFriend>();
        Cursor c = getReadableDatabase().query("new_friend", null, null, null, null, null, "date DESC");
        try {
            while (c.moveToNext()) {
                NewFriend f = new NewFriend();
                f.setMyid(myid);
                f.setChat_id(c.getLong(c.getColumnIndexOrThrow("chat_id")));
                f.setChat_type(c.getInt(c.getColumnIndexOrThrow("chat_type")));
                f.setNick_name(c.getString(c.getColumnIndexOrThrow("nick_name")));
                f.setComment_name(c.getString(c.getColumnIndexOrThrow("comment_name")));
                f.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
                f.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
                f.setText(c.getString(c.getColumnIndexOrThrow("text")));
                f.setDate(c.getLong(c.getColumnIndexOrThrow("date")));
                list.add(f);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- groups

    public synchronized Group findGroup(long groupId) {
        Cursor c = getReadableDatabase().query("groups", null, "group_id=?", new String[]{String.valueOf(groupId)}, null, null, null);
        try {
            if (!c.moveToNext()) {
                return null;
            }
            Group g = new Group();
            g.setMyid(myid);
            g.setGroup_id(c.getLong(c.getColumnIndexOrThrow("group_id")));
            g.setOwner_id(c.getLong(c.getColumnIndexOrThrow("owner_id")));
            g.setGroup_type(c.getInt(c.getColumnIndexOrThrow("group_type")));
            g.setGroup_nick_name(c.getString(c.getColumnIndexOrThrow("group_nick_name")));
            g.setGroup_avatar(c.getString(c.getColumnIndexOrThrow("group_avatar")));
            return g;
        } finally {
            c.close();
        }
    }

    /** Keeps the group and replaces its members with these. */
    public synchronized void putGroup(Group g, List<GroupMembers> members) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues v = new ContentValues();
            v.put("group_id", g.getGroup_id());
            v.put("owner_id", g.getOwner_id());
            v.put("group_type", g.getGroup_type());
            v.put("group_nick_name", g.getGroup_nick_name());
            v.put("group_avatar", g.getGroup_avatar());
            db.insertWithOnConflict("groups", null, v, SQLiteDatabase.CONFLICT_REPLACE);
            db.delete("group_members", "group_id=?", new String[]{String.valueOf(g.getGroup_id())});
            for (GroupMembers m : members) {
                ContentValues mv = new ContentValues();
                mv.put("group_id", g.getGroup_id());
                mv.put("member_id", m.getMember_id());
                mv.put("nick_name", m.getNick_name());
                mv.put("member_name", m.getMember_name());
                mv.put("member_avatar", m.getMember_avatar());
                db.insert("group_members", null, mv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Forgets a group the user is no longer in, with its members. */
    public synchronized void deleteGroup(long groupId) {
        getWritableDatabase().delete("groups", "group_id=?", new String[]{String.valueOf(groupId)});
        getWritableDatabase().delete("group_members", "group_id=?", new String[]{String.valueOf(groupId)});
    }

    public synchronized List<Long> getGroupIds() {
        List<Long> ids = new ArrayList<Long>();
        Cursor c = getReadableDatabase().query("groups", new String[]{"group_id"}, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /** The group's members; with memberId &gt; 0 only that member. */
    public synchronized List<GroupMembers> getMembers(long groupId, long memberId) {
        List<GroupMembers> list = new ArrayList<GroupMembers>();
        String where = memberId > 0 ? "group_id=? AND member_id=?" : "group_id=?";
        String[] args = memberId > 0 ? new String[]{String.valueOf(groupId), String.valueOf(memberId)} : new String[]{String.valueOf(groupId)};
        Cursor c = getReadableDatabase().query("group_members", null, where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                GroupMembers m = new GroupMembers();
                m.setGroup_id(c.getLong(c.getColumnIndexOrThrow("group_id")));
                m.setMember_id(c.getLong(c.getColumnIndexOrThrow("member_id")));
                m.setNick_name(c.getString(c.getColumnIndexOrThrow("nick_name")));
                m.setMember_name(c.getString(c.getColumnIndexOrThrow("member_name")));
                m.setMember_avatar(c.getString(c.getColumnIndexOrThrow("member_avatar")));
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public synchronized long countMembers(long groupId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM group_members WHERE group_id=?", new String[]{String.valueOf(groupId)});
        try {
            return c.moveToNext() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    // ---------------------------------------------------------------- settings

    public synchronized Config getConfig() {
        Config config = new Config();
        config.setMyid(myid);
        config.setFriend_bubble(configValue("friend_bubble"));
        return config;
    }

    /** A number of the settings row: friend_bubble, or inbox_id (the last relay entry taken). */
    public synchronized long configValue(String column) {
        Cursor c = getReadableDatabase().query("config", new String[]{column}, "id=1", null, null, null, null);
        try {
            return c.moveToNext() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }

    public synchronized void setConfigValue(String column, long value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        getWritableDatabase().update("config", v, "id=1", null);
    }
}
