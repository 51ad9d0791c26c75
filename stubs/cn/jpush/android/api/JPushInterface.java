// Stand-in for the JPush SDK: no push server is reached; it keeps the alias and tags it is given
// and reports success (code 0) to the callback on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static String alias;
    private static Set<String> tags;

    // Nothing to set up, start or log: there is no push connection.
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /**
     * The alias last set (read by tests).
     */
    public static String getAlias() {
        return alias;
    }

    /**
     * The tags last set, null when none were given (read by tests).
     */
    public static Set<String> getTags() {
        return tags;
    }
}
