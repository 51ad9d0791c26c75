package com.cn.lanronix.RegisterAndLogin;

import com.cn.lanronix.ui.activity.BaseActivity;

/**
 * The new user's profile step: name, sex and head picture.
 */
public class AddPersonInfoActivity extends BaseActivity {
}
