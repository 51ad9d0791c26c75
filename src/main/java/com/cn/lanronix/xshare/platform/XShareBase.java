/*
 * Base for the platform share classes: each must implement share, and each instance keeps its own
 * progress dialog that can be shown and closed on demand.
 */
package com.cn.lanronix.xshare.platform;

import android.content.Context;

import com.cn.lanronix.xshare.utils.CustomProgressDialog;

abstract public class XShareBase {

    CustomProgressDialog customProgressDialog;

    /**
     * 显示进度提示框（未显示时才弹出）
     *
     * @param title
     * @param content
     * @param context
     */
    synchronized public void startWaiting(String title, String content, Context context) {
        // The dialog is fetched on first use with that call's context; later calls reuse it even
        // when passed another context. Both methods are synchronized, so two threads cannot both
        // pop it up.
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.getInstance(context);
        }
        if (customProgressDialog != null && !customProgressDialog.isShow())
            customProgressDialog.popup(context, context, title, content);
    }

    /* 关闭进度条弹出框 */
    synchronized public void stopWaitting() {
        if (customProgressDialog != null && customProgressDialog.isShow()) {
            customProgressDialog.close();
        }
    }

    public abstract void share(Context context, XShareParam data, ShareListener listener);
}
