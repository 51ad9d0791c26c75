package com.cn.lanronix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cn.lanronix.R;

/**
 * The first screen of a new user: sign up or sign in with an SMS code, or sign in with a
 * password.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uj_activity_welcome);
		findViewById(R.id.bt_welcome_register).setOnClickListener(this);
		findViewById(R.id.bt_welcome_login).setOnClickListener(this);
		findViewById(R.id.tv_welcome_password).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_welcome_password) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		Intent intent = new Intent(this, InputVerActivity.class);
		intent.putExtra("register", v.getId() == R.id.bt_welcome_register);
		startActivity(intent);
		finish();
	}
}
