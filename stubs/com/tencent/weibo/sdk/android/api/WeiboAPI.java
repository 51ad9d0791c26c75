// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): posts to Tencent Weibo. Nothing is posted here:
// the post is only recorded, and the callback gets a failed ModelResult, as when the service cannot be reached.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

    /** The last post's text and picture (null for a text post) (read by tests). */
    public static String lastContent;
    public static Bitmap lastPic;

    private final AccountModel account;

    public WeiboAPI(AccountModel account) {
        this.account = account;
    }

    public void addWeibo(Context context, String content, String format, double longitude, double latitude,
                         int syncflag, int compatibleflag, HttpCallback callback, Class<?> mClass, int resultType) {
        post(content, null, callback);
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude,
                       Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback, Class<?> mClass,
                       int resultType) {
        post(content, pic, callback);
    }

    private void post(String content, Bitmap pic, HttpCallback callback) {
        lastContent = content;
        lastPic = pic;
        if (callback != null) {
            callback.onResult(new ModelResult(false, "无法连接腾讯微博"));
        }
    }
}
