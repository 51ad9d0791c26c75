/*
 * Shows a popup at the bottom of the screen with one button per sharing platform and sends a tap
 * to that platform. show tags each button with a platform code, builds a new PopupWindow in
 * pw_share and shows it. A tap closes the popup, asks Platform.getPlatform for the handler and
 * calls its share; any exception is passed to listener.onError. show calls closePopupWindow first,
 * so an earlier popup is dismissed before pw_share is replaced.
 */
package com.cn.lanronix.xshare.service;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cn.lanronix.R;
import com.cn.lanronix.xshare.platform.Platform;
import com.cn.lanronix.xshare.platform.ShareListener;
import com.cn.lanronix.xshare.platform.XShareBase;
import com.cn.lanronix.xshare.platform.XShareParam;
import com.cn.lanronix.xshare.utils.XShareLog;

/**
 * 分享面板：每个平台一个按钮，点击后由对应平台分享
 */
public class XShareSvc {

    /**
     * Index i of this array and of PLATFORMS go together: button BUTTON_IDS[i] is tagged with
     * PLATFORMS[i], so both arrays must keep the same length and order.
     */
    private static final int[] BUTTON_IDS = {R.id.xshare_sina, R.id.xshare_tencent, R.id.xshare_qq,
            R.id.xshare_qzone, R.id.xshare_wechat, R.id.xshare_wechat_circle};

    /** Platform codes, in the order of BUTTON_IDS (see Platform.getPlatform). */
    private static final int[] PLATFORMS = {10001, 10002, 10003, 10004, 10005, 10006};

    public PopupWindow pw_share;

    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        XShareLog.i("XShareSDK", "init");
    }

    /**
     * Shows the popup at the bottom of the Activity's window; a tap closes it and shares through
     * that platform, whose result reaches the listener.
     */
    public void show(final Context context, final XShareParam param, final ShareListener listener) {
        closePopupWindow();
        // Each call inflates a fresh layout, so tags and listeners are set again every time.
        View content = LayoutInflater.from(context).inflate(R.layout.window_share_platform, null);
        View.OnClickListener onPlatform = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
                // The tag is the boxed int set in the loop below.
                int platform = (Integer) v.getTag();
                try {
                    XShareBase action = Platform.getPlatform(platform, context);
                    action.share(context, param, listener);
                } catch (Exception e) {
                    XShareLog.e("XShareSDK", "share error : " + e.getLocalizedMessage());
                    // Any exception from the lookup or from share reaches the listener with the
                    // platform code, instead of leaving the click handler.
                    listener.onError(platform, new Throwable(e.getLocalizedMessage()));
                }
            }
        };
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            View button = content.findViewById(BUTTON_IDS[i]);
            button.setTag(PLATFORMS[i]);
            button.setOnClickListener(onPlatform);
        }
        content.findViewById(R.id.xshare_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopupWindow();
            }
        });

        // The last argument makes the popup focusable.
        pw_share = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        pw_share.setBackgroundDrawable(new ColorDrawable(0));
        pw_share.setOutsideTouchable(true);
        // context must be an Activity; XShareSDK.show reports the ClassCastException otherwise.
        pw_share.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void closePopupWindow() {
        if (pw_share != null && pw_share.isShowing()) {
            pw_share.dismiss();
        }
    }
}
