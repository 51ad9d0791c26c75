/*
 * Maps a numeric platform code to the share object for that service, setting the type on the QQ or
 * WeChat object before returning it.
 */
package com.cn.lanronix.xshare.platform;

import android.content.Context;

public class Platform {

    /**
     * @param platform
     *            10001 新浪微博, 10002 腾讯微博, 10003 QQ, 10004 QQ空间,
     *            10005 微信好友, 10006 微信朋友圈
     * @return 对应平台的分享实现，未知平台返回 null
     */
    public static XShareBase getPlatform(int platform, Context context) {
        XShareBase action = null;
        XShareWechat wechat_friend;
        XShareWechat wechat_circle;
        XShareQQ qqFriend;
        XShareQQ qZoneShare;
        // Codes 10003 and 10004 both return the single XShareQQ instance, so setType changes an
        // object an earlier caller may still hold: getPlatform(10003) followed by
        // getPlatform(10004) leaves both references on type 1. Fetch the object and share in one
        // step.
        switch (platform) {
            case 10001:
                action = XShareSina.getInstance();
                break;
            case 10002:
                action = XShareTencent.getInstance();
                break;
            case 10003:
                qqFriend = XShareQQ.getInstance();
                qqFriend.setType(0);
                action = qqFriend;
                break;
            case 10004:
                qZoneShare = XShareQQ.getInstance();
                qZoneShare.setType(1);
                action = qZoneShare;

                break;
            case 10005:
                wechat_friend = XShareWechat.getInstance(context);
                wechat_friend.setType(0);
                action = wechat_friend;

                break;
            case 10006:
                wechat_circle = XShareWechat.getInstance(context);
                wechat_circle.setType(1);
                action = wechat_circle;

                break;
            // Any other code, including 0, leaves action null, which the caller must check before
            // calling share.
            default:
                break;
        }

        return action;
    }

}
