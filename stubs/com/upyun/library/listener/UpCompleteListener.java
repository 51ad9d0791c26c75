// Stand-in for the UpYun Android SDK (com.upyun.library): hears how an upload ended.
package com.upyun.library.listener;

public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
