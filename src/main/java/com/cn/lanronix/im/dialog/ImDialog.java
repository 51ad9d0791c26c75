/*
 * Builds the dialog's view in code when create() is called, from the values set on the Builder;
 * nothing exists before that. The layout is a title, then either a text field (when setEditShowMsg
 * was called) or the message, then a right-aligned row with 取消 and the positive button. Only the
 * positive button calls back, and its listener reads the entered text from the tag of the View it
 * is given.
 */
package com.cn.lanronix.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The IM screens' question dialog: a title, a message or a text field, and the buttons 取消 and
 * the positive one. The positive button's View, handed to the listener, carries the field's text
 * as its tag.
 */
public class ImDialog extends Dialog {

	private ImDialog(Context context) {
		super(context);
		// Removes the title bar and makes the window see-through before any content is set, so
		// only the white layout from create() shows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * The setters that take resource ids read their strings at once through the context.
	 */
	public static class Builder {
		private final Context context;
		private String title;
		private String message;
		private String editShowMsg;
		private String positiveText;
		private ImDialogInterface positiveListener;

		public interface ImDialogInterface {
			void onClick(DialogInterface dialog, View v);
		}

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		/**
		 * Shows a text field filled with this text instead of the message.
		 */
		public Builder setEditShowMsg(String editShowMsg) {
			this.editShowMsg = editShowMsg;
			return this;
		}

		public Builder setPositiveButton(int text, ImDialogInterface listener) {
			this.positiveText = context.getString(text);
			this.positiveListener = listener;
			return this;
		}

		public Dialog create() {
			final ImDialog dialog = new ImDialog(context);
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (16 * density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			layout.setPadding(pad, pad, pad, pad);
			layout.setMinimumWidth((int) (280 * density));
			if (title != null) {
				TextView titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextSize(17);
				titleView.setTextColor(Color.BLACK);
				titleView.setPadding(0, 0, 0, pad / 2);
				layout.addView(titleView);
			}
			// The field is always made so the positive button can read it, but it is added to the
			// layout only when setEditShowMsg was called.
			final EditText edit = new EditText(context);
			// A field takes the place of the message when both are set.
			if (editShowMsg != null) {
				edit.setText(editShowMsg);
				// Puts the cursor after the given text.
				edit.setSelection(editShowMsg.length());
				layout.addView(edit);
			} else if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				messageView.setTextSize(15);
				messageView.setTextColor(0xff333333);
				layout.addView(messageView);
			}
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.RIGHT);
			buttons.setPadding(0, pad / 2, 0, 0);
			Button cancel = new Button(context);
			cancel.setText("取消");
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			buttons.addView(cancel);
			Button ok = new Button(context);
			// Without setPositiveButton, the button reads 确定 and only closes the dialog.
			ok.setText(positiveText == null ? "确定" : positiveText);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag is set before the listener runs, so v.getTag() in the listener is
					// the field's text as a String.
					v.setTag(edit.getText().toString());
					// The dialog is dismissed before the listener is told.
					dialog.dismiss();
					if (positiveListener != null) {
						positiveListener.onClick(dialog, v);
					}
				}
			});
			buttons.addView(ok);
			layout.addView(buttons);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
