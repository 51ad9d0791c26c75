package com.cn.lanronix.ui.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The main screen after signing in.
 */
public class MainActivity extends FragmentActivity {
}
