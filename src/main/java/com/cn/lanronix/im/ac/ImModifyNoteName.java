/*
 * Edits one friend's note name: onCreate prefills the field and wires the buttons, and save trims
 * the text, calls the IM service on a pool thread, then posts the outcome back to the main thread.
 * Only a reported success sets RESULT_OK and closes the screen; a failure keeps it open with a
 * toast so the user can try again.
 */
package com.cn.lanronix.im.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.ThreadPoolUtil;
import com.cn.lanronix.im.services.ImserviceHelp;

/**
 * A friend's note name: shown with the one given ("ImModifyNoteName", the friend "user_id"),
 * saved with the IM service, and handed back as the result's "ImModifyNoteName".
 */
public class ImModifyNoteName extends IMBaseActivity {

	private EditText edit;
	private long userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_modify_note_name);
		// A missing "user_id" reads as 0 and is sent to the service as it is.
		userId = getIntent().getLongExtra("user_id", 0);
		edit = (EditText) findViewById(R.id.im_note_name_edit);
		String name = getIntent().getStringExtra("ImModifyNoteName");
		if (name != null) {
			edit.setText(name);
			edit.setSelection(name.length());
		}
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.im_note_name_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		// Read on the UI thread before the task starts, so the task sees a fixed string; blank
		// input becomes the empty string.
		final String name = edit.getText().toString().trim();
		showProgress();
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final boolean done = ImserviceHelp.getInstance().im_modifyNoteName(userId, name);
				// Dismissing the progress, the toast and finish all touch the UI, so they run on
				// the main looper and not on the pool thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (!done) {
							showToast("备注保存失败");
							return;
						}
						Intent data = new Intent();
						data.putExtra("ImModifyNoteName", name);
						setResult(RESULT_OK, data);
						finish();
					}
				});
			}
		});
	}
}
