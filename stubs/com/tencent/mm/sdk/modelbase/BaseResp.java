// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat's answer, handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    /**
     * What kind of request this answers (5 is a payment).
     */
    public abstract int getType();
}
