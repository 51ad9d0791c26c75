package com.cn.lanronix.http;

import com.cn.lanronix.data.QResult;

import java.util.List;
import java.util.Map;

public interface QHttpClient
{
    public static interface RequestHandler
    {
        public void onFinish(QResult result, String reqId);
        public void onFail(QResponse qresp, String reqId);
    }

    /**
     * Posts the params to url with the given headers; the result comes back through handler,
     * tagged with reqId.
     */
    public void executeByPost(String reqId, String url, Map<String, String> postparams, List<QHttpHeader> QHttpHeaders, RequestHandler handler);
}
