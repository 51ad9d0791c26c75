package com.cn.lanronix.im.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import lanronix.im.aidl.ImAidlService;

/**
 * The IM service that UJApplication binds; its calls come in through ImAidlService.
 */
public class Imservice extends Service {
	private String appVersion;
	/** the uids of the "new friends" rows (kept in memory for now) */
	private final List<Long> newFriends = new ArrayList<Long>();

	private final ImAidlService.Stub binder = new ImAidlService.Stub() {
		@Override
		public void im_connect(String version) {
			appVersion = version;
		}

		@Override
		public void db_delNewFriend(long uid) {
			synchronized (newFriends) {
				newFriends.remove(Long.valueOf(uid));
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
