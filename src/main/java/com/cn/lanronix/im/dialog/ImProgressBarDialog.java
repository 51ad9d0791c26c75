/*
 * Builds its whole view in the constructor: a fixed 正在上传… line over a horizontal bar 200 dp wide.
 * The bar is made there and stored on the Builder, so builder.progressBar is null until create()
 * runs, and each create() replaces it. The caller sets the bar's progress from 0 to 100.
 */
package com.cn.lanronix.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog with a bar from 0 to 100 (a video's upload), made through its Builder; the
 * caller moves the bar through builder.progressBar.
 */
public class ImProgressBarDialog extends Dialog {
	/**
	 * The Builder that made this dialog, which holds the bar.
	 */
	public Builder builder;

	private ImProgressBarDialog(Context context, Builder builder) {
		super(context);
		this.builder = builder;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(0xa0000000);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView msg = new TextView(context);
		msg.setText("正在上传…");
		msg.setTextColor(Color.WHITE);
		layout.addView(msg);
		// The horizontal style gives a filling bar rather than a spinner.
		builder.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		builder.progressBar.setMax(100);
		layout.addView(builder.progressBar, new LinearLayout.LayoutParams((int) (200 * context.getResources().getDisplayMetrics().density),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
		// A touch outside does not close it. The back key still can, as cancelable is left at the
		// Dialog default.
		setCanceledOnTouchOutside(false);
	}

	public static class Builder {
		private final Context context;
		public ProgressBar progressBar;

		public Builder(Context context) {
			this.context = context;
		}

		public ImProgressBarDialog create() {
			return new ImProgressBarDialog(context, this);
		}
	}
}
