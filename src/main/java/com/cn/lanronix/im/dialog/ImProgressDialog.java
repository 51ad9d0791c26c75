/*
 * Shows only a spinning ProgressBar on a see-through window with no title. A touch outside does
 * not close it, so the caller dismisses it when the work ends.
 */
package com.cn.lanronix.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A plain spinning progress dialog, made through its Builder.
 */
public class ImProgressDialog extends Dialog {

	private ImProgressDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// A ProgressBar in its default style spins with no value.
		setContentView(new ProgressBar(context));
		setCanceledOnTouchOutside(false);
	}

	public static class Builder {
		private final Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public ImProgressDialog create() {
			return new ImProgressDialog(context);
		}
	}
}
