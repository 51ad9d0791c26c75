package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.service.download;

/**
 * 下载服务: so far only the listener a DownloadInfo keeps, which is told how its download ended.
 */
public class DownloadService {

	/** 下载任务的监听器 */
	public interface OnDownloadListener {
		/** 下载完成, the file saved at savePath */
		void onDownloadFinish(String url, String savePath);

		/** 下载失败 */
		void onDownloadFail(String url);
	}
}
