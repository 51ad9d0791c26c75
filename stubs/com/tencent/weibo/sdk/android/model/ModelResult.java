// Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): the result of a Weibo API call.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

    private final boolean success;
    private final String error_message;

    public ModelResult(boolean success, String errorMessage) {
        this.success = success;
        this.error_message = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError_message() {
        return error_message;
    }
}
