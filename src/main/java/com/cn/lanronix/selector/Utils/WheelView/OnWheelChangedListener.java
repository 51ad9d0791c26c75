package com.cn.lanronix.selector.Utils.WheelView;

/**
 * Wheel changed listener interface.
 * <p>The aples(.) template method {@link #onChanged(WheelView, int, int)} is invoked when
 * current item is changed.
 */
public interface OnWheelChangedListener {
	
	/**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
	 */
	void onChanged(WheelView wheel,int oldValue,int newValue);
}
