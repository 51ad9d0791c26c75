/*
 * Shows one URL image in a zoomable PhotoView and swaps the spinner layout for it as ReleaseBitmap
 * reports loading events. setBgUrl passes the URL to the shared ImageLoader, with the
 * application's view-pager options and the ReleaseBitmap as loading listener. On success the image
 * view is revealed on a transparent background and the optional DownLoadLinstener receives the
 * URI.
 */
package com.cn.lanronix.ui.gallery.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cn.lanronix.R;
import com.cn.lanronix.ui.UJApplication;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Full-size gallery page: a PhotoView loaded from a URL, with a centred spinning progress layout
 * on top until loading completes or fails.
 */
public class UrlTouchImageView extends RelativeLayout{
	private ReleaseBitmap mReleaseBitmap;
	protected PhotoView mImageView;
	protected ProgressBar mProgressBar;
	protected Context mContext;

	private View layoutView;

	public void setDownLoadLinstener(DownLoadLinstener dll) {
		this.dll = dll;
	}

	private DownLoadLinstener dll;

	public interface DownLoadLinstener {
		void downLoadSuccess(String uri);
	}

	public UrlTouchImageView(Context ctx, ReleaseBitmap mReleaseBitmap) {
		super(ctx);
		mContext = ctx;
		this.mReleaseBitmap = mReleaseBitmap;
		// The listener is registered before init() creates layoutView, so it relies on no loading
		// event arriving until the constructor has finished.
		mReleaseBitmap.setOnFileSavedListener(new ReleaseBitmap.FileSavedListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				layoutView.setVisibility(VISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				layoutView.setVisibility(GONE);
				// The cast assumes the reported view is an ImageView; a null view skips the reveal
				// but dll is still notified.
				ImageView iv = (ImageView) view;
				if (iv != null) {
					iv.setVisibility(VISIBLE);
					iv.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
				if (dll != null) {
					dll.downLoadSuccess(imageUri);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// On failure only the spinner is hidden, so the image view stays invisible as init
				// left it.
				layoutView.setVisibility(GONE);
			}
		});
		init();
	}

	public ImageView getImageView() {
		return mImageView;
	}

	protected void init() {
		mImageView = new PhotoView(mContext);

		// The hosting Context must implement PhotoViewAttacher.OnViewTapListener, or this cast
		// throws ClassCastException.
		mImageView.setOnViewTapListener((PhotoViewAttacher.OnViewTapListener) mContext);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mImageView.setLayoutParams(params);
		mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		addView(mImageView);
		mImageView.setVisibility(View.INVISIBLE);

		// Inflated with no parent, so the layout's own root params are dropped and replaced by the
		// centred WRAP_CONTENT params set below.
		layoutView = LayoutInflater.from(getContext()).inflate(R.layout.download_progressbar, null);
		mProgressBar = (ProgressBar) layoutView.findViewById(R.id.style_progress);

		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.progress_spin);
		mProgressBar.startAnimation(animation);
		RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layoutView.setLayoutParams(viewParams);
		// Added after the image view, so the spinner is drawn above it.
		addView(layoutView);
	}

	public void setBgUrl(String url) {
		// mImageView is null only if an overriding init() skips creating it; the URL is then
		// ignored.
		if (this.mImageView != null) {
			setUrl(url);
		}
	}

	private void setUrl(String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, mImageView, UJApplication.getInstance().mViewPageroptions, mReleaseBitmap);
	}
}
