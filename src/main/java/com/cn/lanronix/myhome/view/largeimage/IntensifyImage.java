package com.cn.lanronix.myhome.view.largeimage;

import java.io.File;
import java.io.InputStream;

/**
 * A view for one large picture: the picture comes from a file, a path or a stream, is scaled by
 * the scale type, and a single tap is reported.
 */
public interface IntensifyImage {

	enum ScaleType {
		/** the whole picture, as large as the view allows, centred */
		FIT_AUTO
	}

	interface OnSingleTapListener {
		/**
		 * @param inBitmap whether the tap fell on the picture rather than on the space around it
		 */
		void onSingleTap(boolean inBitmap);
	}

	void setImage(File file);

	void setImage(String path);

	void setImage(InputStream stream);

	void setScaleType(ScaleType scaleType);

	void setOnSingleTapListener(OnSingleTapListener listener);
}
