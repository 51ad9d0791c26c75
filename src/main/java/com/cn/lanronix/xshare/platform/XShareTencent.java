/*
 * Shares text and an optional bitmap to Tencent Weibo through one eagerly created instance whose
 * fields carry state from one share call to the next. share() stores the context, listener, text
 * and bitmap, and registers a broadcast receiver for the auth action. It then reads a stored
 * access token. With a token it builds a WeiboAPI and opens the share popup. Without one it runs
 * the SSO auth flow, and the popup is opened later by onAuthPassed or by the receiver once the web
 * Authorize activity has stored a token. Tapping share posts the text, with the picture if there
 * is one, and mCallBack closes the popup and reports the outcome to the listener.
 */
package com.cn.lanronix.xshare.platform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.lanronix.xshare.utils.ResourceUtil;
import com.cn.lanronix.xshare.utils.XShareConfig;
import com.cn.lanronix.xshare.utils.XShareLog;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class XShareTencent extends XShareBase {

    /**
     * Replaced on every share call and used for the popup, auth and receiver registration;
     * showShareContentWindow casts it to Activity, so it must be one.
     */
    private Context context;

    /**
     * Created once at class load, so every share reuses and overwrites the same fields.
     */
    private static XShareTencent instance = new XShareTencent();

    public static XShareTencent getInstance() {
        return instance;
    }

    private XShareTencent() {

    }

    private ShareListener actionListener;

    private String requestFormat = "json";


    private WeiboAPI weiboAPI;

    private String accessToken;

    /**
     * 微博内容
     */
    private String shareContent;

    /**
     * 微博图片信息
     */
    private Bitmap shareBitmap;

    /**
     * Non-null only while a registration is live; unregisterAuthReceiver sets it back to null.
     */
    private MyBroadcastReciver authReceiver;

    @Override
    public void share(Context context, XShareParam param, ShareListener listener) {
        XShareLog.i("XShareSDK", "sina share start");
        // Must run before the context is replaced, because the previous receiver was registered on
        // the previous context.
        unregisterAuthReceiver();
        this.context = context;
        this.actionListener = listener;

        XShareLog.i("XShareSDK", "sina share param: " + param.toString());

        this.shareContent = param.getText();

        this.shareBitmap = param.getImage();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.cosmosxy.broadcast.tencentauth");
        authReceiver = new MyBroadcastReciver();
        // Registered before auth starts, so the broadcast sent after the web Authorize flow
        // reaches this instance.
        this.context.registerReceiver(authReceiver, intentFilter);

        accessToken = Util.getSharePersistent(this.context, "ACCESS_TOKEN");

        // Both a missing key (null) and an empty stored value send the user through auth.
        if (accessToken == null || "".equals(accessToken)) {
            // Long.valueOf throws NumberFormatException if the configured app key is not numeric.
            long appid = Long.valueOf(XShareConfig.TENCENT_APP_KEY);
            String app_secket = XShareConfig.TENCENT_APP_SECRET;
            this.auth(appid, app_secket);
        } else {
            // A token already exists and no auth broadcast is expected, so the receiver just
            // registered is dropped again.
            unregisterAuthReceiver();
            AccountModel account = new AccountModel(accessToken);
            weiboAPI = new WeiboAPI(account);

            if (shareBitmap == null) {
                this.showShareContentWindow(this.shareContent, null);
            } else {
                this.showShareContentWindow(this.shareContent, this.shareBitmap);
            }
        }
    }

    /**
     * Read by the cancel button and by mCallBack to dismiss the popup; replaced on each
     * showShareContentWindow call.
     */
    PopupWindow share;

    public void showShareContentWindow(final String shareText, final Bitmap bitmap) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Layout and view ids are looked up by name, so the layout must contain share_img,
        // share_txt, tv_title, ll_cancel and ll_share, otherwise findViewById yields null.
        View shareContent = inflater.inflate(ResourceUtil.getLayoutId(this.context, "window_share_content"), null);

        ImageView shareImage = (ImageView) shareContent.findViewById(ResourceUtil.getId(this.context, "share_img"));
        EditText shareEdit = (EditText) shareContent.findViewById(ResourceUtil.getId(this.context, "share_txt"));
        TextView tv_title = (TextView) shareContent.findViewById(ResourceUtil.getId(this.context, "tv_title"));
        LinearLayout cancelLayout = (LinearLayout) shareContent.findViewById(ResourceUtil.getId(this.context, "ll_cancel"));
        LinearLayout shareLayout = (LinearLayout) shareContent.findViewById(ResourceUtil.getId(this.context, "ll_share"));

        if (bitmap == null) {
            shareImage.setVisibility(View.GONE);
        } else {
            shareImage.setImageBitmap(bitmap);
        }

        shareEdit.setText(shareText);

        tv_title.setText("分享到腾讯微博");

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share != null && share.isShowing()) {
                    share.dismiss();
                }
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the waiting indicator that mCallBack closes when the request returns.
                startWaiting(null, "加载中...", XShareTencent.this.context);

                // Text-only versus picture post is chosen by the shareBitmap field; every caller
                // passes that field, or null when it is null, so it matches the bitmap argument.
                if (shareBitmap == null) {
                    weiboAPI.addWeibo(context, shareText, requestFormat, 0.0, 0.0, 0,
                            0, mCallBack, null, 4);
                } else {
                    weiboAPI.addPic(context, shareText, requestFormat, 0.0, 0.0, bitmap, 0,
                            0, mCallBack, null, 4);
                }

            }
        });

        // The popup fills the screen; focusable lets the EditText take keyboard input.
        this.share = new PopupWindow(shareContent,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.share.setOutsideTouchable(true);
        this.share.setFocusable(true);

        // Resizes the popup when the soft keyboard opens so the fields stay visible.
        this.share.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        this.share.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }


    /**
     * Registers an SSO listener and then starts auth; when the client is missing or too old the
     * listener opens the web Authorize activity, whose result comes back through
     * MyBroadcastReciver.
     */
    private void auth(long appid, String app_secket) {
        AuthHelper.register(this.context, appid, app_secket, new OnAuthListener() {
            //如果手机没有安装腾讯微博客户端，走这里
            @Override
            public void onWeiBoNotInstalled() {
                // The SSO helper is released, but the auth receiver stays registered to catch the
                // web flow's broadcast.
                AuthHelper.unregister(context);
                Intent i = new Intent(context, Authorize.class);
                context.startActivity(i);
            }

            //如果手机安装的微博客户端版本过低，走这里
            @Override
            public void onWeiboVersionMisMatch() {
                AuthHelper.unregister(context);
                Intent i = new Intent(context, Authorize.class);
                context.startActivity(i);
            }

            //授权失败，走这里
            @Override
            public void onAuthFail(int result, String err) {
                AuthHelper.unregister(context);
                // Auth failed, so no broadcast will follow; the receiver is dropped before
                // reporting the error.
                unregisterAuthReceiver();
                XShareLog.e("XShareSDK", "tencent share error: " + err);
                if (XShareTencent.this.actionListener != null) {
                    XShareTencent.this.actionListener.onError(10002, new Throwable(err));
                }
            }

            //授权成功，走这里
            //授权信息存放在WeiboToken对象里面，
            // 将授权信息存放在SharePersistent里面。
            @Override
            public void onAuthPassed(String name, WeiboToken token) {
                AuthHelper.unregister(context);
                unregisterAuthReceiver();
                // Stored under the same ACCESS_TOKEN key that share() reads, so later shares skip
                // auth.
                Util.saveSharePersistent(XShareTencent.this.context, "ACCESS_TOKEN", token.accessToken);
                Util.saveSharePersistent(XShareTencent.this.context, "EXPIRES_IN", String.valueOf(token.expiresIn));
                Util.saveSharePersistent(XShareTencent.this.context, "OPEN_ID", token.openID);
                Util.saveSharePersistent(XShareTencent.this.context, "REFRESH_TOKEN", "");
                Util.saveSharePersistent(XShareTencent.this.context, "CLIENT_ID", XShareConfig.TENCENT_APP_KEY);
                // Authorization time in seconds, e.g. 1700000000123 ms becomes 1700000000.
                Util.saveSharePersistent(XShareTencent.this.context, "AUTHORIZETIME",
                        String.valueOf(System.currentTimeMillis() / 1000l));
                accessToken = token.accessToken;

                AccountModel account = new AccountModel(accessToken);
                weiboAPI = new WeiboAPI(account);

                if (shareBitmap == null) {
                    XShareTencent.this.showShareContentWindow(shareContent, null);
                } else {
                    XShareTencent.this.showShareContentWindow(shareContent, shareBitmap);
                }

            }
        });
        AuthHelper.auth(this.context, "");
    }

    /**
     * 发微博接口调用的返回结果都走这里,返回的result参数为ModelResult的对象。
     */
    private HttpCallback mCallBack = new HttpCallback() {

        @Override
        public void onResult(Object object) {
            // A null result is allowed and falls to the error branch below.
            ModelResult result = (ModelResult) object;
            // 隐藏Loading
            stopWaitting();

            // The popup is closed whether the post succeeded or failed.
            share.dismiss();

            if (null != result && result.isSuccess()) {
                XShareLog.i("XShareSDK", "tencent share complete");
                if (XShareTencent.this.actionListener != null) {
                    // The same code 10002 is reported for success, post failure and auth failure.
                    XShareTencent.this.actionListener.onComplete(10002);
                }
            } else {
                // With no result at all, the error is reported with a null message.
                String errorMessage = result != null ? result.getError_message() : null;
                XShareLog.e("XShareSDK", "tencent share error: " + errorMessage);
                if (XShareTencent.this.actionListener != null) {
                    XShareTencent.this.actionListener.onError(10002, new Throwable(errorMessage));
                }
            }
        }
    };

    /**
     * Guarded by the null check, so a second call after unregistering does nothing.
     */
    private void unregisterAuthReceiver() {
        if (authReceiver != null) {
            context.unregisterReceiver(authReceiver);
            authReceiver = null;
        }
    }

    /**
     * Handles the broadcast sent after the web Authorize activity: reloads the stored token,
     * rebuilds the WeiboAPI, opens the popup and unregisters itself.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.cosmosxy.broadcast.tencentauth")) {
                accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
                AccountModel account = new AccountModel(accessToken);
                weiboAPI = new WeiboAPI(account);

                if (shareBitmap == null) {
                    XShareTencent.this.showShareContentWindow(shareContent, null);
                } else {
                    XShareTencent.this.showShareContentWindow(shareContent, shareBitmap);
                }

                unregisterAuthReceiver();
            }
        }
    }
}
