/*
 * Shares text, images, web pages, music links and video to Weibo through the Weibo SDK. share
 * creates and registers the API object, picks which objects to send from the XShareParam fields,
 * and calls sendMessage. With type 1, sendMessage chooses a multi-object or single-object request
 * from the client's reported support level and sends it. The get*Obj helpers build each object and
 * fill in a missing thumbnail from an app resource. Send failures reach the listener through
 * shareFailed, which only works while share still holds the listener.
 */
package com.cn.lanronix.xshare.platform;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn.lanronix.R;
import com.cn.lanronix.utils.Bimp;
import com.cn.lanronix.utils.L;
import com.cn.lanronix.xshare.utils.AccessTokenKeeper;
import com.cn.lanronix.xshare.utils.XShareConfig;
import com.cn.lanronix.xshare.utils.XShareLog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

/**
 * One shared instance. Each share stores the Activity, listener and Weibo API object and clears
 * them when the share call returns.
 */
public class XShareSina extends XShareBase {

    private static XShareSina instance = new XShareSina();
    private ShareListener actionListener;
    private Activity context;
    /**
     * 微博分享接口实例
     */
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * Selects the send route: 1 checks client support and sends to the installed client; 2 skips
     * that check and sends with OAuth details and a saved token.
     */
    private int mShareType = 1;

    public static XShareSina getInstance() {
        return instance;
    }

    private XShareSina() {
    }

    @Override
    public void share(Context context, XShareParam data, ShareListener listener) {
        XShareLog.i("XShareSDK", "sina share start");
        // context must be an Activity; otherwise the cast throws ClassCastException before any
        // Weibo call.
        this.context = (Activity) context;
        this.actionListener = listener;
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this.context,
                XShareConfig.SINA_APP_KEY);
        //获取是否安装微博客户端
        mWeiboShareAPI.isWeiboAppInstalled();
        //获取当前安装的微博客户端版本信息
        mWeiboShareAPI.getWeiboAppSupportAPI();
        // The app is registered before any request is built, and the send helpers below use this
        // same API object.
        mWeiboShareAPI.registerApp();

