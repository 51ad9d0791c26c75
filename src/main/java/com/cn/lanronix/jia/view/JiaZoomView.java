package com.cn.lanronix.jia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container that zooms and moves its (single) child: two fingers pinch to zoom and drag to move
 * the zoomed tree; one finger goes on to the child as usual (the tree's scroll views). The zoom
 * is drawn through the child's scale and translation, so the child's touches are mapped back by
 * the framework. The zoom stays between 1 and the maximum zoom, and the zoomed child always
 * covers its own place.
 */
public class JiaZoomView extends FrameLayout {

	private static final float MIN_ZOOM = 1.0f;
	private static final long SMOOTH_ZOOM_DURATION = 300;

	private float maxZoom = 2.0f;
	/** 当前缩放比例 */
	private float zoom = 1.0f;
	/** 子控件的平移 */
	private float translateX;
	private float translateY;

	/** 是否在双指缩放中 */
	private boolean pinching;
	private float startDistance;
	private float startZoom;
	/** 缩放开始时两指中点下的子控件坐标(未缩放) */
	private float startContentX;
	private float startContentY;

	private ValueAnimator zoomAnimator;

	public JiaZoomView(Context context) {
		super(context);
	}

	public JiaZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JiaZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = Math.max(MIN_ZOOM, maxZoom);
		if (zoom > this.maxZoom) {
			setZoom(this.maxZoom, getWidth() / 2.0f, getHeight() / 2.0f);
		}
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	public float getZoom() {
		return zoom;
	}

	/**
	 * Zooms to zoom (kept between 1 and the maximum) in about 300 ms, keeping the point at (x, y)
	 * of this view in place.
	 */
	public void smoothZoomTo(float zoom, final float x, final float y) {
		final float target = clampZoom(zoom);
		if (zoomAnimator != null) {
			zoomAnimator.cancel();
		}
		final float fromZoom = this.zoom;
		final float contentX = (x - translateX) / fromZoom;
		final float contentY = (y - translateY) / fromZoom;
		zoomAnimator = ValueAnimator.ofFloat(fromZoom, target);
		zoomAnimator.setDuration(SMOOTH_ZOOM_DURATION);
		zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float z = (Float) animation.getAnimatedValue();
				applyZoom(z, x - contentX * z, y - contentY * z);
			}
		});
		zoomAnimator.start();
	}

	/**
	 * Sets the zoom at once, keeping the point at (x, y) of this view in place.
	 */
	public void setZoom(float zoom, float x, float y) {
		float z = clampZoom(zoom);
		float contentX = (x - translateX) / this.zoom;
		float contentY = (y - translateY) / this.zoom;
		applyZoom(z, x - contentX * z, y - contentY * z);
	}

	private float clampZoom(float z) {
		return Math.max(MIN_ZOOM, Math.min(maxZoom, z));
	}

	private void applyZoom(float z, float tx, float ty) {
		zoom = z;
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		if (child == null) {
			translateX = 0;
			translateY = 0;
			return;
		}
		// The zoomed child must cover its own box: its left/top edge can only move left/up, by at
		// most the extra size the zoom gave it.
		float extraW = child.getWidth() * z - child.getWidth();
		float extraH = child.getHeight() * z - child.getHeight();
		translateX = Math.max(-extraW, Math.min(0, tx));
		translateY = Math.max(-extraH, Math.min(0, ty));
		child.setPivotX(0);
		child.setPivotY(0);
		child.setScaleX(z);
		child.setScaleY(z);
		child.setTranslationX(translateX);
		child.setTranslationY(translateY);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		post(new Runnable() {
			@Override
			public void run() {
				applyZoom(zoom, translateX, translateY);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (!pinching) {
			if (action == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() >= 2) {
				// A second finger: the child's gesture is cancelled and the pinch takes over.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				startPinch(ev);
				return true;
			}
			return super.dispatchTouchEvent(ev);
		}
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			startPinch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getPointerCount() >= 2 && startDistance > 0) {
				float distance = distance(ev);
				float z = clampZoom(startZoom * distance / startDistance);
				float fx = (ev.getX(0) + ev.getX(1)) / 2;
				float fy = (ev.getY(0) + ev.getY(1)) / 2;
				applyZoom(z, fx - startContentX * z, fy - startContentY * z);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (ev.getPointerCount() > 2) {
				// Still two fingers left after this one: go on from where they are now.
				int up = ev.getActionIndex();
				int a = up == 0 ? 1 : 0;
				int b = up <= 1 ? 2 : 1;
				startPinch(ev.getX(a), ev.getY(a), ev.getX(b), ev.getY(b));
			} else {
				startDistance = 0;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pinching = false;
			startDistance = 0;
			break;
		default:
			break;
		}
		return true;
	}

	private void startPinch(MotionEvent ev) {
		startPinch(ev.getX(0), ev.getY(0), ev.getX(1), ev.getY(1));
	}

	private void startPinch(float x0, float y0, float x1, float y1) {
		if (zoomAnimator != null) {
			zoomAnimator.cancel();
		}
		pinching = true;
		startDistance = (float) Math.hypot(x1 - x0, y1 - y0);
		if (startDistance < 1) {
			startDistance = 0;
		}
		startZoom = zoom;
		float fx = (x0 + x1) / 2;
		float fy = (y0 + y1) / 2;
		startContentX = (fx - translateX) / zoom;
		startContentY = (fy - translateY) / zoom;
	}

	private static float distance(MotionEvent ev) {
		return (float) Math.hypot(ev.getX(1) - ev.getX(0), ev.getY(1) - ev.getY(0));
	}

	/**
	 * Asks the child, so that a pull-to-refresh around this view only starts when the tree is
	 * scrolled to its top.
	 */
	@Override
	public boolean canScrollVertically(int direction) {
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		return child != null && child.canScrollVertically(direction);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		View child = getChildCount() > 0 ? getChildAt(0) : null;
		return child != null && child.canScrollHorizontally(direction);
	}
}
