/*
 * Uploads a log entry each time a push notification broadcast arrives, but only while the stored
 * preference ENABLE_UPLOAD_PUSH_LOG equals "1". It fills a parameter map with device model, OS
 * version, network type, carrier and app version from DeviceInfo, the push id and title from the
 * intent extras, and the current user's name and id, then hands the map to Http.getNotifitionLog.
 */
package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.DeviceInfo;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.net.Http;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYSharedPreferences;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYUserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知日志上传广播接收者
 */
public class NotificationLogReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(null!=intent){
			// The default "0" keeps uploading off until the preference is explicitly set to "1".
			String enableLogUpload=SYSharedPreferences.getInstance().getString("ENABLE_UPLOAD_PUSH_LOG", "0");
			if(enableLogUpload.equals("1")){
				Map<String, Object> params = new HashMap<String, Object>();
				
				params.put("model", DeviceInfo.deviceName);
				params.put("iosVersion", DeviceInfo.osVersion);
				params.put("netType", DeviceInfo.getNetworkType());
				params.put("operators", DeviceInfo.getNetworkOperatorName());
				params.put("syVersion",  DeviceInfo.getAppVersion());
				Bundle extras = intent.getExtras();
				String[] metaData=null;
				String pushId="";
				String data = extras.getString("DATA");
				// DATA is read as a comma-separated string, trimmed before splitting.
				if(null!=data){//取第三个参数为PushId
					metaData=data.trim().split(",");
				}
				// With DATA "a,b,c" the pushId is "c"; a missing DATA or fewer than three fields
				// leaves pushId as an empty string.
				if(null!=metaData&&metaData.length>=3){
					pushId=metaData[2];
				}
				params.put("pushId", pushId);//推送消息的id标识
				params.put("title", extras.getString("TITLE"));
				
				// The user's name and id go into the map only when a user object exists; the id is
				// turned into a string.
				if(SYUserManager.getInstance().getUser()!=null){
					params.put("userName", SYUserManager.getInstance().getUser().userName());
					params.put("userId", SYUserManager.getInstance().getUser().userId()+"");
				}else{//非登录用户也做日志上传,但没有用户名和用户Id
					params.put("userName", "");
					params.put("userId", "");
				}
			
				Http http =new Http(context);
				http.getNotifitionLog(params);
			}
		}
	}
}
