/*
 * Builds its view when create() is called, from the Builder's values: the tag line, then the kept
 * text or else a picture, then the words field and the buttons. The picture comes from imgHeader
 * through ImageLoader when that is set, otherwise from the image resource. With no content, no
 * imgHeader and image 0, no picture is shown. The field is kept on the Builder, so the positive
 * listener reads the words through getDesc_text() after the dialog closes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The dialog that keeps a chat message as a story: the story kind (tag), what is kept (a text, a
 * picture from an address or a fixed picture) and a field for a few words of one's own
 * (getDesc_text()), with 取消 and the positive button.
 */
public class ImShareDialog extends Dialog {

	private ImShareDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static class Builder {
		private final Context context;
		private String tag;
		/**
		 * A drawable resource id; 0 means none.
		 */
		private int image;
		private String imgHeader;
		private String content;
		private String positiveText;
		private ImShareDialogInterface positiveListener;
		private ImShareDialogCotentType contentTypeListener;
		/**
		 * Replaced by each create(), so getDesc_text() reads the field of the latest dialog.
		 */
		private EditText desc;

		public interface ImShareDialogInterface {
			void onClick(DialogInterface dialog, View v);
		}

		public interface ImShareDialogCotentType {
			void onClick(View v);
		}

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public Builder setImage(int image) {
			this.image = image;
			return this;
		}

		public Builder setImgHeader(String imgHeader) {
			this.imgHeader = imgHeader;
			return this;
		}

		public Builder setContent(String content) {
			this.content = content;
			return this;
		}

		/**
		 * Told when the story kind is tapped.
		 */
		public Builder setImShareDialogCotentTypeListener(ImShareDialogCotentType listener) {
			this.contentTypeListener = listener;
			return this;
		}

		public Builder setPositiveButton(int text, ImShareDialogInterface listener) {
			this.positiveText = context.getString(text);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * The words typed in the dialog, "" before it is made.
		 */
		public String getDesc_text() {
			return desc == null ? "" : desc.getText().toString();
		}

		public Dialog create() {
			final ImShareDialog dialog = new ImShareDialog(context);
			float density = context.getResources().getDisplayMetrics().density;
			int pad = (int) (16 * density);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.WHITE);
			layout.setPadding(pad, pad, pad, pad);
			layout.setMinimumWidth((int) (280 * density));
			TextView tagView = new TextView(context);
			// The tag line is always shown, even when empty. A tap on it goes to the content type
			// listener if one is set.
			tagView.setText(tag);
			tagView.setTextColor(0xffd5181f);
			tagView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (contentTypeListener != null) {
						contentTypeListener.onClick(v);
					}
				}
			});
			layout.addView(tagView);
			// Text content takes precedence over any picture.
			if (content != null) {
				TextView contentView = new TextView(context);
				contentView.setText(content);
				contentView.setTextColor(0xff333333);
				contentView.setPadding(0, pad / 2, 0, pad / 2);
				layout.addView(contentView);
			} else if (imgHeader != null || image != 0) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				if (imgHeader != null) {
					ImageLoader.getInstance().displayImage(imgHeader, imageView);
				} else {
					imageView.setImageResource(image);
				}
				// The picture fills the width and is 120 dp tall.
				layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * density)));
			}
			desc = new EditText(context);
			desc.setHint("说点什么吧");
			layout.addView(desc);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setGravity(Gravity.RIGHT);
			Button cancel = new Button(context);
			cancel.setText("取消");
			// 取消 only closes the dialog; no listener is told.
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
					// The dialog closes before the listener runs, and the typed words stay
					// readable through getDesc_text().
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
