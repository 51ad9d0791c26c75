/*
 * Draws a vertical picker by itself. The adapter's row views for the current row and three rows on
 * each side are kept in rowViews, and each frame draws them one under another, shifted by
 * scrollingOffset. Drags, flings, taps and animated moves all end in doScroll, which turns pixels
 * into changes of currentItem, and animations advance frame by frame through animationStep on the
 * Scroller. A change of row or data only sets itemsDirty, so rows are rebuilt lazily before the
 * next measure, draw, touch or scroll.
 */
package com.cn.lanronix.selector.Utils.WheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.cn.lanronix.selector.Utils.WheelAdapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件: shows the adapter's rows around the current one, the current row in the middle
 * between two lines. A drag moves the rows, a fling keeps them turning, and on release the wheel
 * settles on the row nearest the middle; a tap on a row turns the wheel to it. A cyclic wheel
 * goes round from the last row to the first.
 */
public class WheelView extends View {
	/** 可见的行数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 动画滚动到某一行的时长(毫秒) */
	private static final int SCROLL_DURATION = 400;
	private static final int LINE_COLOR = 0xFFB0B0B0;
	private static final int[] SHADOW_COLORS = { 0xDDFFFFFF, 0x00FFFFFF };

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private boolean isCyclic = false;

	/** 行高(像素), from the tallest row the adapter gives */
	private int itemHeight = 0;
	/** How far the rows are moved from their place, in pixels: above 0 the earlier rows come down. */
	private int scrollingOffset = 0;
	/**
	 * Fractions of a pixel left over from drags, carried into the next drag so slow drags are not
	 * lost to int rounding. It is reset on each touch down.
	 */
	private float pendingDelta = 0f;
	/**
	 * True from the start notice until the end notice, so each run of motion sends one of each.
	 */
	private boolean isScrollingPerformed = false;
	/**
	 * Whether the running Scroller animation is a fling. Only flings are cut short at the ends of
	 * a wheel that is not cyclic.
	 */
	private boolean flinging = false;
	/**
	 * The Scroller Y already applied to the rows. Each scroll or fling starts the Scroller at 0,
	 * so this must be set to 0 first, or the first frame would move the rows by a stale amount.
	 */
	private int lastScrollY = 0;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	/** The parent the adapter's row views are made for; the wheel draws them itself. */
	private final LinearLayout itemsLayout;
	/**
	 * Holds seven entries (VISIBLE_ITEMS plus one row above and one below), where entry i shows
	 * row currentItem - 3 + i. An entry may be null when the adapter gives no view; it is kept so
	 * the positions stay aligned. rowIsEmpty tells for each entry whether it came from
	 * getEmptyItem.
	 */
	private final List<View> rowViews = new ArrayList<View>();
	private final List<Boolean> rowIsEmpty = new ArrayList<Boolean>();
	/**
	 * Views from the last build, handed back to the adapter as cached views. Real rows and empty
	 * rows are pooled apart, so each kind gets back its own kind.
	 */
	private final LinkedList<View> recycledItems = new LinkedList<View>();
	private final LinkedList<View> recycledEmptyItems = new LinkedList<View>();
	private boolean itemsDirty = true;

