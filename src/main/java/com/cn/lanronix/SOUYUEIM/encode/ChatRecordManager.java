package com.cn.lanronix.SOUYUEIM.encode;

import android.app.Activity;
import android.widget.Button;

/**
 * The "hold to talk" button of a chat. Written so far only as the chat screens call it: it keeps
 * the button and the listener that is told of a finished recording (its file and length in
 * seconds); the recording itself comes with voice messages.
 */
public class ChatRecordManager {
	private final Button button;
	private final Activity activity;
	private OnSendListener onSendListener;

	public interface OnSendListener {
		void onSend(String fileLocalPath, int voiceLength);
	}

	public ChatRecordManager(Button button, Activity activity) {
		this.button = button;
		this.activity = activity;
	}

	public void setOnSendListener(OnSendListener onSendListener) {
		this.onSendListener = onSendListener;
	}
}
