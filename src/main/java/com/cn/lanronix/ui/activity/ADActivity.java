/*
 * Shows a web page in a WebView inside the base layout. onCreate reads type and url from the
 * intent, binds the views, loads the page and wires the back button. The type decides the page
 * source and title, and the hardware back key walks the WebView history before leaving the screen.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.lanronix.R;

public class ADActivity extends BaseActivity {
	private String url;
	private String type;

	private RelativeLayout rl_ad_h5;
	private WebView wv_ad_h5;
	private ImageView btn_back;
	private TextView title_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.activity_ad, vg_underLayer);
		// The type extra must be present: init calls equals on it, so a missing extra throws.
		type = getIntent().getStringExtra("type");
		url = getIntent().getStringExtra("url");
		initView();
		init();
		setListener();
	}

	private void initView() {
		rl_ad_h5 = (RelativeLayout) vg_underLayer.findViewById(R.id.rl_ad_h5);
		wv_ad_h5 = (WebView) vg_underLayer.findViewById(R.id.wv_ad_h5);
		btn_back = (ImageView) vg_underLayer.findViewById(R.id.btn_back);
		title_name = (TextView) vg_underLayer.findViewById(R.id.title_name);
	}

	private void init() {
		rl_ad_h5.setVisibility(View.VISIBLE);
		wv_ad_h5.getSettings().setJavaScriptEnabled(true);
		setChromeClient(wv_ad_h5);
		// "0" loads a bundled asset, "1" and "2" load fixed pages with their own titles, and any
		// other type loads the url extra under a default title.
		if (type.equals("0")) {
			wv_ad_h5.loadUrl("file:///android_asset/LanroNix.html");
		} else if (type.equals("1")) {
			wv_ad_h5.loadUrl("http://www.homeapp.example");
			title_name.setText("JaaaJa官网");
		} else if (type.equals("2")) {
			wv_ad_h5.loadUrl("http://homeapp.example/about203.html");
			title_name.setText("关于JaaaJa");
		} else {
			title_name.setText("LanroNix");
			wv_ad_h5.loadUrl(url);
		}

	}

	private void setListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the previous page while history exists; only on the first page does the
		// key reach the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_ad_h5.canGoBack()) {
			wv_ad_h5.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void setChromeClient(WebView _webView) {
		_webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

				// Delegating to super keeps the default alert handling.
				return super.onJsAlert(view, url, message, result);
			}
		});
	}
}
