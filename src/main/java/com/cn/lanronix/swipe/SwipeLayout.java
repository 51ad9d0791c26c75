/*
 * Stacks two children: the back view sits at the right edge, and the front view is shifted left by
 * mFrontLeft. ViewDragHelper drags the front view between 0 and -mRange. Every move of the front
 * view, whether dragged, settling or set directly, updates mStatus from its position and tells the
 * SwipeListener when the status changes. mFrontLeft outlives layouts, so an item laid out again
 * stays open or closed as it was.
 */
package com.cn.lanronix.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑删除的条目：第一个子 View 是后面的删除按钮（靠右），第二个是前面的内容。
 * The front view is dragged to the left (ViewDragHelper) to uncover the back view, at most by the
 * back view's width; on release it settles open or closed.
 */
public class SwipeLayout extends FrameLayout implements SwipeLayoutInterface {

	public enum Status {
		Close, Open, Swiping
	}

	public interface SwipeListener {
		void onOpen(SwipeLayout swipeLayout);

		void onStartOpen(SwipeLayout swipeLayout);

		void onStartClose(SwipeLayout swipeLayout);

		void onClose(SwipeLayout swipeLayout);
	}

	private ViewDragHelper mDragHelper;
	private View mBackView;
	private View mFrontView;
	/** how far the front view can go: the back view's width */
	private int mRange;
	/** the front view's left, kept across layouts */
	private int mFrontLeft;
	private Status mStatus = Status.Close;
	private SwipeListener mSwipeListener;
	private boolean mDrage = true;
	private float mDownX, mDownY;
	private final int mTouchSlop;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDragHelper = ViewDragHelper.create(this, mCallback);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	private ViewDragHelper.Callback mCallback = new ViewDragHelper.Callback() {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			return mDrage && child == mFrontView;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return mRange;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps the front view between 0 (closed) and -mRange (fully open), so it never moves
			// right of its place.
			if (left > 0) {
				return 0;
			}
			if (left < -mRange) {
				return -mRange;
			}
			return left;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			// Stored so the next layout keeps the dragged position. Status and listener are
			// updated on every step, including the settling after release.
			mFrontLeft = left;
			dispatchSwipeEvent(true);
			invalidate();
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			// At rest, the front view opens when it is past halfway: with mRange 200, a left of
			// -120 opens and -80 closes. Any leftward speed opens it, and any rightward speed
			// closes it.
			if (xvel == 0 && mFrontView.getLeft() < -mRange * 0.5f) {
				open();
			} else if (xvel < 0) {
				open();
			} else {
				close();
			}
		}
	};

	/**
	 * Works out the status from the front view's place and, when notify is true and it changed,
	 * tells the listener.
	 */
	private void dispatchSwipeEvent(boolean notify) {
		Status preStatus = mStatus;
		mStatus = updateStatus();
		if (!notify || mSwipeListener == null || preStatus == mStatus) {
			return;
		}
		// Close to Swiping reports onStartOpen, and Open to Swiping reports onStartClose. A move
		// between two Swiping places reports nothing, and a jump from closed straight to open
		// reports only onOpen.
		if (mStatus == Status.Close) {
			mSwipeListener.onClose(this);
		} else if (mStatus == Status.Open) {
			mSwipeListener.onOpen(this);
		} else if (preStatus == Status.Close) {
			mSwipeListener.onStartOpen(this);
		} else if (preStatus == Status.Open) {
			mSwipeListener.onStartClose(this);
		}
	}

	private Status updateStatus() {
		// Close is checked first, so with mRange 0 the status is Close.
		if (mFrontLeft == 0) {
			return Status.Close;
		} else if (mFrontLeft == -mRange) {
			return Status.Open;
		}
		return Status.Swiping;
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// Drives the animation started by smoothSlideViewTo, one step per frame, until the helper
		// reports it is done.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	public Status getCurrentStatus() {
		return mStatus;
	}

	@Override
	public void close() {
		close(true, true);
	}

	/**
	 * @param isSmooth 是否平滑滑回
	 * @param isNotify 是否通知监听（onClose）
	 */
	public void close(boolean isSmooth, boolean isNotify) {
		moveTo(0, isSmooth, isNotify);
	}

	public void open() {
		open(true, true);
	}

	public void open(boolean isSmooth, boolean isNotify) {
		moveTo(-mRange, isSmooth, isNotify);
	}

	private void moveTo(int left, boolean isSmooth, boolean isNotify) {
		// smoothSlideViewTo returns false when the front view is already in place; in that case,
		// or when not smooth, the view jumps. While the view slides, isNotify has no effect,
		// because each step notifies through onViewPositionChanged.
		if (isSmooth && mFrontView != null && mDragHelper.smoothSlideViewTo(mFrontView, left, 0)) {
			ViewCompat.postInvalidateOnAnimation(this);
			return;
		}
		// Any drag or slide in progress is stopped before the direct placement, so it cannot move
		// the view afterwards.
		mDragHelper.abort();
		mFrontLeft = left;
		layoutContent();
		dispatchSwipeEvent(isNotify);
	}

	public View getFrontView() {
		return mFrontView;
	}

	public View getBackView() {
		return mBackView;
	}

	public void setSwipeListener(SwipeListener swipeListener) {
		this.mSwipeListener = swipeListener;
	}

	/**
	 * 是否可以侧滑
	 */
	public void setDrage(boolean drage) {
		this.mDrage = drage;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are taken in order: the first is the back view, and the second is the front
		// view drawn above it.
		if (getChildCount() < 2) {
			throw new IllegalStateException("SwipeLayout needs a back view and a front view");
		}
		mBackView = getChildAt(0);
		mFrontView = getChildAt(1);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// FrameLayout places the children first, then layoutContent moves them. If the back view
		// got narrower, an open front view is pulled in to the new width.
		super.onLayout(changed, left, top, right, bottom);
		mRange = mBackView.getMeasuredWidth();
		if (mFrontLeft < -mRange) {
			mFrontLeft = -mRange;
		}
		layoutContent();
	}

	/** the back view at the right edge, the front view at its current left */
	private void layoutContent() {
		if (mFrontView == null) {
			return;
		}
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		mBackView.layout(width - mBackView.getMeasuredWidth(), 0, width, height);
		mFrontView.layout(mFrontLeft, 0, mFrontLeft + width, height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mDrage) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// The down point is recorded here too. When a child takes the down event, onTouchEvent
			// never sees it, and later moves are compared with this point.
			mDownX = ev.getRawX();
			mDownY = ev.getRawY();
		}
		return mDragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getRawX();
				mDownY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(event.getRawX() - mDownX);
				float dy = Math.abs(event.getRawY() - mDownY);
				// 横向滑动时不让列表拦截
				if (dx > dy && dx > mTouchSlop) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
		}
		try {
			mDragHelper.processTouchEvent(event);
		} catch (IllegalArgumentException e) {
			// a pointer ViewDragHelper did not see go down
		}
		// Every touch is consumed while dragging is allowed, so the rest of the gesture comes to
		// this view.
		return mDrage;
	}
}
