// Stand-in for the Tuita IM SDK's client: signs one user in to the IM relay, keeps that user's
// local database (IMDatabase), sends messages, polls the relay for what came in (messages, group
// and contact changes, friend requests) and tells the app's screens through BroadcastUtil.
// The relay is reached by form POSTs (act, uid, appkey = md5(token)) answered {"result","msg","data"}.
package com.tuita.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.tuita.sdk.im.db.IMDatabase;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.GroupMembers;
import com.tuita.sdk.im.db.module.MemberInfo;
import com.tuita.sdk.im.db.module.MessageHistory;
import com.tuita.sdk.im.db.module.NewFriend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public class TuitaIMManager {
    private static final String TAG = "Tuita";
    /** the wait between two polls of the relay while connected, ms */
    public static long pollInterval = 1000;
    /** the contacts and groups are fetched again after this many polls */
    private static final int SYNC_EVERY = 30;
    /** the longest wait between two polls after failures, ms */
    private static final long MAX_WAIT = 30000;

    private final Context context;
    private final String relayUrl;
    private final long uid;
    private final String token;
    private final String appkey;
    /** the user as the messages it sends name it (MessageHistory.by2) */
    private final String me;
    private final IMDatabase db;
    private final Gson gson = new Gson();
    /** sends one message after the other, in order */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "tuita-send");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile boolean connected;
    private Thread poller;
    /** the relay's last contacts and groups */
    private String lastSync;

    /**
     * @param relayUrl the relay's address
     * @param name the user's name, nick the nickname, avatar the picture's URL
     */
    public TuitaIMManager(Context context, String relayUrl, long uid, String token, String name, String nick, String avatar) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.relayUrl = relayUrl;
        this.uid = uid;
        this.token = token;
        this.appkey = md5(token == null ? "" : token);
        this.db = new IMDatabase(this.context, uid);
        String by2;
        try {
            by2 = new JSONObject().put("userId", uid).put("userName", name == null ? "" : name)
                    .put("nickName", nick == null ? "" : nick).put("userImage", avatar == null ? "" : avatar).toString();
        } catch (Exception e) {
            by2 = "{}";
        }
        this.me = by2;
    }

    public long getUid() {
        return uid;
    }

    public IMDatabase getDb() {
        return db;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Starts the poller: it fetches the contacts and groups, then asks the relay for what came in
     * every pollInterval ms, until disconnect or until the relay no longer takes the user.
     */
    public synchronized void connect() {
        if (connected) {
            return;
        }
        connected = true;
        poller = new Thread("tuita-poll-" + uid) {
            @Override
            public void run() {
                int failures = 0;
                int polls = 0;
                while (connected) {
                    try {
                        if (polls % SYNC_EVERY == 0) {
                            sync();
                        }
                        poll();
                        polls++;
                        failures = 0;
                    } catch (SignedOut e) {
                        Log.w(TAG, "signed out: " + e.getMessage());
                        break;
                    } catch (Throwable e) {
                        failures++;
                        Log.w(TAG, "poll failed: " + e);
                    }
                    try {
                        // after failures (no network, no relay) the waits grow, up to half a minute
                        Thread.sleep(Math.min(MAX_WAIT, pollInterval << Math.min(failures, 5)));
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                connected = false;
            }
        };
        poller.setDaemon(true);
        poller.start();
    }

    public synchronized void disconnect() {
        connected = false;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    // ---------------------------------------------------------------- sending

    /**
     * Stores the message in its chat as sending and hands it to the relay on the send thread;
     * answers its uuid at once (null when chatId is no chat). A message of the chat with the same
     * local id (retry, e.g. saved by saveMessage before its upload, or one that failed) is sent
     * again under its uuid. The outcome comes as ACTION_MSG with action ACTION_MSG_SEND_SUCCESS
     * (session_order and date set), ACTION_MSG_SEND_FAIL or ACTION_MSG_SEND_ERROR_NOTFRIEND.
     */
    public String sendMessage(int chatType, long chatId, int contentType, String text, long retry) {
        final MessageHistory m = store(chatType, chatId, contentType, text, retry);
        if (m == null) {
            return null;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                send(m);
            }
        });
        return m.getUuid();
    }

    /**
     * Stores the message in its chat without sending it (a voice or picture row shown while its
     * file uploads); sendMessage with the same retry sends it later. Answers its uuid.
     */
    public String saveMessage(int chatType, long chatId, int contentType, String text, long retry) {
        MessageHistory m = store(chatType, chatId, contentType, text, retry);
        return m == null ? null : m.getUuid();
    }

    private MessageHistory store(int chatType, long chatId, int contentType, String text, long retry) {
        if (chatId <= 0) {
            return null;
        }
        MessageHistory m = retry == 0 ? null : db.findMessageByRetry(chatId, retry);
        if (m == null) {
            m = new MessageHistory();
            m.setUuid(UUID.randomUUID().toString());
            m.setRetry(retry);
        }
        m.setMyid(uid);
        m.setChat_id(chatId);
        m.setChat_type(chatType);
        m.setSender(uid);
        m.setContent_type(contentType);
        m.setContent(text);
        m.setDate(System.currentTimeMillis());
        m.setStatus(0);
        m.setBy2(me);
        if (m.getId() == 0) {
            db.insertMessage(m);
        } else {
            db.updateMessage(m);
        }
        db.putRecent(m, false, null, null);
        return m;
    }

    private void send(MessageHistory m) {
        String action;
        try {
            JSONObject answer = relay("im/send", "chat_type", String.valueOf(m.getChat_type()), "chat_id", String.valueOf(m.getChat_id()),
                    "content_type", String.valueOf(m.getContent_type()), "content", m.getContent() == null ? "" : m.getContent(),
                    "uuid", m.getUuid());
            String result = answer.optString("result");
            if ("0".equals(result)) {
                JSONObject data = answer.getJSONObject("data");
                m.setSession_order(data.getLong("session_order"));
                m.setDate(data.getLong("date"));
                m.setStatus(1);
                action = BroadcastUtil.ACTION_MSG_SEND_SUCCESS;
            } else {
                m.setStatus(2);
                action = BroadcastUtil.ACTION_MSG_SEND_FAIL;
                if ("2".equals(result)) {
                    refused(m, answer.optString("msg"));
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "send failed: " + e);
            m.setStatus(2);
            action = BroadcastUtil.ACTION_MSG_SEND_FAIL;
        }
        db.updateMessage(m);
        db.putRecent(m, false, null, null);
        m.setAction(action);
        String json = gson.toJson(m);
        BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_MSG, json, false);
        BroadcastUtil.sendBroadcastToUI(context, action, json, false);
    }

    /** The relay refused the message (no friend, not in the group): a notice row says why. */
    private void refused(MessageHistory m, String why) {
        MessageHistory notice = new MessageHistory();
        notice.setMyid(uid);
        notice.setChat_id(m.getChat_id());
        notice.setChat_type(m.getChat_type());
        notice.setContent_type(1001);
        notice.setContent(why);
        notice.setDate(System.currentTimeMillis());
        notice.setStatus(1);
        notice.setUuid(UUID.randomUUID().toString());
        db.insertMessage(notice);
        notice.setAction(BroadcastUtil.ACTION_MSG_SEND_ERROR_NOTFRIEND);
        BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_MSG, gson.toJson(notice), false);
    }

    // ---------------------------------------------------------------- unread counts

    /** The chat's unread count goes back to 0 (ACTION_CLRAR_MESSAGE_BUBBLE when it was not). */
    public void clearBubble(long chatId) {
        com.tuita.sdk.im.db.module.MessageRecent r = db.findRecent(chatId);
        if (r != null && r.getBubble_num() != 0) {
            db.updateRecentColumn(chatId, "bubble_num", 0);
            BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_CLRAR_MESSAGE_BUBBLE, String.valueOf(chatId), false);
        }
    }

    // ---------------------------------------------------------------- friends

    /**
     * A friend operation on the relay, waiting for its answer: 1 asks chatId to be friends (msg the
     * request's text), 2 accepts chatId's request, 4 ends the friendship. True when done.
     */
    public boolean userOp(final int op, final long chatId, final String nick, final String avatar, final String msg) {
        try {
            return sender.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JSONObject answer = relay("im/userOp", "op", String.valueOf(op), "to", String.valueOf(chatId), "msg", msg == null ? "" : msg);
                    if (!"0".equals(answer.optString("result"))) {
                        return false;
                    }
                    if (op == 1) {
                        NewFriend f = new NewFriend();
                        f.setMyid(uid);
                        f.setChat_id(chatId);
                        f.setNick_name(nick);
                        f.setAvatar(avatar);
                        f.setStatus(1);
                        f.setText(msg);
                        f.setDate(System.currentTimeMillis());
                        db.putNewFriend(f);
                    } else if (op == 2) {
                        Contact c = new Contact();
                        c.setMyid(uid);
                        c.setChat_id(chatId);
                        c.setNick_name(nick);
                        c.setAvatar(avatar);
                        c.setStatus(3);
                        db.putContact(c);
                        db.deleteNewFriend(chatId);
                    } else if (op == 4) {
                        db.deleteContact(chatId);
                    }
                    BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_CONTACT_AND_MSG, null, false);
                    return true;
                }
            }).get();
        } catch (Exception e) {
            Log.w(TAG, "userOp failed: " + e);
            return false;
        }
    }

    /**
     * Keeps the note name the user gives a contact (empty: none) on the relay, which sends it
     * back with the contacts, and in the contact's row. True when done.
     */
    public boolean modifyNoteName(final long chatId, final String name) {
        try {
            return sender.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JSONObject answer = relay("im/remark", "to", String.valueOf(chatId), "name", name == null ? "" : name);
                    if (!"0".equals(answer.optString("result"))) {
                        return false;
                    }
                    Contact c = db.findContact(chatId);
                    if (c != null) {
                        c.setComment_name(name == null || name.length() == 0 ? null : name);
                        db.putContact(c);
                    }
                    BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_CONTACT_AND_MSG, null, false);
                    return true;
                }
            }).get();
        } catch (Exception e) {
            Log.w(TAG, "note name failed: " + e);
            return false;
        }
    }

    /**
     * Asks the relay about a user (op 10); the answer comes as ACTION_MEMBER_INFO with MemberInfo
     * JSON.
     */
    public void getUserOp(final int op, final long memberId) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = relay("im/user", "op", String.valueOf(op), "to", String.valueOf(memberId));
                    if ("0".equals(answer.optString("result"))) {
                        MemberInfo info = gson.fromJson(answer.getJSONObject("data").toString(), MemberInfo.class);
                        BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_MEMBER_INFO, gson.toJson(info), false);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "user lookup failed: " + e);
                }
            }
        });
    }

    // ---------------------------------------------------------------- receiving

    /**
     * Fetches the user's contacts and groups with their members; a group the user is no longer in
     * is forgotten, each group gets a row in the recent conversations. ACTION_CONTACT_AND_MSG when
     * they changed since the last time.
     */
    public void sync() throws Exception {
        JSONObject answer = relay("im/sync");
        if (!"0".equals(answer.optString("result"))) {
            throw new SignedOut(answer.optString("msg"));
        }
        JSONObject data = answer.getJSONObject("data");
        if (data.toString().equals(lastSync)) {
            return;
        }
        List<Contact> contacts = new ArrayList<Contact>();
        JSONArray list = data.getJSONArray("contacts");
        for (int i = 0; i < list.length(); i++) {
            Contact c = gson.fromJson(list.getJSONObject(i).toString(), Contact.class);
            c.setMyid(uid);
            contacts.add(c);
        }
        db.setContacts(contacts);
        List<Long> known = db.getGroupIds();
        JSONArray groups = data.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            known.remove(Long.valueOf(putGroup(groups.getJSONObject(i))));
        }
        for (Long gone : known) {
            db.deleteGroup(gone);
        }
        lastSync = data.toString();
        BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_CONTACT_AND_MSG, null, false);
    }

    private long putGroup(JSONObject json) throws Exception {
        Group g = gson.fromJson(json.toString(), Group.class);
        g.setMyid(uid);
        List<GroupMembers> members = new ArrayList<GroupMembers>();
        JSONArray list = json.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            members.add(gson.fromJson(list.getJSONObject(i).toString(), GroupMembers.class));
        }
        db.putGroup(g, members);
        db.ensureRecent(g.getGroup_id(), 1, System.currentTimeMillis());
        return g.getGroup_id();
    }

    /**
     * Takes what the relay holds for the user since the last poll: messages (stored, counted
     * unread, ACTION_MSG with action ACTION_MSG_ADD_ONLINE each, then ACTION_MSG_ADD), groups
     * (ACTION_CONTACT_AND_MSG), friend requests (ACTION_SYS_MSG).
     */
    public void poll() throws Exception {
        long since = db.configValue("inbox_id");
        JSONObject answer = relay("im/poll", "since", String.valueOf(since));
        if (!"0".equals(answer.optString("result"))) {
            throw new SignedOut(answer.optString("msg"));
        }
        JSONArray entries = answer.getJSONObject("data").getJSONArray("entries");
        boolean messages = false;
        boolean contacts = false;
        boolean friends = false;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            JSONObject data = entry.getJSONObject("data");
            String kind = entry.getString("kind");
            if ("msg".equals(kind)) {
                messages |= receive(data);
            } else if ("group".equals(kind)) {
                if (data.optBoolean("removed")) {
                    db.deleteGroup(data.getLong("group_id"));
                } else {
                    putGroup(data);
                }
                contacts = true;
            } else if ("contact".equals(kind)) {
                if (data.optBoolean("removed")) {
                    db.deleteContact(data.getLong("chat_id"));
                } else {
                    Contact c = gson.fromJson(data.toString(), Contact.class);
                    c.setMyid(uid);
                    db.putContact(c);
                    db.deleteNewFriend(c.getChat_id());
                }
                contacts = true;
            } else if ("newfriend".equals(kind)) {
                NewFriend f = gson.fromJson(data.toString(), NewFriend.class);
                f.setMyid(uid);
                db.putNewFriend(f);
                db.setConfigValue("friend_bubble", db.configValue("friend_bubble") + 1);
                friends = true;
            }
            db.setConfigValue("inbox_id", entry.getLong("id"));
        }
        if (contacts) {
            BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_CONTACT_AND_MSG, null, false);
        }
        if (friends) {
            BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_SYS_MSG, null, true);
        }
        if (messages) {
            BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_MSG_ADD, null, false);
        }
    }

    /**
     * Stores a message that came in and announces it, both on the main thread, where a chat that
     * opens registers its receiver and reads its first page: the chat then either reads the
     * message or hears of it, never both. False when it was already there.
     */
    private boolean receive(final JSONObject data) throws Exception {
        FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return storeReceived(data);
            }
        });
        new Handler(Looper.getMainLooper()).post(task);
        return task.get();
    }

    private boolean storeReceived(JSONObject data) throws Exception {
        MessageHistory m = gson.fromJson(data.toString(), MessageHistory.class);
        if (m.getUuid() != null && db.findMessageByUuid(m.getUuid()) != null) {
            return false;
        }
        m.setMyid(uid);
        m.setStatus(1);
        m.setRetry(0);
        db.insertMessage(m);
        String peerName = null;
        String peerAvatar = null;
        if (m.getChat_type() != 1 && m.getBy2() != null) {
            JSONObject sender = new JSONObject(m.getBy2());
            peerName = sender.optString("userName");
            peerAvatar = sender.optString("userImage");
        }
        // a group's notices (content type 1001) are shown but not counted as unread
        db.putRecent(m, m.getContent_type() != 1001, peerName, peerAvatar);
        m.setAction(BroadcastUtil.ACTION_MSG_ADD_ONLINE);
        BroadcastUtil.sendBroadcastToUI(context, BroadcastUtil.ACTION_MSG, gson.toJson(m), m.getContent_type() != 1001);
        return true;
    }

    // ---------------------------------------------------------------- the relay

    /** Posts the act with the user's uid and appkey and the given name/value pairs; answers the relay's JSON. */
    JSONObject relay(String act, String... params) throws Exception {
        StringBuilder form = new StringBuilder();
        form.append("act=").append(URLEncoder.encode(act, "UTF-8"))
                .append("&uid=").append(uid)
                .append("&appkey=").append(appkey);
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.append('&').append(URLEncoder.encode(params[i], "UTF-8")).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(relayUrl).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The relay no longer takes the user (signed out elsewhere, another token): the poller stops. */
    static class SignedOut extends Exception {
        SignedOut(String message) {
            super(message);
        }
    }
}
