/*
 * Callback for a changed value; the image adapter passes its picked count.
 */
package com.cn.lanronix.im.CircleSelImg;

public interface OnChangeListener
{
    void onChange(Object object);
}
