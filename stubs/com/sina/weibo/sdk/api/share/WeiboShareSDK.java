// Stand-in for the Sina Weibo SDK 3.x (com.sina.weibo.sdk): makes the IWeiboShareAPI (here StandInWeiboShareAPI).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new StandInWeiboShareAPI();
    }
}
