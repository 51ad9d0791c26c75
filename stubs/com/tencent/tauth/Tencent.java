// Stand-in for the Tencent Open SDK for QQ (com.tencent.tauth): shares to QQ friends and Qzone. No QQ opens here:
// the share's Bundle is only recorded, and the listener hears onCancel, as when the user comes back from QQ
// without sending.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    /** The last share's Bundle (title, summary, targetUrl, imageLocalUrl...) and whether it went to Qzone (read by tests). */
    public static Bundle lastShareParams;
    public static boolean lastShareToQzone;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, false, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, true, listener);
    }

    private void share(Bundle params, boolean qzone, IUiListener listener) {
        lastShareParams = params;
        lastShareToQzone = qzone;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
