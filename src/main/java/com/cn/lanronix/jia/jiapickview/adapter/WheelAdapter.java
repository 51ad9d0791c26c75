package com.cn.lanronix.jia.jiapickview.adapter;

/**
 * WheelPickerView adapter interface
 */
public interface WheelAdapter<T> {
	/**
	 * 获取Items的数量
	 * @return 数量
	 */
	public int getItemsCount();
	
	/**
	 * 获取条目对象
	 * @param index 条目索引
	 * @return 条目对象
	 */
	public T getItem(int index);
	
	/**
	 * 获取条目对象在数据集合中的位置
	 * @param o 条目对象
	 * @return 条目索引
	 */
	public int indexOf(T o);

}
