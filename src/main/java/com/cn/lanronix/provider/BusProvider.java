/*
 * Hands every caller the same single Otto event bus instance.
 */
package com.cn.lanronix.provider;

import com.squareup.otto.Bus;

public final class BusProvider {
	private static final Bus BUS = new Bus();

	public static Bus getInstance() {
		return BUS;
	}
}
