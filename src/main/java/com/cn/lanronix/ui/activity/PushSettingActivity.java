/*
 * Shows one checkbox for push notifications, starting from the stored "pushSwitch" flag, with true
 * as the default when none is saved. The back button closes the screen.
 */
package com.cn.lanronix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.cn.lanronix.R;
import com.cn.lanronix.SOUYUEIM.zhongsou.souyue.utils.SYSharedPreferences;
import com.cn.lanronix.ui.UJApplication;

/**
 * The push switch: kept as "pushSwitch", the flag UJApplication.initPush reads, and applied at
 * once.
 */
public class PushSettingActivity extends BaseActivity {
    private CheckBox cb_push;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_setting);
        cb_push = (CheckBox) findViewById(R.id.cb_push);
        cb_push.setChecked(SYSharedPreferences.getInstance().getBoolean("pushSwitch", true));
        cb_push.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            closeActivity();
        } else if (v.getId() == R.id.cb_push) {
            // The checkbox has already toggled by the time the click arrives, so isChecked is the
            // new state. It is saved before initPush runs so that initPush sees it.
            SYSharedPreferences.getInstance().putBoolean("pushSwitch", cb_push.isChecked());
            UJApplication.getInstance().initPush();
        }
    }
}
