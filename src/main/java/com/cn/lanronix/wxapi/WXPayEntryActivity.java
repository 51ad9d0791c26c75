/*
 * Receives WeChat SDK callbacks: each launching or new intent goes to the shared
 * UJApplication.api, which calls back onReq or onResp on this activity. A pay response with ERR_OK
 * posts a JuBusEvent with id 201 on the BusProvider bus, while errors and cancels are only logged.
 * The activity finishes after every response.
 */
package com.cn.lanronix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cn.lanronix.data.JuBusEvent;
import com.cn.lanronix.provider.BusProvider;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.L;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		BusProvider.getInstance().register(this);
		handleIntent(getIntent());		
	}

	private void handleIntent(Intent intent) {
		UJApplication.api.handleIntent(intent, this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Storing the new intent keeps later getIntent calls in step with the intent just handled.
		setIntent(intent);
        handleIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {

		L.debug("NetTask", "COMMAND_PAY_BY_WX");
		// 5: pay response type
		if(resp.getType() == 5) {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				JuBusEvent event = new JuBusEvent();
				// 201: WeChat pay succeeded
				event.setId(201);
				BusProvider.getInstance().post(event);
				L.debug("NetTask", "成功");
				break;
			case BaseResp.ErrCode.ERR_COMM:
				L.debug("NetTask", "错误");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				L.debug("NetTask", "用户取消");
				break;
			default:
				break;
			}
		}
		
		finish();
		
	}

}
