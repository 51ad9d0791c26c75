// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): receives a Weibo API call's result (a ModelResult).
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

    void onResult(Object result);
}
