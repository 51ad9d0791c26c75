package com.cn.lanronix.im.services;

import android.os.RemoteException;

import com.cn.lanronix.ui.UJApplication;

import lanronix.im.aidl.ImAidlService;

/**
 * The app's way to the IM service: each call goes through the binder that UJApplication holds.
 */
public class ImserviceHelp {
	private static ImserviceHelp instance;

	public static synchronized ImserviceHelp getInstance() {
		if (instance == null) {
			instance = new ImserviceHelp();
		}
		return instance;
	}

	private ImAidlService service() {
		return UJApplication.getInstance().imService;
	}

	public void im_connect(String appVersion) {
		try {
			service().im_connect(appVersion);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
