package com.cn.lanronix.selector.Utils.WheelAdapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The numbers from minValue to maxValue, one a row, as centred text: 1900..2100 for the years,
 * 1..12 for the months, 1..28/29/30/31 for the days.
 */
public class NumericWheelAdapter extends AbstractWheelAdapter {
	private static final int TEXT_SIZE_SP = 18;
	private static final int ROW_PADDING_DP = 8;
	private static final int TEXT_COLOR = 0xFF333333;

	private final Context context;
	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/**
	 * @return the text of row index, for example "2000" for the year wheel's index 100
	 */
	public String getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return String.valueOf(minValue + index);
		}
		return null;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView tv = textView(cachedView);
		tv.setText(getItemText(index));
		return tv;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView tv = textView(cachedView);
		tv.setText("");
		return tv;
	}

	private TextView textView(View cachedView) {
		if (cachedView instanceof TextView) {
			return (TextView) cachedView;
		}
		TextView tv = new TextView(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING_DP,
				context.getResources().getDisplayMetrics());
		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(pad, pad, pad, pad);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		tv.setTextColor(TEXT_COLOR);
		tv.setBackgroundColor(Color.TRANSPARENT);
		// Not setSingleLine: its horizontal scrolling centres the text only in a view on screen, and the wheel draws its rows itself.
		tv.setMaxLines(1);
		tv.setIncludeFontPadding(false);
		return tv;
	}
}
