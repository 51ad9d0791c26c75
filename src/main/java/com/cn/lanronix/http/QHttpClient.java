package com.cn.lanronix.http;

import com.cn.lanronix.data.QResult;

import java.util.List;
import java.util.Map;

public interface QHttpClient
{
    public static interface RequestHandler
    {
        public void onFinish(QResult result, String jsondata);
        public void onFail(QResponse qresp, String errinfo);
    }

    /**
     * Posts to url with the given content type, params and headers; the result comes back through
     * handler.
     */
    public void executeByPost(String url, String contentype, Map<String, String> postparams, List<QHttpHeader> QHttpHeaders, RequestHandler handler);
}
