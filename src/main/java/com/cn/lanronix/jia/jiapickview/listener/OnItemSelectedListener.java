package com.cn.lanronix.jia.jiapickview.listener;

/**
 * OptionsPickerView item selected listener
 */
public interface OnItemSelectedListener {
	/**
	 * 条目选中回调
	 * @param index 条目索引
	 */
	public void onItemSelected(int index);
}
