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

	/**
	 * null while the service is not bound yet; the calls below are skipped then.
	 */
	private ImAidlService service() {
		UJApplication app = UJApplication.getInstance();
		return app == null ? null : app.imService;
	}

	public void im_connect(String appVersion) {
		try {
			service().im_connect(appVersion);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void db_delNewFriend(long uid) {
		ImAidlService service = service();
		if (service == null) {
			return;
		}
		try {
			service.db_delNewFriend(uid);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
