package com.cn.lanronix.xshare.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * One progress dialog for all platforms: popup shows it, close hides it.
 */
public class CustomProgressDialog {

    private static CustomProgressDialog instance;

    private ProgressDialog dialog;

    public static synchronized CustomProgressDialog getInstance(Context context) {
        if (instance == null) {
            instance = new CustomProgressDialog();
        }
        return instance;
    }

    private CustomProgressDialog() {
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * @param owner   the screen asking; nothing is shown once it is finishing
     * @param context the Activity the dialog shows in
     */
    public void popup(Context owner, Context context, String title, String content) {
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        close();
        dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(content);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void close() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
