package com.cn.lanronix.im.ac;

/**
 * The one-to-one chat. Written so far only as far as the message list and the group chat use it:
 * the extra key of a contact card; the screen itself comes with one-to-one chat.
 */
public class IMChatActivity extends IMBaseActivity {
	public static String KEY_GET_CARD_ID = "KEY_GET_CARD_ID";
}
