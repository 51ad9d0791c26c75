package com.cn.lanronix.swipe;

/**
 * SwipeLayout Interface
 */
public interface SwipeLayoutInterface {

	/**
	 * Returns the current SwipeLayout.Status
	 * 
	 * @return the current SwipeLayout.Status
	 */
	SwipeLayout.Status getCurrentStatus();

	/**
	 * Animate to CLOSE.
	 */
	public void close();
}
