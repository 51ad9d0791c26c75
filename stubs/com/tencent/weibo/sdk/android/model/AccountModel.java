// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): the signed-in account the Weibo API calls act for.
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

    private final String accessToken;

    public AccountModel(String accessToken) {
        this.accessToken = accessToken;
    }
}
