package com.cn.lanronix.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cn.lanronix.Bean.FamilyData;
import com.cn.lanronix.im.ac.GroupChatActivity;
import com.cn.lanronix.im.services.ImserviceHelp;
import com.tuita.sdk.im.db.module.Group;
import com.tuita.sdk.im.db.module.MessageRecent;
import com.tuita.sdk.im.db.module.ServiceMessageRecent;

import java.util.ArrayList;

/**
 * Opens the IM screens with the extras they read.
 */
public class IMIntentUtil {

	/**
	 * Opens the group's chat: the group, its unread count, the conversation's drafts and the
	 * family list (the relatives, for the member pages).
	 */
	public static void gotoNewGroupChatActivity(Context context, Group group, int bubbleNum, MessageRecent recent,
												ArrayList<FamilyData> familyList) {
		Intent intent = new Intent(context, GroupChatActivity.class);
		intent.putExtra("group", group);
		intent.putExtra("BUBBLENUM", bubbleNum);
		intent.putExtra("familyList", familyList);
		if (recent != null) {
			intent.putExtra("draftContent", recent.getDrafttext());
			intent.putExtra("draftForAtContent", recent.getDraftforat());
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * A service category's messages. The app has no service message screens and the relay sends
	 * no service messages: the conversation is only marked read.
	 */
	public static void gotoServiceMessageCateActivity(Activity activity, ServiceMessageRecent service, MessageRecent recent) {
		ImserviceHelp.getInstance().db_clearMessageRecentBubble(recent.getChat_id());
	}

	/**
	 * A service's messages: marked read, as above.
	 */
	public static void gotoServiceMessageActivity(Activity activity, ServiceMessageRecent service) {
		ImserviceHelp.getInstance().db_clearMessageRecentBubble(service.getService_id());
	}
}
