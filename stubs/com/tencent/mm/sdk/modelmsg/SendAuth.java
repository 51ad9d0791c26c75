// Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the WeChat sign-in request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        /** Handed back with the answer, so the answer can be matched to the request. */
        public String state;
    }
}
