package com.cn.lanronix.im.view;

/**
 * Asked by MMPullDownView whether its list shows its first row from the top.
 */
public interface OnListViewTopListener {
	boolean getIsListViewToTop();
}
