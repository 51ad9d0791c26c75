/*
 * Shows one image full-screen in a zoomable PhotoView, loaded with AQuery from the URL passed in
 * the "HeadImgActivity" extra, which ImFriendInfoActivity sets from a contact's avatar.
 */
package com.cn.lanronix.im.ac;

import android.content.Intent;
import android.os.Bundle;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.androidquery.AQuery;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.ui.gallery.touchview.PhotoView;

/**
 * @ClassName: HeadImgActivity
 */
public class HeadImgActivity extends IMBaseActivity {

	private AQuery aq;
	private PhotoView pv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.im_headimg);
		pv = (PhotoView) findViewById(R.id.im_headimg_id);
		aq = new AQuery(this);
		getIntentData();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		String url = "";
		if (intent != null) {
			url = intent.getStringExtra("HeadImgActivity");
		}
		if (pv != null) {
			// The two true flags turn on AQuery's memory and file caches, so reopening the same
			// avatar can skip the download.
			aq.id(pv).image(url, true, true);
		}
	}
	
}
