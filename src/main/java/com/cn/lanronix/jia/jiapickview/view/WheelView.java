/*
 * Draws adapter items as centered text rows and moves the selection with drags and flings through
 * a GestureDetector. selectedItem plus a pixel offset describe the position: scrollBy folds whole
 * row heights of offset into selectedItem and keeps only the remainder, and onDraw shifts the rows
 * by that remainder. On finger up the offset snaps to the nearest row and the listener is told the
 * selection.
 */
package com.cn.lanronix.jia.jiapickview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.cn.lanronix.jia.jiapickview.adapter.WheelAdapter;
import com.cn.lanronix.jia.jiapickview.listener.OnItemSelectedListener;

/**
 * 滚轮：一列条目，中间一行为选中项，上下拖动或快速滑动换选中项，松手后停在最近的一项上。
 */
public class WheelView extends View {

	/** 可见的条目数（奇数，中间一条为选中项） */
	private static final int ITEMS_VISIBLE = 7;

	private WheelAdapter adapter;
	private OnItemSelectedListener onItemSelectedListener;
	private boolean isLoop;
	/** 选中项 */
	private int selectedItem;
	/** 拖动中偏离选中项的距离（像素，向上为正） */
	private float offset;
	private float itemHeight;
	private Paint paintOuter;
	private Paint paintCenter;
	private Paint paintLine;
	private GestureDetector gestureDetector;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
		// Each row is 2.2 text sizes tall; at 16sp on a density of 1 that is 35.2 pixels.
		itemHeight = textSize * 2.2f;
		paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintOuter.setColor(0xffa8a8a8);
		paintOuter.setTextSize(textSize);
		paintOuter.setTextAlign(Paint.Align.CENTER);
		paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintCenter.setColor(0xff2a2a2a);
		paintCenter.setTextSize(textSize);
		paintCenter.setTextAlign(Paint.Align.CENTER);
		paintLine = new Paint();
		paintLine.setColor(Color.LTGRAY);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is positive when the finger moves up, which matches offset's
				// up-positive sign.
				scrollBy(distanceY);
				return true;
			}

			// A fling jumps a tenth of its velocity in pixels at once, with no animation. Velocity
			// is negative upward, so its sign is flipped.
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// 快速滑动：按速度多走几项
				scrollBy(-velocityY / 10f);
				return true;
			}
		});
	}

	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		offset = 0;
		// The selection survives an adapter change when the new list still has that index;
		// otherwise it goes to 0.
		if (selectedItem >= getItemsCount()) {
			selectedItem = 0;
		}
		invalidate();
	}

	public final WheelAdapter getAdapter() {
		return adapter;
	}

	public final void setCyclic(boolean cyclic) {
		isLoop = cyclic;
	}

	public final void setCurrentItem(int currentItem) {
		if (currentItem >= 0 && currentItem < getItemsCount()) {
			selectedItem = currentItem;
		} else {
			selectedItem = 0;
		}
		offset = 0;
		invalidate();
	}

	public final int getCurrentItem() {
		return selectedItem;
	}

	public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
		this.onItemSelectedListener = onItemSelectedListener;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	/**
	 * 拖动 distance 像素（向上为正）；不循环时停在首项与末项之间。
	 */
	private void scrollBy(float distance) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		offset += distance;
		// The cast truncates toward zero, so the remainder keeps the sign of the drag. With rows
		// of 35.2 pixels, an offset of 80 gives 2 steps and leaves 9.6, and -80 gives -2 steps and
		// leaves -9.6.
		int steps = (int) (offset / itemHeight);
		if (steps != 0) {
			offset -= steps * itemHeight;
			int item = selectedItem + steps;
			if (isLoop) {
				// Wraps both ways: with 5 items, -2 becomes 3 and 6 becomes 1.
				item = ((item % count) + count) % count;
			} else if (item < 0) {
				item = 0;
				offset = 0;
			} else if (item >= count) {
				item = count - 1;
				offset = 0;
			}
			selectedItem = item;
		}
		// Without looping, the first item cannot be pulled down past its place, and the last item
		// cannot be pushed up past its place.
		if (!isLoop && ((selectedItem == 0 && offset < 0) || (selectedItem == count - 1 && offset > 0))) {
			offset = 0;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 停在最近的一项上
			if (Math.abs(offset) > itemHeight / 2) {
				scrollBy(offset > 0 ? itemHeight - offset : -itemHeight - offset);
			}
			offset = 0;
			invalidate();
			// The listener runs on every finger up or cancel, even when the selection did not
			// change.
			if (onItemSelectedListener != null) {
				onItemSelectedListener.onItemSelected(selectedItem);
			}
		}
		return handled || super.onTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (itemHeight * ITEMS_VISIBLE);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
		if (count == 0) {
			return;
		}
		// One extra row on each side, nine rows in all, fills the edges while the rows are shifted
		// by offset.
		int half = ITEMS_VISIBLE / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = selectedItem + i;
			if (isLoop) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			Object item = adapter.getItem(index);
			String text = item == null ? "" : item.toString();
			float y = centerY + i * itemHeight - offset;
			Paint paint = i == 0 ? paintCenter : paintOuter;
			// Moves the baseline so the text's vertical middle sits on the row's center.
			float baseline = y - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, centerX, baseline, paint);
		}
	}
}
