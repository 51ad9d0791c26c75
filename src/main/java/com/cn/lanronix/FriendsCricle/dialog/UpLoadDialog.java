/*
 * Builds a small dialog in code with a spinner beside a text line, shown while pictures upload.
 * The user cannot dismiss it, so the code that shows it must also close it.
 */
package com.cn.lanronix.FriendsCricle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "上传中..." with a spinner, while a post's pictures go up.
 */
public class UpLoadDialog extends Dialog {
    private final TextView message;

    public UpLoadDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Padding values are raw pixels, not density-scaled.
        content.setPadding(40, 30, 40, 30);
        content.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setText("上传中...");
        message.setPadding(30, 0, 0, 0);
        content.addView(message);
        setContentView(content);
        // The back key and outside taps do not close it, so the caller has to call dismiss.
        setCancelable(false);
    }

    /**
     * Replaces the text in place, for example to show progress.
     */
    public void setMessage(CharSequence text) {
        message.setText(text);
    }
}
