/*
 * Entry point holding one eagerly created instance that forwards init, show and popup closing to a
 * single share service. Both init and show catch any exception and turn it into a listener failure
 * call carrying only the message text, so callers never see a thrown exception.
 */
package com.cn.lanronix.xshare.api;

import android.content.Context;

import com.cn.lanronix.xshare.platform.InitListener;
import com.cn.lanronix.xshare.platform.ShareListener;
import com.cn.lanronix.xshare.platform.XShareParam;
import com.cn.lanronix.xshare.service.XShareSvc;
import com.cn.lanronix.xshare.utils.XShareLog;

public class XShareSDK {
    private static XShareSDK instance = new XShareSDK();
    public XShareSvc shareSvc = new XShareSvc();

    public static XShareSDK getInstance() {
        return instance;
    }

    private XShareSDK() {

    }

    public void init(final Context context, InitListener listener) {
        try {
            shareSvc.init(context);
            // onSuccess runs only when shareSvc.init returned without throwing; the listener must
            // be non-null both here and in the catch.
            listener.onSuccess();
        } catch (Exception e) {
            XShareLog.e("XShareSDK", "init error : " + e.getLocalizedMessage());
            listener.onFailed(new Throwable(e.getLocalizedMessage()));
        }
    }

    public void show(Context context, final XShareParam item, final ShareListener listener) {
        try {
            shareSvc.show(context, item, listener);
        } catch (Exception e) {
            XShareLog.e("XShareSDK", "show error : " + e.getLocalizedMessage());
            // The code -1 is outside the platform codes 10001 to 10006 that Platform maps, so it
            // marks a failure thrown by show itself.
            listener.onError(-1, new Throwable(e.getLocalizedMessage()));
        }
    }

    public void closePopWindow() {
        shareSvc.closePopupWindow();
    }
}
