package com.cn.lanronix.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bitmaps a screen loaded until it lets them go, and tells an optional listener how
 * each load went. The bitmaps stay in the image loader's memory cache, so they are not recycled.
 */
public class ReleaseBitmap implements ImageLoadingListener {
	private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private FileSavedListener listener;

	public interface FileSavedListener {
		void onLoadingStarted(String imageUri, View view);

		void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

		void onLoadingFailed(String imageUri, View view, FailReason failReason);
	}

	public void setOnFileSavedListener(FileSavedListener listener) {
		this.listener = listener;
	}

	public void cleanBitmaps() {
		bitmaps.clear();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (listener != null) {
			listener.onLoadingStarted(imageUri, view);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (listener != null) {
			listener.onLoadingFailed(imageUri, view, failReason);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		bitmaps.add(loadedImage);
		if (listener != null) {
			listener.onLoadingComplete(imageUri, view, loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
