/*
 * Builds its two children in code. The back image is a 48dp square, vertically centred at the left
 * edge and hidden until showLeftButton is called. The title is black, 18sp text, centred in the
 * bar. Callers set the text with setTitleValue and attach the back action to the view from
 * getLeft_btn.
 */
package com.cn.lanronix.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.R;

/**
 * A screen's title bar: a back button on the left (hidden until shown) and the title in the
 * middle.
 */
public class CustomTitle extends RelativeLayout {
	private ImageView left_btn;
	private TextView tv_title;

	public CustomTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 48dp converted to pixels and cut down to a whole number, e.g. 144 px at density 3; it
		// gives the button's width and height and the title's height.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
		left_btn = new ImageView(context);
		left_btn.setId(R.id.left_btn);
		left_btn.setImageResource(R.mipmap.uj_back);
		left_btn.setScaleType(ImageView.ScaleType.CENTER);
		// GONE takes no space, and the title is centred in the parent, so showing the button later
		// does not shift the title.
		left_btn.setVisibility(GONE);
		LayoutParams lp = new LayoutParams(size, size);
		lp.addRule(CENTER_VERTICAL);
		addView(left_btn, lp);
		tv_title = new TextView(context);
		tv_title.setTextColor(Color.BLACK);
		tv_title.setTextSize(18);
		tv_title.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
		lp.addRule(CENTER_IN_PARENT);
		addView(tv_title, lp);
	}

	public void setTitleValue(String title) {
		tv_title.setText(title);
	}

	public void showLeftButton() {
		left_btn.setVisibility(VISIBLE);
	}

	public ImageView getLeft_btn() {
		return left_btn;
	}
}
