package com.cn.lanronix.im.view;

/**
 * Told by MMPullDownView when the list is pulled down at its top: load the older rows.
 */
public interface OnRefreshAdapterDataListener {
	void refreshData();
}
