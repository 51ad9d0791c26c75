package com.cn.lanronix.selector.Utils.WheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The aples(.) template method {@link #onScrollingStarted(WheelView)} is invoked when scrolling started
 * </p>and</p> The aples(.) template method {@link #onScrollingFinished(WheelView)} is invoked when scrolling ended
 */
public interface OnWheelScrollListener {
	/**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
	 */
	
	void onScrollingStarted(WheelView wheel);
	
	/**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);

}
