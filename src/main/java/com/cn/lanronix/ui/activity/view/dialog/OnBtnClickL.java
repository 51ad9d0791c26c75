/*
 * Callback with a single no-argument method, run when a dialog button is clicked.
 */
package com.cn.lanronix.ui.activity.view.dialog;

public interface OnBtnClickL {
  public abstract void onBtnClick();
}
