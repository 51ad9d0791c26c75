// Stand-in for the Tuita IM SDK's broadcasts to the app's screens: the actions it sends (the extra
// "data" holds the JSON of what changed, e.g. a MessageHistory whose "action" says what happened
// to it) and its new-message notification.
package com.tuita.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class BroadcastUtil {

    /** a chat's message changed; "data": MessageHistory JSON with action one of the ACTION_MSG_* below */
    public static final String ACTION_MSG = "com.tuita.sdk.action.MSG";
    /** messages were stored (also the message list's refresh) */
    public static final String ACTION_MSG_ADD = "com.tuita.sdk.action.MSG_ADD";
    /** a message came in while connected */
    public static final String ACTION_MSG_ADD_ONLINE = "com.tuita.sdk.action.MSG_ADD_ONLINE";
    /** the relay took a sent message: its session_order and date are final */
    public static final String ACTION_MSG_SEND_SUCCESS = "com.tuita.sdk.action.MSG_SEND_SUCCESS";
    /** a message could not be sent */
    public static final String ACTION_MSG_SEND_FAIL = "com.tuita.sdk.action.MSG_SEND_FAIL";
    /** the relay refused a message: the receiver is no friend, or the user left the group */
    public static final String ACTION_MSG_SEND_ERROR_NOTFRIEND = "com.tuita.sdk.action.MSG_SEND_ERROR_NOTFRIEND";
    /** contacts or groups changed */
    public static final String ACTION_CONTACT_AND_MSG = "com.tuita.sdk.action.CONTACT_AND_MSG";
    /** a conversation's unread count went back to 0 */
    public static final String ACTION_CLRAR_MESSAGE_BUBBLE = "com.tuita.sdk.action.CLEAR_MESSAGE_BUBBLE";
    /** a friend request came in (Config.friend_bubble) */
    public static final String ACTION_SYS_MSG = "com.tuita.sdk.action.SYS_MSG";
    /** the phone's contacts could not be uploaded */
    public static final String ACTION_MOBILE_CONTACT_UPLOAD_ERROR = "com.tuita.sdk.action.MOBILE_CONTACT_UPLOAD_ERROR";
    /** the message tab is loading */
    public static final String ACTION_TAB_LOADING = "com.tuita.sdk.action.TAB_LOADING";
    /** the answer to a user lookup; "data": MemberInfo JSON */
    public static final String ACTION_MEMBER_INFO = "com.tuita.sdk.action.MEMBER_INFO";

    private static final int NOTIFICATION_ID = 0x7017A;
    private static final String CHANNEL = "tuita_im";

    /**
     * Sends the action to the app's receivers with data as the extra "data"; with notify, also
     * shows the new-message notification unless a chat screen is showing.
     */
    public static void sendBroadcastToUI(Context context, String action, String data, boolean notify) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (data != null) {
            intent.putExtra("data", data);
        }
        context.sendBroadcast(intent);
        if (notify && !PushService.isInChat()) {
            showNotification(context, "你有新消息");
        }
    }

    /**
     * Shows (or replaces) the SDK's one notification; tapping it opens the app.
     */
    static void showNotification(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        builder.setSmallIcon(context.getApplicationInfo().icon).setContentTitle(title).setContentText(text).setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(android.app.PendingIntent.getActivity(context, 0, launch,
                    android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Takes the new-message notification away.
     */
    public static void notificationCancel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