	private final Paint linePaint;
	private final GradientDrawable topShadow;
	private final GradientDrawable bottomShadow;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	/**
	 * Both kinds of data notice are handled alike: the current row is clamped and the rows are
	 * rebuilt.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			itemsChanged();
		}

		@Override
		public void onInvalidated() {
			itemsChanged();
		}
	};

	/**
	 * Runs one animation frame. It moves the rows by how far the Scroller advanced since the last
	 * frame, then posts the next frame, snaps the nearest row to the middle, or ends the run.
	 */
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			// Once a fling pulls the first row down or the last row up past the middle, it stops
			// there. The leftover offset is then taken back by justify below.
			if (flinging && !isCyclic && atEnd()) {
				// 非循环的滚轮甩到头就停下
				scroller.forceFinished(true);
				more = false;
			}
			// When the Scroller is done but the rows rest between two rows, justify starts one
			// more short animation. A run therefore ends only with a row exactly in the middle.
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else if (scrollingOffset != 0) {
				justify();
			} else {
				flinging = false;
				finishScrolling();
			}
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the old position minus the new one, so a finger moving down gives a
				// positive delta and brings earlier rows down. For example, distanceY -2.7 makes
				// pendingDelta 2.7, moves the rows 2 pixels and keeps 0.7.
				pendingDelta -= distanceY;
				int delta = (int) pendingDelta;
				pendingDelta -= delta;
				doScroll(delta);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				flinging = true;
				// The Scroller starts at 0 with bounds far beyond any real fling, so it never
				// stops the motion itself. The ends of a wheel that is not cyclic are handled in
				// animationStep.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				// A queued frame is dropped first, so only one chain of animationStep runs.
				removeCallbacks(animationStep);
				postOnAnimation(animationStep);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				tapAt(e.getY());
				return true;
			}
		});

		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(Math.max(1f, dp(1)));
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);
	}

	// ---------------------------------------------------------------- adapter and state

	public void setViewAdapter(WheelViewAdapter adapter) {
		// The observer moves from the old adapter to the new one. All cached views are dropped,
		// since the old adapter made them.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		recycledItems.clear();
		recycledEmptyItems.clear();
		rowViews.clear();
		rowIsEmpty.clear();
		itemsLayout.removeAllViews();
		itemsChanged();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		// Rows past the ends change between wrapped rows and empty rows, so the rows must be built
		// again.
		itemsDirty = true;
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes row index the current one. Out of range, a cyclic wheel counts round and any other
	 * wheel ignores the call.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int n = count();
		if (n == 0) {
			return;
		}
		if (index < 0 || index >= n) {
			if (!isCyclic) {
				return;
			}
			index = wrap(index, n);
		}
		// The wheel is already on that row and settled, so nothing happens and no listener is
		// told.
		if (index == currentItem && scrollingOffset == 0) {
			return;
		}
		buildItemsIfNeeded();
		// itemHeight is only known after the rows are built. With no height the wheel jumps
		// instead of animating.
		if (animated && itemHeight > 0) {
			int itemsToScroll = index - currentItem;
			if (isCyclic) {
				// A cyclic wheel takes the shorter way round. With 12 rows, going from 11 to 0 is
				// -11 rows straight, or 1 row forward past the end, so the wheel turns by 1.
				int other = itemsToScroll > 0 ? itemsToScroll - n : itemsToScroll + n;
				if (Math.abs(other) < Math.abs(itemsToScroll)) {
					itemsToScroll = other;
				}
			}
			scroll(itemsToScroll, SCROLL_DURATION);
		} else {
			// A jump drops any animation and leftover offset. finishScrolling sends the end notice
			// if a run was in progress.
			stopAnimation();
			scrollingOffset = 0;
			pendingDelta = 0f;
			changeCurrentItem(index);
			finishScrolling();
			invalidate();
		}
	}

	/** Turns the wheel by itemsToScroll rows (above 0: to later rows) in time milliseconds. */
	public void scroll(int itemsToScroll, int time) {
		buildItemsIfNeeded();
		stopAnimation();
		startScrolling();
		lastScrollY = 0;
		flinging = false;
		// The distance also takes back the current offset, so the target row ends exactly in the
		// middle. With itemHeight 40, an offset of 10 and 2 rows, the Scroller goes to -90: the
		// rows move up 90 pixels, two rows pass the middle, and the offset ends at 0.
		scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight - scrollingOffset, time);
		postOnAnimation(animationStep);
	}

	// ---------------------------------------------------------------- listeners

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Listeners are called from a copy, so a listener may remove itself or others while it is
		// being told.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	protected void notifyScrollingListenersAboutStart() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingStarted(this);
		}
	}

	protected void notifyScrollingListenersAboutEnd() {
		for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
			listener.onScrollingFinished(this);
		}
	}

	protected void notifyClickListenersAboutClick(int item) {
		for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(clickingListeners)) {
			listener.onItemClicked(this, item);
		}
	}

	// ---------------------------------------------------------------- touch

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the event go to other views when the wheel is disabled or has no
		// rows.
		if (!isEnabled() || count() == 0) {
			return false;
		}
		buildItemsIfNeeded();
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			ViewParent parent = getParent();
			if (parent != null) {
				// Keeps a scrolling parent from taking over the vertical drag.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			pendingDelta = 0f;
			// A touch stops a turning wheel where it is.
			if (!scroller.isFinished()) {
				stopAnimation();
			}
		}
		gestureDetector.onTouchEvent(event);
		// This runs after the detector, so an animation just started by a tap or fling is not
		// replaced. Only a plain release brings the nearest row to the middle.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private void tapAt(float y) {
		if (itemHeight <= 0) {
			return;
		}
		// Counts the rows between the middle row and the tap, taking the current offset into
		// account. With center 100, itemHeight 40 and offset 0, a tap at y 185 gives 85 / 40,
		// which rounds to 2 rows below.
		float fromCenter = y - centerY() - scrollingOffset;
		int rows = Math.round(fromCenter / itemHeight);
		int index = currentItem + rows;
		int n = count();
		// A cyclic wheel wraps the tapped row. On a wheel that is not cyclic, taps on the empty
		// rows past the ends are ignored.
		if (isCyclic) {
			index = wrap(index, n);
		} else if (index < 0 || index >= n) {
			return;
		}
		// Listeners hear about the tapped row before the wheel turns to it. A tap on the middle
		// row notifies but does not move the wheel.
		notifyClickListenersAboutClick(index);
		if (rows != 0) {
			scroll(rows, SCROLL_DURATION);
		}
	}

	/** Moves the rows by delta pixels, changing the current row each time half a row passes the middle. */
	private void doScroll(int delta) {
		int n = count();
		if (n == 0 || itemHeight <= 0) {
			return;
		}
		scrollingOffset += delta;
		// Each time the offset reaches half a row, the current row changes and the offset drops by
		// one row. With itemHeight 40, an offset of 25 rounds to 1 step, so the row before becomes
		// current and the offset becomes -15.
		int steps = Math.round((float) scrollingOffset / itemHeight);
		if (steps != 0) {
			int target = currentItem - steps;
			if (isCyclic) {
				target = wrap(target, n);
			} else {
				// Without wrapping, the target stays in range, and steps is recomputed so the
				// offset is reduced only by rows actually passed. At row 0, a downward pull
				// therefore keeps its whole offset.
				target = Math.max(0, Math.min(n - 1, target));
				steps = currentItem - target;
			}
			scrollingOffset -= steps * itemHeight;
			if (target != currentItem) {
				changeCurrentItem(target);
			}
		}
		if (!isCyclic) {
			// 非循环: 第一行之前、最后一行之后最多拉出半行
			int half = itemHeight / 2;
			// With itemHeight 40, the first row can be pulled down at most 20 pixels, and the last
			// row up at most 20.
			if (currentItem == 0 && scrollingOffset > half) {
				scrollingOffset = half;
			} else if (currentItem == n - 1 && scrollingOffset < -half) {
				scrollingOffset = -half;
			}
		}
		invalidate();
	}

	private boolean atEnd() {
		int n = count();
		// True when the first row is pulled down, or the last row pulled up, away from the middle.
		return (currentItem == 0 && scrollingOffset > 0) || (currentItem == n - 1 && scrollingOffset < 0);
	}

	/** Brings the nearest row back to the middle. */
	private void justify() {
		flinging = false;
		if (scrollingOffset != 0) {
			removeCallbacks(animationStep);
			lastScrollY = 0;
			// Moves the rows back by the offset in half the usual time. An offset of 15 makes the
			// rows go up 15 pixels.
			scroller.startScroll(0, 0, 0, -scrollingOffset, SCROLL_DURATION / 2);
			postOnAnimation(animationStep);
		} else {
			finishScrolling();
		}
	}

	private void stopAnimation() {
		// After forceFinished, isFinished is true; the touch code relies on this to tell a running
		// animation from none.
		scroller.forceFinished(true);
		removeCallbacks(animationStep);
		flinging = false;
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			notifyScrollingListenersAboutStart();
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			// Only a run that was started gets an end notice, but the redraw always happens.
			isScrollingPerformed = false;
			notifyScrollingListenersAboutEnd();
		}
		invalidate();
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		// The rows around the new current row must be asked for again.
		itemsDirty = true;
		if (old != index) {
			notifyChangingListeners(old, index);
		}
	}

	/** The adapter's rows changed: keep the current row inside them and show them anew. */
	private void itemsChanged() {
		int n = count();
		// When rows are removed at or below the current one, the last row becomes current and
		// listeners are told. For example, a wheel going from 31 rows to 28 while on row 30 moves
		// to row 27. With no rows, the current row is kept.
		if (n > 0 && currentItem >= n) {
			stopAnimation();
			scrollingOffset = 0;
			changeCurrentItem(n - 1);
		}
		itemsDirty = true;
		// New data can change the widest and tallest row, so the view is measured again.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// A view taken off the window stops its animation and ends any run, so scrolling listeners
		// still get their end notice.
		stopAnimation();
		scrollingOffset = 0;
		finishScrolling();
		super.onDetachedFromWindow();
	}

	// ---------------------------------------------------------------- rows

	private int count() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private static int wrap(int index, int n) {
		// Gives the index modulo n, kept non-negative: -1 with 12 rows gives 11. n must be above
		// 0.
		return ((index % n) + n) % n;
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private void buildItemsIfNeeded() {
		if (itemsDirty) {
			buildItems();
		}
	}

	/** Asks the adapter for the rows from half the visible count above the current one to as many below, plus one each side. */
	private void buildItems() {
		itemsDirty = false;
		// Views from the previous build go back to their pools by kind before new views are asked
		// for.
		for (int i = 0; i < rowViews.size(); i++) {
			View v = rowViews.get(i);
			if (v != null) {
				(rowIsEmpty.get(i) ? recycledEmptyItems : recycledItems).add(v);
			}
		}
		rowViews.clear();
		rowIsEmpty.clear();
		itemsLayout.removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int n = count();
		int half = VISIBLE_ITEMS / 2;
		for (int i = currentItem - half - 1; i <= currentItem + half + 1; i++) {
			// A cyclic wheel wraps rows past the ends. On other wheels those rows stay out of
			// range and get an empty row.
			int index = (isCyclic && n > 0) ? wrap(i, n) : i;
			View v = null;
			boolean empty = false;
			if (index >= 0 && index < n) {
				v = viewAdapter.getItem(index, recycledItems.poll(), itemsLayout);
			}
			if (v == null) {
				v = viewAdapter.getEmptyItem(recycledEmptyItems.poll(), itemsLayout);
				empty = true;
			}
			if (v != null) {
				// addView does not accept a view that still has a parent, so such a view is freed
				// first.
				if (v.getParent() instanceof ViewGroup) {
					((ViewGroup) v.getParent()).removeView(v);
				}
				itemsLayout.addView(v);
			}
			rowViews.add(v);
			rowIsEmpty.add(empty);
		}
		int tallest = 0;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (View v : rowViews) {
			if (v != null) {
				v.measure(unspecified, unspecified);
				tallest = Math.max(tallest, v.getMeasuredHeight());
			}
		}
		// Rows are measured with no limits, and the tallest sets the row height. 40dp is used when
		// there is no row to measure.
		itemHeight = tallest > 0 ? tallest : (int) dp(40);
	}

	private int centerY() {
		return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		buildItemsIfNeeded();
		int contentWidth = 0;
		for (View v : rowViews) {
			if (v != null) {
				contentWidth = Math.max(contentWidth, v.getMeasuredWidth());
			}
		}
		// Uses the width of the widest row and the height of exactly VISIBLE_ITEMS rows, both plus
		// padding. resolveSize keeps them within the parent's limits.
		int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		buildItemsIfNeeded();
		if (itemHeight <= 0) {
			return;
		}
		int left = getPaddingLeft();
		int right = getWidth() - getPaddingRight();
		int width = Math.max(0, right - left);
		int center = centerY();
		int half = VISIBLE_ITEMS / 2;
		// Top of rowViews entry 0. The current row, entry 3, then sits centred on center, shifted
		// by the offset. With center 100, itemHeight 40 and offset 0, entry 0 starts at -40 and
		// entry 3 spans 80 to 120.
		int top = center - itemHeight / 2 - (half + 1) * itemHeight + scrollingOffset;

		canvas.save();
		canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < rowViews.size(); i++) {
			View v = rowViews.get(i);
			if (v == null) {
				continue;
			}
			// Each row view is measured and laid out to one row's box at the origin, then drawn
			// through a translated canvas. The clip keeps the extra rows inside the padding.
			v.measure(widthSpec, heightSpec);
			v.layout(0, 0, width, itemHeight);
			canvas.save();
			canvas.translate(left, top + i * itemHeight);
			v.draw(canvas);
			canvas.restore();
		}
		canvas.restore();

		// 上下渐隐, 中间一行上下各一条线
		int shadowHeight = itemHeight * half;
		// Each fade covers two rows at its edge, leaving the middle row clear between the two
		// lines.
		topShadow.setBounds(left, getPaddingTop(), right, getPaddingTop() + shadowHeight);
		topShadow.draw(canvas);
		bottomShadow.setBounds(left, getHeight() - getPaddingBottom() - shadowHeight, right, getHeight() - getPaddingBottom());
		bottomShadow.draw(canvas);
		float lineTop = center - itemHeight / 2f;
		float lineBottom = center + itemHeight / 2f;
		canvas.drawLine(left, lineTop, right, lineTop, linePaint);
		canvas.drawLine(left, lineBottom, right, lineBottom, linePaint);
	}
}