        // A music URL takes precedence over a video URL. Music shares text plus a voice object,
        // and video shares image (when set) plus a video object. Otherwise the share is text plus webpage,
        // adding the image only when one is set.
        if (!TextUtils.isEmpty(data.getMusicUrl())) {
            // Flags in order are text, image, webpage, music, video, voice. The music branch sends
            // text plus a voice object whose action URL is the music URL, not a MusicObject.
            sendMessage(true, false, false, false, false, true, data);
            XShareLog.i("XShareSDK", "/分享音频");
        } else if (!TextUtils.isEmpty(data.getVedioUrl())) {
            // A video share sends no text object. The image goes in only when getImage is
            // non-null; otherwise the video thumbnail falls back to the logo resource.
            sendMessage(false, data.getImage() != null, false, false, true, false, data);
            XShareLog.i("XShareSDK", "/分享视频");
        } else {
            if (data.getImage() == null) {
                sendMessage(true, false, true, false, false, false, data);
            } else {
                sendMessage(true, true, true, false, false, false, data);
            }

        }
        // Cleared after sending so the singleton keeps no Activity between shares; shareFailed
        // only reaches a listener while these fields are still set.
        this.context = null;
        this.actionListener = null;
        mWeiboShareAPI = null;
    }

    /**
     * 发送微博消息
     */
    private void sendMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice, XShareParam data) {
        // With type 1, a client lacking SDK support gets a toast, and the listener an error.
        if (mShareType == 1) {
            if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                L.debug("sddsssss---", "---" + supportApi);
                // Clients at support level 10351 or above get one request carrying text, image and
                // media together. Lower levels get the single-object request, in which later
                // objects replace earlier ones.
                if (supportApi >= 10351) {
                    sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice, data);
                } else {
                    sendSingleMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, data);
                }
            } else {
                Toast.makeText(
                        context,
                        "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。",
                        Toast.LENGTH_SHORT).show();
                shareFailed("weibo client not supported");
            }
        } else if (mShareType == 2) {
            // Type 2 sends the multi-object request without checking client support.
            sendMultiMessage(hasText, hasImage, hasWebpage, hasMusic, hasVideo, hasVoice, data);

        }

    }

    private void sendMultiMessage(boolean hasText, boolean hasImage,
                                  boolean hasWebpage, boolean hasMusic, boolean hasVideo,
                                  boolean hasVoice, XShareParam data) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Text and image have their own slots, but the single mediaObject slot is set in webpage,
        // music, video, voice order, so the last true flag wins. The music share passes only the
        // voice flag and keeps the voice object.
        if (hasText) {
            weiboMessage.textObject = getTextObj(data);
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(data);
        }

        if (hasWebpage) {
            weiboMessage.mediaObject = getWebpageObj(data);
        }

        if (hasMusic) {
            weiboMessage.mediaObject = getMusicObj(data);
        }

        if (hasVideo) {
            weiboMessage.mediaObject = getVideoObj(data);
        }

        if (hasVoice) {
            weiboMessage.mediaObject = getVoiceObj(data);
        }


        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        if (mShareType == 1) {
            // Only a false return is reported; a request that was sent calls no listener method
            // here.
            if (!mWeiboShareAPI.sendRequest(context, request)) {
                shareFailed("weibo share not sent");
            }
        } else if (mShareType == 2) {
            AuthInfo authInfo = new AuthInfo(context,
                    XShareConfig.SINA_APP_KEY, XShareConfig.SINA_REDIRECT_URL,
                    "email,direct_messages_read,direct_messages_write,"
                            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                            + "follow_app_official_microblog," + "invitation_write");
            // 调起微博客户端分享
            Oauth2AccessToken accessToken = AccessTokenKeeper
                    .readAccessToken(context);
            String token = "";
            if (accessToken != null) {
                token = accessToken.getToken();
            }
            // Captured as a final local because the anonymous listener may run after share has set
            // context to null.
            final Activity activity = context;
            mWeiboShareAPI.sendRequest(context, request, authInfo, token,
                    new WeiboAuthListener() {
                        // Exceptions and cancel are ignored, and no path in this listener calls
                        // actionListener.
                        @Override
                        public void onWeiboException(WeiboException arg0) {
                        }

                        @Override
                        public void onComplete(Bundle bundle) {
                            // The token from the authorization result is saved, so the next type 2
                            // share reads it through readAccessToken.
                            Oauth2AccessToken newToken = Oauth2AccessToken
                                    .parseAccessToken(bundle);
                            AccessTokenKeeper
                                    .writeAccessToken(activity, newToken);
                            Toast.makeText(activity,
                                    "onAuthorizeComplete token = "
                                            + newToken.getToken(),
                                    Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }
    }

    private void sendSingleMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic, boolean hasVideo, XShareParam data) {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // A single message has one mediaObject slot, so each true flag replaces the previous
        // object. Text, image and webpage together send only the webpage. The music branch sets
        // text and voice flags, and voice is not passed here, so it sends only text.
        if (hasText) {
            weiboMessage.mediaObject = getTextObj(data);
        }
        if (hasImage) {
            weiboMessage.mediaObject = getImageObj(data);
        }
        if (hasWebpage) {
            weiboMessage.mediaObject = getWebpageObj(data);
        }
        if (hasMusic) {
            weiboMessage.mediaObject = getMusicObj(data);
        }
        if (hasVideo) {
            weiboMessage.mediaObject = getVideoObj(data);
        }


        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        if (!mWeiboShareAPI.sendRequest(context, request)) {
            shareFailed("weibo share not sent");
        }
    }

    /**
     * Tells the share's listener that Weibo did not take the share. What Weibo answers to a share
     * it took comes back to the Weibo client's caller, not here.
     */
    private void shareFailed(String reason) {
        if (actionListener != null) {
            // Always reports 10001, Sina Weibo in Platform's codes, whatever the reason.
            actionListener.onError(10001, new Throwable(reason));
        }
    }


    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj(XShareParam data) {
        TextObject textObject = new TextObject();
        // Text over 140 characters is cut to its first 120: a 150-character text becomes 120
        // characters, while exactly 140 stays whole. getText must not return null here.
        if (data.getText().length() > 140) {
            textObject.text = data.getText().substring(0, 120);
        } else {
            textObject.text = data.getText();
        }
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(XShareParam data) {
        ImageObject imageObject = new ImageObject();
        imageObject.description = data.getText();
        // The bitmap comes from getImage; callers pass hasImage only when it is non-null.
        imageObject.setImageObject(data.getImage());
        imageObject.title = data.getTitle();
        imageObject.actionUrl = data.getShareUrl();
        return imageObject;
    }

    private WebpageObject getWebpageObj(XShareParam data) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        // The web page title is left empty; only the description, thumbnail and action URL come
        // from data.
        mediaObject.title = "";
        mediaObject.description = data.getText();

        // 设置缩略图，无图片时使用默认图
        if (data.getImage() == null) {
            // readBitMap is given the stored Activity, which is set only while share runs.
            mediaObject.setThumbImage(Bimp.readBitMap(context, R.mipmap.logo_zhijiao));
        } else {
            mediaObject.setThumbImage(data.getImage());
        }
        mediaObject.actionUrl = data.getShareUrl();
        // defaultText is a fixed string here, not taken from data.
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

    private MusicObject getMusicObj(XShareParam data) {
        // 创建媒体消息
        MusicObject musicObject = new MusicObject();
        musicObject.identify = Utility.generateGUID();
        musicObject.title = data.getTitle();
        musicObject.description = data.getText();
        // 设置缩略图，无图片时使用默认图
        if (data.getImage() == null) {
            musicObject.setThumbImage(Bimp.readBitMap(context, R.mipmap.logo_zhijiao));
        } else {
            musicObject.setThumbImage(data.getImage());
        }
        // actionUrl is the music URL, while dataUrl and dataHdUrl are fixed to the Weibo site and
        // duration is fixed at 10.
        musicObject.actionUrl = data.getMusicUrl();
        musicObject.dataUrl = "www.weibo.com";
        musicObject.dataHdUrl = "www.weibo.com";
        musicObject.duration = 10;
        musicObject.defaultText = "Music 默认文案";
        return musicObject;
    }

    private VideoObject getVideoObj(XShareParam data) {
        VideoObject videoObject = new VideoObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.title = data.getTitle();
        videoObject.description = data.getText();
        // 设置缩略图，无图片时使用默认图
        Bitmap image = data.getImage();
        if (image == null) {
            image = Bimp.readBitMap(context, R.mipmap.logo_zhijiao);
        }
        videoObject.setThumbImage(image);
        // Uses the same fixed data URLs and duration of 10 as the music object, with the video URL
        // as the action URL.
        videoObject.actionUrl = data.getVedioUrl();
        videoObject.dataUrl = "www.weibo.com";
        videoObject.dataHdUrl = "www.weibo.com";
        videoObject.duration = 10;
        videoObject.defaultText = "Vedio 默认文案";
        return videoObject;
    }

    private VoiceObject getVoiceObj(XShareParam data) {
        // 创建媒体消息
        VoiceObject voiceObject = new VoiceObject();
        voiceObject.identify = Utility.generateGUID();
        voiceObject.title = data.getTitle();
        voiceObject.description = data.getText();
        // 设置缩略图，无图片时使用默认图
        if (data.getImage() == null) {
            // The voice object falls back to ic_launcher, unlike the other objects, which use
            // logo_zhijiao.
            voiceObject.setThumbImage(Bimp.readBitMap(context, R.mipmap.ic_launcher));
        } else {
            voiceObject.setThumbImage(data.getImage());
        }
        // Voice carries the music URL, since the music branch in share sends this object rather
        // than a MusicObject.
        voiceObject.actionUrl = data.getMusicUrl();
        voiceObject.dataUrl = "www.weibo.com";
        voiceObject.dataHdUrl = "www.weibo.com";
        voiceObject.duration = 10;
        voiceObject.defaultText = "Voice 默认文案";
        return voiceObject;
    }

}
