package com.cn.lanronix.xshare.platform;

/**
 * 分享回调监听器
 */
public interface ShareListener {

    /**
     * 平台分享成功后回调方法
     *
     * @param platform
     */
    public void onComplete(int platform);

    /**
     * 平台分享错误后回调方法
     *
     * @param platform
     * @param throwable
     */
    public void onError(int platform, Throwable throwable);
}
