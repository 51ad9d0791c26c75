/*
 * Callback that receives a loaded bitmap together with its target ImageView.
 */
package com.cn.lanronix.ui.activity.pic;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
    void resultImgCall(ImageView iv, Bitmap bitmap);
}
