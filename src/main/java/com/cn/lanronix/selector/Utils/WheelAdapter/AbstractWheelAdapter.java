package com.cn.lanronix.selector.Utils.WheelAdapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers a wheel registers on its adapter and tells them when the items change.
 * A wheel adapter shows no empty items unless it overrides getEmptyItem.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	private List<DataSetObserver> datasetObservers;

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (datasetObservers == null) {
			datasetObservers = new ArrayList<DataSetObserver>();
		}
		if (!datasetObservers.contains(observer)) {
			datasetObservers.add(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	/**
	 * 通知wheel数据已改变
	 */
	protected void notifyDataChangedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : new ArrayList<DataSetObserver>(datasetObservers)) {
				observer.onChanged();
			}
		}
	}

	/**
	 * 通知wheel数据已失效
	 */
	protected void notifyDataInvalidatedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : new ArrayList<DataSetObserver>(datasetObservers)) {
				observer.onInvalidated();
			}
		}
	}
}
