package com.cn.lanronix.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolFactory {
	private static ExecutorService normalPool;

	/**
	 * The shared pool for requests, uploads and downloads: five threads.
	 */
	public static synchronized ExecutorService getNormalPool() {
		if (normalPool == null) {
			normalPool = Executors.newFixedThreadPool(5);
		}
		return normalPool;
	}
}
