package com.cn.lanronix.selector.Utils.WheelAdapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views shown by a wheel. Implementations tell registered observers when their
 * data changes, so the wheel can rebuild the items it shows.
 */
public interface WheelViewAdapter {
	
	/**
	 * 获取wheel里面的item个数
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * Get a View for wheel item.
     * @param index the item index
     * @param cachedView the old view for reusing if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the item view
	 */
	public View getItem(int index,View cachedView,ViewGroup parent);
	
	
	/**
	 * Get a View that displays an empty wheel item placed before the first or after
     * the last wheel item.
     * @param cachedView the old view for reusing if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
	 */
	public View getEmptyItem(View cachedView,ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter
	 * @param observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	
	/**
	 * UnRegister an observer that is called when changes happen to the data used by this adapter
	 * @param observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
