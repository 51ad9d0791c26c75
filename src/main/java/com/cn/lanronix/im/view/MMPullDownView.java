package com.cn.lanronix.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds the chat's list. Pulling the list down while it shows its first row from the top shows a
 * spinner at the top and asks OnRefreshAdapterDataListener for the older rows, unless the
 * refresh is closed (setIsCloseTopAllowRefersh(true): there is nothing older).
 */
public class MMPullDownView extends FrameLayout {
	private View topView;
	private boolean isCloseTopAllowRefersh;
	private boolean hasbottomViewWithoutscroll;
	private OnRefreshAdapterDataListener refreshListener;
	private OnListViewTopListener topListener;
	private OnListViewBottomListener bottomListener;
	private final int touchSlop;
	private float downY;
	private boolean pulling;

	public MMPullDownView(Context context) {
		this(context, null);
	}

	public MMPullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * true adds the spinner shown at the top while older rows load.
	 */
	public void setTopViewInitialize(boolean initialize) {
		if (initialize && topView == null) {
			topView = new ProgressBar(getContext());
			int size = (int) (36 * getResources().getDisplayMetrics().density);
			LayoutParams params = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			topView.setVisibility(View.GONE);
			addView(topView, params);
		}
	}

	public void setIsCloseTopAllowRefersh(boolean isClose) {
		isCloseTopAllowRefersh = isClose;
	}

	public void setHasbottomViewWithoutscroll(boolean hasBottomView) {
		hasbottomViewWithoutscroll = hasBottomView;
	}

	public void setOnRefreshAdapterDataListener(OnRefreshAdapterDataListener listener) {
		refreshListener = listener;
	}

	public void setOnListViewTopListener(OnListViewTopListener listener) {
		topListener = listener;
	}

	public void setOnListViewBottomListener(OnListViewBottomListener listener) {
		bottomListener = listener;
	}

	/**
	 * The height of the spinner, the room the list's first rows are shown below after a load.
	 */
	public int getTopViewHeight() {
		return topView == null ? 0 : topView.getLayoutParams().height;
	}

	/**
	 * Shows the spinner while the listener loads the older rows; does nothing when closed.
	 */
	public void startTopScroll() {
		if (isCloseTopAllowRefersh || refreshListener == null) {
			return;
		}
		if (topView != null) {
			topView.setVisibility(View.VISIBLE);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					topView.setVisibility(View.GONE);
				}
			}, 500);
		}
		refreshListener.refreshData();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isCloseTopAllowRefersh && ev.getY() - downY > touchSlop
						&& topListener != null && topListener.getIsListViewToTop()) {
					pulling = true;
				}
				break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			pulling = false;
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				startTopScroll();
			}
		}
		return true;
	}
}
