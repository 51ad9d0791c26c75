package com.cn.lanronix.im.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import lanronix.im.aidl.ImAidlService;

/**
 * The IM service that UJApplication binds; its calls come in through ImAidlService.
 */
public class Imservice extends Service {
	private String appVersion;

	private final ImAidlService.Stub binder = new ImAidlService.Stub() {
		@Override
		public void im_connect(String version) {
			appVersion = version;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
