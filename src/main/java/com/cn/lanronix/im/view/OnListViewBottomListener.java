package com.cn.lanronix.im.view;

/**
 * Asked by MMPullDownView whether its list shows its last row whole.
 */
public interface OnListViewBottomListener {
	boolean getIsListViewToBottom();
}
