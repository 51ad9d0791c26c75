package com.cn.lanronix.myhome.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cn.lanronix.utils.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one large picture whole. The picture is decoded at a size that still fills the view (the
 * screen before the view is laid out), so a large photo does not take the memory of its full size.
 * setImage may be called from any thread: the picture is decoded there and shown on the main
 * thread. A picture that can't be read leaves the view as it was.
 */
public class IntensifyImageView extends ImageView implements IntensifyImage {
	private OnSingleTapListener onSingleTapListener;
	private GestureDetector gestureDetector;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public IntensifyImageView(Context context) {
		this(context, null);
	}

	public IntensifyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IntensifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (onSingleTapListener != null) {
					onSingleTapListener.onSingleTap(inBitmap(e.getX(), e.getY()));
				}
				return true;
			}
		});
		setScaleType(IntensifyImage.ScaleType.FIT_AUTO);
	}

	@Override
	public void setImage(String path) {
		setImage(new File(path));
	}

	@Override
	public void setImage(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				setImage(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			L.debug("largeimage", "读图失败：" + file + " " + e);
		}
	}

	/**
	 * Reads the stream to its end; the caller closes it.
	 */
	@Override
	public void setImage(InputStream stream) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = stream.read(buf)) > 0; ) {
				bytes.write(buf, 0, n);
			}
			show(decode(bytes.toByteArray()));
		} catch (IOException e) {
			L.debug("largeimage", "读图失败：" + e);
		}
	}

	@Override
	public void setScaleType(IntensifyImage.ScaleType scaleType) {
		// FIT_AUTO, the only type: the whole picture, centred
		super.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	public void setOnSingleTapListener(OnSingleTapListener listener) {
		this.onSingleTapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Halves the picture while it stays at least as large as it is shown.
	 */
	private Bitmap decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			L.debug("largeimage", "不是图片：" + data.length + " bytes");
			return null;
		}
		int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
		int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	private void show(final Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (Looper.myLooper() == Looper.getMainLooper()) {
			setImageBitmap(bitmap);
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					setImageBitmap(bitmap);
				}
			});
		}
	}

	/**
	 * Whether the point, in this view's coordinates, lies on the picture as it is drawn.
	 */
	private boolean inBitmap(float x, float y) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return false;
		}
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		getImageMatrix().mapRect(rect);
		rect.offset(getPaddingLeft(), getPaddingTop());
		return rect.contains(x, y);
	}
}
