// Stand-in for the Tuita push/IM SDK: no push connection is made; it records whether the app has
// started or stopped the service, the test setting, and whether a chat screen is showing.
package com.tuita.sdk;

import android.content.Context;

public class PushService {

    private static boolean started;
    private static int test;
    private static boolean inChat;

    public static void setTest(Context context, int test) {
        PushService.test = test;
    }

    public static void startService(Context context) {
        started = true;
    }

    public static void stopService(Context context) {
        started = false;
    }

    /**
     * Asks for the unread count to be shown again; the stand-in shows no notification.
     */
    public static void setMsgNum(Context context) {
    }

    public static void setIsInChat(Context context, boolean isInChat) {
        inChat = isInChat;
    }

    /**
     * Whether a chat screen is showing (no new-message notification then).
     */
    public static boolean isInChat() {
        return inChat;
    }

    /**
     * Whether startService was called after the last stopService (read by tests).
     */
    public static boolean isStarted() {
        return started;
    }
}
