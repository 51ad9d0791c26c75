// Stand-in for the Tencent Open SDK for QQ (com.tencent.tauth): why a QQ / Qzone share failed.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
