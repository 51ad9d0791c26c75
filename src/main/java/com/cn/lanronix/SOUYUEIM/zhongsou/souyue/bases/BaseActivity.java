package com.cn.lanronix.SOUYUEIM.zhongsou.souyue.bases;

/**
 * The base of the contact and add-relative screens of the family tree. They use only the
 * Activity's own members, so it is the app's BaseActivity (open-screen list, page statistics).
 */
public class BaseActivity extends com.cn.lanronix.ui.activity.BaseActivity {
}
