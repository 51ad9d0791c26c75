/*
 * A base FragmentActivity for the IM screens. onCreate points both context fields at the activity,
 * and resume and pause are reported to MobclickAgent. On destroy it dismisses the progress dialog,
 * which is built on first use, and frees the bitmaps gathered in mReleaseBitmap.
 */
package com.cn.lanronix.im.ac;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cn.lanronix.im.dialog.ImProgressDialog;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * The base of the IM screens: the context fields, a progress dialog, toasts and the page
 * statistics.
 */
public class IMBaseActivity extends FragmentActivity {
	protected Context mContext;
	protected Context ctx;
	/**
	 * Subclasses hand this to their adapters. It is cleaned in onDestroy before the superclass
	 * call.
	 */
	protected ReleaseBitmap mReleaseBitmap = new ReleaseBitmap();
	private ImProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ctx = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed while the window still exists. A dialog left showing past
		// onDestroy leaks its window.
		dismissProgress();
		mReleaseBitmap.cleanBitmaps();
		super.onDestroy();
	}

	public View findView(int id) {
		return findViewById(id);
	}

	public void showProgress() {
		if (progress == null) {
			progress = new ImProgressDialog.Builder(this).create();
		}
		// A finishing activity's window may already be going away, so the dialog is not shown over
		// it.
		if (!progress.isShowing() && !isFinishing()) {
			progress.show();
		}
	}

	public void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	public void showToast(String msg) {
		Utils.showToast(this, msg);
	}
}
