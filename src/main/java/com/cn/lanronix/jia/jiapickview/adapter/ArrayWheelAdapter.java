package com.cn.lanronix.jia.jiapickview.adapter;

import java.util.ArrayList;

/**
 * The simple WheelPickerView adapter: the items of a list, shown by their toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

	private ArrayList<T> items;

	public ArrayWheelAdapter(ArrayList<T> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public int indexOf(T o) {
		return items == null ? -1 : items.indexOf(o);
	}
}
