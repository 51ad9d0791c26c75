// Stand-in for the Tencent Open SDK for QQ (com.tencent.tauth): hears how a QQ / Qzone share ended.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
