package com.cn.lanronix.selector.Utils.WheelView;

/**
 * Wheel clicked listener interface.
 * <p> The aples(.) template method {@link #onItemClicked(WheelView, int)} is invoked if user click on the wheel item
 * current item is changed.
 */
public interface OnWheelClickedListener {
	
	/**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked vheel item
	 */
	void onItemClicked(WheelView wheel,int itemIndex);

}
