/*
 * Sends a webpage message, or a music message when a music URL is given, to WeChat chat or
 * timeline. getInstance stores the context, creates the single instance on first use, and
 * registers the app id whenever the client is installed and supports the API, showing a toast
 * otherwise. share builds the message from the parameters and a JPEG thumbnail, then picks the
 * scene from the type set by setType.
 */
package com.cn.lanronix.xshare.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.lanronix.xshare.utils.XShareConfig;
import com.cn.lanronix.xshare.utils.XShareLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class XShareWechat extends XShareBase {

    private static Context context;

    private ShareListener actionListener;

    private static ShareListener listener;

    private String shareContent;

    /**
     * 微信内容图片信息
     */
    private Bitmap shareBitmap;

    private static XShareWechat instance;

    private static IWXAPI api;

    private int type;

    private int platform = 10005;

    public static XShareWechat getInstance(Context ctx) {
        // Assigned before construction because the constructor builds the API from this static
        // context.
        context = ctx;
        if (instance == null) {
            instance = new XShareWechat();
        }
        // Checked on every getInstance call, so the toast appears each time the client is absent.
        if (isWXAppInstalledAndSupported(context, api)) {
            regToWx();
        }
        return instance;
    }

    private XShareWechat() {
        api = WXAPIFactory.createWXAPI(context, XShareConfig.WECHAT_APP_ID, true);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void share(final Context ctx, XShareParam param, ShareListener lis) {
        XShareLog.i("XShareSDK", "wechat share start");
        this.context = ctx;
        this.actionListener = lis;
        this.listener = lis;

        XShareLog.i("XShareSDK", "wechat share param: " + param.toString());

        shareContent = param.getText();

        shareBitmap = param.getImage();

        WXWebpageObject webo = new WXWebpageObject();

        webo.webpageUrl = param.getShareUrl();

        WXMediaMessage msg = new WXMediaMessage(webo);
        msg.title = param.getTitle();
        // Description keeps at most 500 characters, e.g. a 620-character text is cut to its first
        // 500.
        if (param.getText().length() > 500) {
            msg.description = param.getText().substring(0, 500);
        } else {
            msg.description = param.getText();
        }

        // A null bitmap gives null thumbnail data.
        msg.thumbData = bitampToByteArray(this.shareBitmap);

        String url = param.getMusicUrl();
        boolean result = TextUtils.isEmpty(url);
        // A non-empty music URL replaces the webpage object, so the share URL is then not sent.
        if (!result) {
            WXMusicObject music = new WXMusicObject();
            music.musicUrl = param.getMusicUrl();
            msg.mediaObject = music;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Type 0 selects chat and platform 10005, type 1 selects timeline and 10006; other values
        // set no scene and keep the previous platform.
        if (type == 0) {
            platform = 10005;
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == 1) {
            platform = 10006;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    private byte[] bitampToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream output;
        byte[] result = null;
        if (bitmap != null) {
            try {
                output = new ByteArrayOutputStream();
                // Compressed at JPEG quality 50 to keep the thumbnail small.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
                result = output.toByteArray();
                output.close();
            } catch (IOException e) {

            }
        }
        return result;
    }

    private static void regToWx() {
        api.registerApp(XShareConfig.WECHAT_APP_ID);
    }

    private static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        if (!sIsWXAppInstalledAndSupported) {
            Toast.makeText(context, "尚未安装微信,请下载最新版微信客户端", Toast.LENGTH_SHORT).show();
        }
        return sIsWXAppInstalledAndSupported;
    }
}
