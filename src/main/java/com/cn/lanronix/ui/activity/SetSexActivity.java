/*
 * Lets a user pick a sex during sign-up and then moves on to SetHeaderActivity, passing the choice
 * as the "usersex" extra. onCreate reads the intent extras, finds the views and registers this
 * activity as the click listener for all of them, so every tap goes through onClick. The sex field
 * starts null and is set only by the image taps. The touch flag blocks a second launch until
 * onResume clears it.
 */
package com.cn.lanronix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cn.lanronix.R;
import com.cn.lanronix.data.QResult;
import com.cn.lanronix.http.QHttpClient;
import com.cn.lanronix.http.QResponse;
import com.cn.lanronix.ui.widget.CustomTitle;
import com.cn.lanronix.utils.L;

/**
 * 设置性别
 */
public class SetSexActivity extends BaseActivity implements QHttpClient.RequestHandler {
	
	private CustomTitle customTitle;
	private Button bt_next;
	private ImageView iv_female;
	private ImageView iv_male;
	private ImageView iv_female1;
	private ImageView iv_male1;
	
	/**
	 * Holds "2" after a female tap and "1" after a male tap. It stays null until the user taps
	 * one, which makes the next button show a toast instead of moving on.
	 */
	private String sex;
	private String phone;
	private String vercode;
	private String password;
	private String nickname;
	private String headurl;
	// 防止重复点击“下一步”
	private boolean touch = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uj_activity_setsex);
		getIntentData();
		setView();
		setViewListener();
	}
	
	/**
	 * Checks both the intent and its extras, so starting this screen without extras leaves the
	 * five fields null instead of throwing.
	 */
	private void getIntentData() {
		if(getIntent()!=null && getIntent().getExtras()!=null){
			this.phone = getIntent().getExtras().getString("phone");
			this.vercode = getIntent().getExtras().getString("vercode");
			this.password = getIntent().getExtras().getString("password");
			this.nickname = getIntent().getExtras().getString("nickname");
			this.headurl = getIntent().getExtras().getString("headurl");
		}
	}

	private void setView() {
		customTitle = (CustomTitle) findViewById(R.id.custom_title);
		customTitle.setTitleValue("填写资料");
		customTitle.showLeftButton();
		customTitle.getLeft_btn().setImageResource(R.mipmap.uj_back);
		
		bt_next = (Button) findViewById(R.id.bt_next);
		iv_female = (ImageView) findViewById(R.id.iv_female);
		iv_male = (ImageView) findViewById(R.id.iv_male);
		iv_female1 = (ImageView) findViewById(R.id.iv_female1);
		iv_male1 = (ImageView) findViewById(R.id.iv_male1);
	}
	

	private void setViewListener() {
		customTitle.getLeft_btn().setOnClickListener(this);
		bt_next.setOnClickListener(this);
		iv_female.setOnClickListener(this);
		iv_male.setOnClickListener(this);
		iv_female1.setOnClickListener(this);
		iv_male1.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == customTitle.getLeft_btn().getId()){
			closeActivity();
		}else if(v.getId() == bt_next.getId()){
			if(sex == null){
				showToast("请选择性别");
			}else if(!touch){
				Intent intent = new Intent();
				intent.putExtra("usersex",	sex);
				intent.setClass(this, SetHeaderActivity.class);
				startActivity(intent);
				// Set after startActivity so a second tap before this screen is hidden does
				// nothing. onResume resets it, so coming back with Back lets the user continue
				// again.
				touch = true;
			}
		}else if(v.getId() == iv_female.getId()
				|| v.getId() == iv_female1.getId()){
			// Either female view selects female, but only iv_female and iv_male swap images;
			// iv_female1 and iv_male1 keep theirs.
			iv_female.setImageResource(R.mipmap.lanronix_sex_select);
			iv_male.setImageResource(R.mipmap.lanronix_sex_unselect);
			this.sex = "2";
		}else if(v.getId() == iv_male.getId()
				|| v.getId() == iv_male1.getId()){
			iv_male.setImageResource(R.mipmap.lanronix_sex_select);
			iv_female.setImageResource(R.mipmap.lanronix_sex_unselect);
			this.sex = "1";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		touch = false;
	}
	
	@Override
	public void onFinish(QResult resut, String reqId) {
		L.debug("NetTask", "REQ_LOGIN::::" + resut.getData());
	}

	@Override
	public void onFail(QResponse response, String reqId) {
	}
}
