/*
 * Builds its whole view in code each time show() runs, from fields that the chained setters fill.
 * The view is a rounded background, an optional title with a line under it, the caller's
 * contentView, and a row of equal-width buttons. Each setter returns the dialog, and nothing is
 * laid out until show(). A button with no listener dismisses the dialog; a button with a listener
 * leaves dismissing to that listener.
 */
package com.cn.lanronix.ui.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of a title, a content view set by the caller and up to three buttons, set up through
 * chained calls before show(). The buttons call the OnBtnClickL given for them, left to right.
 */
public class NormalDialog extends Dialog {
	/** the caller's content, shown under the title */
	public View contentView;
	/** whether a touch outside the dialog closes it */
	public boolean isKongBai = true;
	/** whether the back key closes it */
	public boolean isBackKey = true;

	/**
	 * Kept within 0 to 3 by btnNum(). The text, color and listener arrays below each hold three
	 * entries, one per button from the left.
	 */
	private int btnNum = 2;
	private float widthScale = 0.8f;
	private float cornerRadius = 5;
	private boolean isTitleShow = true;
	private int bgColor = Color.WHITE;
	private String title = "";
	private float titleTextSize = 17;
	private int titleTextColor = Color.BLACK;
	private float titleLineHeight = 1;
	private int titleLineColor = Color.LTGRAY;
	private int dividerColor = Color.LTGRAY;
	private int btnPressColor = Color.LTGRAY;
	private int[] btnTextColors = {Color.BLACK, Color.BLACK, Color.BLACK};
	private String[] btnTexts = {"取消", "确定", "继续"};
	private OnBtnClickL[] listeners = new OnBtnClickL[3];

	public NormalDialog(Context context) {
		super(context);
		// Must come before any content view is set, which show() does later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The transparent window background lets the rounded GradientDrawable from build() show
		// its corners.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public NormalDialog btnNum(int btnNum) {
		// Out-of-range counts are pulled into range: 5 gives 3 buttons, and -1 gives none.
		this.btnNum = Math.max(0, Math.min(3, btnNum));
		return this;
	}

	public NormalDialog widthScale(float widthScale) {
		this.widthScale = widthScale;
		return this;
	}

	public NormalDialog cornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
		return this;
	}

	public NormalDialog isTitleShow(boolean isTitleShow) {
		this.isTitleShow = isTitleShow;
		return this;
	}

	public NormalDialog bgColor(int bgColor) {
		this.bgColor = bgColor;
		return this;
	}

	public NormalDialog title(String title) {
		this.title = title;
		return this;
	}

	public NormalDialog titleTextSize(float titleTextSize) {
		this.titleTextSize = titleTextSize;
		return this;
	}

	public NormalDialog titleTextColor(int titleTextColor) {
		this.titleTextColor = titleTextColor;
		return this;
	}

	public NormalDialog titleLineHeight(float titleLineHeight) {
		this.titleLineHeight = titleLineHeight;
		return this;
	}

	public NormalDialog titleLineColor(int titleLineColor) {
		this.titleLineColor = titleLineColor;
		return this;
	}

	public NormalDialog dividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		return this;
	}

	public NormalDialog btnPressColor(int btnPressColor) {
		this.btnPressColor = btnPressColor;
		return this;
	}

	public NormalDialog btnTextColor(int... colors) {
		// Copies at most three values from the start. Fewer leave the remaining defaults in place,
		// and extra ones are ignored.
		System.arraycopy(colors, 0, btnTextColors, 0, Math.min(3, colors.length));
		return this;
	}

	public NormalDialog btnText(String... texts) {
		System.arraycopy(texts, 0, btnTexts, 0, Math.min(3, texts.length));
		return this;
	}

	public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
		System.arraycopy(onBtnClickLs, 0, listeners, 0, Math.min(3, onBtnClickLs.length));
	}

	@Override
	public void show() {
		// The view is rebuilt on every show, so setter changes made after a first show appear on
		// the next one.
		setContentView(build());
		setCancelable(isBackKey);
		setCanceledOnTouchOutside(isKongBai);
		super.show();
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		// The width is applied after super.show(), once the window exists. On a screen 1080 px
		// wide with scale 0.8, the dialog is 864 px wide.
		getWindow().setLayout((int) (width * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private View build() {
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(bgColor);
		bg.setCornerRadius(dp(cornerRadius));
		root.setBackgroundDrawable(bg);
		if (isTitleShow) {
			TextView tv_title = new TextView(getContext());
			tv_title.setText(title);
			tv_title.setTextSize(titleTextSize);
			tv_title.setTextColor(titleTextColor);
			tv_title.setGravity(Gravity.CENTER);
			tv_title.setPadding(dp(15), dp(12), dp(15), dp(12));
			root.addView(tv_title);
			// The line is at least 1 px even when titleLineHeight converts to less, for example
			// 0.3 dp at density 1 truncating to 0.
			root.addView(line(titleLineColor), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(titleLineHeight))));
		}
		if (contentView != null) {
			// A view can have only one parent, so the content is detached from the previous
			// build's root before being added again.
			if (contentView.getParent() != null) {
				((ViewGroup) contentView.getParent()).removeView(contentView);
			}
			root.addView(contentView);
		}
		if (btnNum > 0) {
			root.addView(line(dividerColor), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			LinearLayout buttons = new LinearLayout(getContext());
			for (int i = 0; i < btnNum; i++) {
				if (i > 0) {
					buttons.addView(line(dividerColor), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
				}
				TextView btn = new TextView(getContext());
				btn.setText(btnTexts[i]);
				btn.setTextColor(btnTextColors[i]);
				btn.setTextSize(15);
				btn.setGravity(Gravity.CENTER);
				StateListDrawable states = new StateListDrawable();
				states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
				states.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
				btn.setBackgroundDrawable(states);
				final int index = i;
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// listeners holds null for any button that was given none, and such a
						// button only dismisses.
						if (listeners[index] != null) {
							listeners[index].onBtnClick();
						} else {
							dismiss();
						}
					}
				});
				// Width 0 with weight 1 splits the row equally among the buttons.
				buttons.addView(btn, new LinearLayout.LayoutParams(0, dp(45), 1));
			}
			root.addView(buttons);
		}
		return root;
	}

	private View line(int color) {
		View line = new View(getContext());
		line.setBackgroundColor(color);
		return line;
	}

	private int dp(float dp) {
		// Converts dp to pixels with the screen density, truncating: 5 dp at density 3 is 15 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
	}
}
