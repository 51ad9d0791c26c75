// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the IWXAPI behind WXAPIFactory. WeChat is
// never installed here; requests are only recorded, and an intent carrying a response (the extras
// below) is answered with a BaseResp that failed (ERR_COMM unless the intent names another code).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class StandInWXAPI implements IWXAPI {

    /** Int extra: the type of the response the intent carries (5 is a payment). */
    public static final String EXTRA_RESP_TYPE = "standin_wx_resp_type";
    /** Int extra, optional: the response's errCode. */
    public static final String EXTRA_RESP_ERR_CODE = "standin_wx_resp_err_code";

    /** The app id last registered, and the request last sent (read by tests). */
    public static String registeredAppId;
    public static BaseReq lastReq;

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        lastReq = req;
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || !intent.hasExtra(EXTRA_RESP_TYPE)) {
            return false;
        }
        final int type = intent.getIntExtra(EXTRA_RESP_TYPE, 0);
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return false;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return false;
    }
}
