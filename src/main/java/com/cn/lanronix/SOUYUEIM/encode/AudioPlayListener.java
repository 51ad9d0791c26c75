package com.cn.lanronix.SOUYUEIM.encode;

import android.view.View;

/**
 * Told by AudioLoader how the playing of a voice goes, for the view that shows it.
 */
public interface AudioPlayListener {
	void onDisplayPreparing(View view);

	void onDisplayingStart(long curTime, long totalTime, View view);

	void onDisplayingEnd(long curTime, long totalTime, View view);
}
