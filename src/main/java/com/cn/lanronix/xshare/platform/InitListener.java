/*
 * Callback pair reporting whether the share SDK's init succeeded or failed.
 */
package com.cn.lanronix.xshare.platform;

public interface InitListener {
    public void onSuccess();

    public void onFailed(Throwable throwable);
}
