package com.cn.lanronix.jia.jiapickview.listener;

/**
 * PickerView dismiss listener
 */
public interface OnDismissListener {

	/**
	 * 监听消失
	 */
	public void onDismiss(Object o);
}
