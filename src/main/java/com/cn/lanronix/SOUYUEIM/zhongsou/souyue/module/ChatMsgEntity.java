package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.module;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.MessageHistory;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One row of a chat screen: a message read from the IM database or one being sent. type is the
 * message's content type (0 text, 3 card, 10 whisper, 12 voice, 15 picture, 19 group card, 21 @,
 * 22 gif, 25 location, 1001 a group's notice); text its text or JSON. status: 0 being sent (a new
 * row), 1 sent or received, 2 failed, 3 a failed row sent again. retry is the sender's own id
 * of the message, kept by the IM database, by which a row is deleted or sent again.
 */
public class ChatMsgEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/** retry ids of new messages: increasing, unique in this install */
	private static final AtomicLong RETRY = new AtomicLong(System.currentTimeMillis() * 1000);

	public static final int STATUS_SENDING = 0;
	public static final int STATUS_SUCCESS = 1;
	public static final int STATUS_FAILED = 2;
	public static final int STATUS_RESEND = 3;

	/** the sender */
	public long userId;
	/** the other user or the group */
	public long chatId;
	public int status;
	/** the id the IM service gave the message when it was handed over */
	public String UUId;
	/** a picture message's address */
	public String imageUrl;

	private long id;
	private long sendId;
	private int chatType;
	private int type;
	private String text;
	private long date;
	private long sessionOrd;
	private long retry;
	private boolean comMsg;
	private boolean showTime;
	private String iconUrl;
	/** the sender's JSON: userId, userName, nickName, userImage */
	private String by2;
	private String url;
	private String voiceUrl;
	private String voiceLength;
	private float minHeight;
	private float minWidth;
	private String latitude;
	private String longitude;
	private String contentForAt;
	private boolean fromTiger;
	private boolean edit;
	private long whisperTimestamp;
	private long timerLength;
	private boolean whisperDelete;
	private int isReceiveDetailOpen;

	/**
	 * A new message of the signed-in user, with its own retry id.
	 */
	public ChatMsgEntity() {
		retry = RETRY.incrementAndGet();
		status = STATUS_SENDING;
	}

	/**
	 * A row of the IM database.
	 */
	public ChatMsgEntity(MessageHistory m) {
		id = m.getId();
		chatId = m.getChat_id();
		chatType = m.getChat_type();
		userId = m.getSender();
		sendId = m.getSender();
		comMsg = m.getSender() != m.getMyid();
		type = m.getContent_type();
		text = m.getContent();
		date = m.getDate();
		sessionOrd = m.getSession_order();
		UUId = m.getUuid();
		retry = m.getRetry();
		by2 = m.getBy2();
		status = m.getStatus() == 0 && comMsg ? STATUS_SUCCESS : m.getStatus();
		readContent();
	}

	/**
	 * Takes the address, size or place out of a typed message's JSON.
	 */
	private void readContent() {
		try {
			if (type == 12) {
				JSONObject j = new JSONObject(text);
				voiceUrl = j.optString("url");
				voiceLength = j.optString("length");
				url = voiceUrl;
			} else if (type == 15) {
				JSONObject j = new JSONObject(text);
				url = j.optString("url");
				imageUrl = url;
				minWidth = (float) j.optDouble("image-width", 0);
				minHeight = (float) j.optDouble("image-height", 0);
			} else if (type == 25) {
				JSONObject j = new JSONObject(text);
				longitude = j.optString("longitude");
				latitude = j.optString("latitude");
			} else if (type == 21) {
				contentForAt = text;
			}
		} catch (Exception e) {
			// a plain text where JSON was expected: shown as it is
		}
	}

	public long getId() {
		return id;
	}

	public long getRetry() {
		return retry;
	}

	public void setSendId(long sendId) {
		this.sendId = sendId;
		this.userId = sendId;
	}


	public void setChatType(int chatType) {
		this.chatType = chatType;
	}


	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	/**
	 * A voice's text also gives its url and length, as a received voice's does.
	 */
	public void setText(String text) {
		this.text = text;
		if (type == 12) {
			readContent();
		}
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getSessionOrd() {
		return sessionOrd;
	}

	public void setSessionOrd(long sessionOrd) {
		this.sessionOrd = sessionOrd;
	}

	/**
	 * Whether someone else wrote it.
	 */
	public boolean isComMsg() {
		return comMsg;
	}

	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * The sender's avatar from the row's sender JSON; null when there is none.
	 */
	public String getUserImage() {
		return senderField("userImage");
	}

	/**
	 * The sender's name from the row's sender JSON: the nickname, else the user name.
	 */
	public String getUserName() {
		String nick = senderField("nickName");
		return nick != null && nick.length() > 0 ? nick : senderField("userName");
	}

	private String senderField(String name) {
		if (by2 == null || by2.length() == 0) {
			return null;
		}
		try {
			JsonObject o = new JsonParser().parse(by2).getAsJsonObject();
			return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
		} catch (Exception e) {
			return null;
		}
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getVoiceLength() {
		return voiceLength;
	}

	public void setVoiceLength(String voiceLength) {
		this.voiceLength = voiceLength;
	}


	public void setMinHeight(float minHeight) {
		this.minHeight = minHeight;
	}


	public void setMinWidth(float minWidth) {
		this.minWidth = minWidth;
	}


	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	public void setContentForAt(String contentForAt) {
		this.contentForAt = contentForAt;
	}

	/**
	 * A contact card: the text becomes the contact's JSON.
	 */
	public void setCard(Contact card) {
		text = new Gson().toJson(card);
	}

	/**
	 * A group card: the text becomes the group's JSON.
	 */
	public void setGroup(Group group) {
		text = new Gson().toJson(group);
	}

	public void setFromTiger(boolean fromTiger) {
		this.fromTiger = fromTiger;
	}

	public void setSuccess() {
		status = STATUS_SUCCESS;
	}

	public void setFailed() {
		status = STATUS_FAILED;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	/**
	 * A whisper (type 10) this user sent.
	 */
	public boolean isSendWhisperType() {
		return type == 10 && !comMsg;
	}

	public long getWhisperTimestamp() {
		return whisperTimestamp;
	}

	public void setWhisperTimestamp(long whisperTimestamp) {
		this.whisperTimestamp = whisperTimestamp;
	}

	public long getTimerLength() {
		return timerLength;
	}

	public void setTimerLength(long timerLength) {
		this.timerLength = timerLength;
	}

	public boolean isWhisperDelete() {
		return whisperDelete;
	}

	public void setWhisperDelete(boolean whisperDelete) {
		this.whisperDelete = whisperDelete;
	}

	public void setIsReceiveDetailOpen(int isReceiveDetailOpen) {
		this.isReceiveDetailOpen = isReceiveDetailOpen;
	}

	/**
	 * The same message: the same sender and the same retry id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ChatMsgEntity)) {
			return false;
		}
		ChatMsgEntity other = (ChatMsgEntity) o;
		return retry == other.retry && userId == other.userId;
	}

	@Override
	public int hashCode() {
		return (int) (retry ^ (retry >>> 32) ^ userId);
	}
}
