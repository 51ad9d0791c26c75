// Stand-in for the UpYun Android SDK (com.upyun.library): hears an upload's progress.
package com.upyun.library.listener;

public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
