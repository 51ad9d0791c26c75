package com.cn.lanronix.ui.gallery.touchview;

import android.widget.ImageView;

/**
 * The served PhotoView library's zoom handler under the gallery's own name, with the listener
 * a gallery page gives its PhotoView for a tap on the picture.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

	/** 单击图片: view is the tapped view, x and y the tap's place in it. */
	public interface OnViewTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
	}

	public PhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}
}
