// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): makes the IWXAPI (here one that finds no WeChat installed).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI();
    }
}
