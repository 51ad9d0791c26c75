package com.cn.lanronix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cn.lanronix.R;
import com.cn.lanronix.selector.Utils.WheelView.WheelView;
import com.cn.lanronix.ui.widget.CustomEditText;
import com.cn.lanronix.utils.ReleaseBitmap;
import com.cn.lanronix.utils.Utils;
import com.cn.lanronix.xshare.api.XShareSDK;
import com.umeng.analytics.MobclickAgent;

/**
 * The base of the app's screens: a content area (vg_underLayer) that a screen may fill without
 * its own layout, the open-screen list, toasts and the page statistics.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	protected Context mContext;
	protected BaseActivity ctx;
	protected ViewGroup vg_underLayer;
	protected ReleaseBitmap mReleaseBitmap = new ReleaseBitmap();
	public XShareSDK shareSDK = XShareSDK.getInstance();
	/** 日期时间滚轮: a screen that shows a WheelMain date picker sets them before making it. */
	public WheelView wv_year, wv_month, wv_day, wv_hour, wv_minut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ctx = this;
		setContentView(R.layout.view_load_fail_reminder);
		vg_underLayer = (ViewGroup) findViewById(R.id.rl_base_layout);
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getInstance().removeActivity(this);
		mReleaseBitmap.cleanBitmaps();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	public void showToast(String msg) {
		Utils.showToast(this, msg);
	}

	public void openActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void closeActivity() {
		finish();
	}

	/**
	 * Closes every open screen of the app.
	 */
	public void exit() {
		ActivityManager.getInstance().exitFragment();
	}

	/**
	 * The button is enabled only while none of the fields is empty.
	 */
	public void registButtonStatus(final Button button, final CustomEditText... fields) {
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean filled = true;
				for (CustomEditText field : fields) {
					filled &= field.getText().length() > 0;
				}
				button.setEnabled(filled);
			}
		};
		for (CustomEditText field : fields) {
			field.addTextChangedListener(watcher);
		}
		watcher.afterTextChanged(null);
	}
}
