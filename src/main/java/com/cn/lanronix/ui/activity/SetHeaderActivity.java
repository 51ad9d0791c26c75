package com.cn.lanronix.ui.activity;

import android.os.Bundle;

import com.cn.lanronix.R;
import com.cn.lanronix.RegisterAndLogin.AddPersonInfoActivity;

/**
 * The head picture step after SetSexActivity: the person info screen with the chosen sex
 * ("usersex": "1" a man, "2" a woman) already set.
 */
public class SetHeaderActivity extends AddPersonInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean man = "1".equals(getIntent().getStringExtra("usersex"));
        ((android.widget.RadioButton) findViewById(man ? R.id.rb_male : R.id.rb_female)).setChecked(true);
    }
}
