/*
 * Shares to QQ friends or Qzone through the Tencent SDK from one shared instance. Platform sets
 * type first (0 friends, 1 Qzone). share then builds a Bundle from the XShareParam, stores the
 * listener and starts the SDK call, whose result arrives later through QQIUiListener. That inner
 * listener reads this instance's listener and platform fields when it fires, so it reports to
 * whichever share ran last.
 */
package com.cn.lanronix.xshare.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cn.lanronix.xshare.utils.XShareConfig;
import com.cn.lanronix.xshare.utils.XShareLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * QQ 及 QQ空间分享
 */
public class XShareQQ extends XShareBase {

    private static XShareQQ instance = new XShareQQ();
    private ShareListener actionListener;
    private Context context;
    private Tencent mTencent;
    private int type;
    /**
     * Set to 10003 or 10004 in share just before the SDK call, and read by the callbacks to tell
     * the caller which service answered.
     */
    private int platform = 10003;
    public static XShareQQ getInstance() {
        return instance;
    }

    private XShareQQ() {
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void share(Context context, XShareParam data, ShareListener listener) {
        XShareLog.i("XShareSDK", "QQ share start");
        this.context = context;
        this.actionListener = listener;
        mTencent = Tencent.createInstance(XShareConfig.QZONE_APP_ID, context);
        Bundle bundle = new Bundle();
        XShareLog.i("XShareSDK", "QQ share param: " + data.toString());
        // The Qzone bundle carries the same title, summary, target URL and local image path as the
        // QQ bundle, plus the image path again inside the imageUrl list.
        if (type == 1) {
            bundle.putInt("req_type", 1);
            bundle.putString("title", data.getTitle());
            bundle.putString("summary", data.getText());
            bundle.putString("targetUrl", data.getShareUrl());
            bundle.putString("imageLocalUrl", data.getImagePath());

            // 分享的标题
            bundle.putString("title", data.getTitle());
            // 分享的消息摘要
            bundle.putString("summary", data.getText());
            // 这条分享消息被好友点击后的跳转URL。
            bundle.putString("targetUrl", data.getShareUrl());

            // 分享的图片, 以ArrayList<String>的类型传入
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(data.getImagePath());
            bundle.putStringArrayList("imageUrl", imageUrls);
        } else {
            bundle.putInt("req_type", 1);
            bundle.putString("title", data.getTitle());
            bundle.putString("summary", data.getText());
            bundle.putString("targetUrl", data.getShareUrl());
            bundle.putString("imageLocalUrl", data.getImagePath());
        }
        // 分享到QQ好友
        if (type == 0) {
            platform = 10003;
            // context must be an Activity; otherwise the cast throws ClassCastException before the
            // SDK is called.
            mTencent.shareToQQ((Activity) context, bundle, new QQIUiListener());
        } else if (type == 1) {
            platform = 10004;
            mTencent.shareToQzone((Activity) context, bundle, new QQIUiListener());
        }
    }

    private class QQIUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            XShareLog.i("XShareSDK", "QQ share complete");
            if (actionListener != null)
                actionListener.onComplete(platform);
        }

        @Override
        public void onError(UiError uiError) {
            XShareLog.e("XShareSDK", "QQ share error: " + uiError.errorMessage);
            if (actionListener != null)
                actionListener.onError(platform, new Throwable(uiError.errorMessage));
        }

        @Override
        public void onCancel() {
            XShareLog.i("XShareSDK", "QQ share cancel");
            if (actionListener != null)
                actionListener.onError(platform, new Throwable("QQ share cancel"));
        }
    }
}
