/*
 * Connects SettingActivity's layout views to its fields and click handlers. bind looks each view
 * up by id on the finder's source and stores it in the matching field where there is one. It also
 * gives the view a DebouncingOnClickListener that forwards to the activity's onClick. unbind
 * clears the stored fields. bind has to run after the layout is set and before the fields are
 * used, since until then they are null.
 */
package com.cn.lanronix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.lanronix.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so
    // every id below must exist or bind throws before the later fields are set.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // The debouncing listener ignores further clicks on any of these views until the main thread
    // has run its posted re-enable, so a quick double tap reaches onClick once and starts one
    // activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_push_setting, "field 'mRlPushSetting' and method 'onClick'");
    target.mRlPushSetting = finder.castView(view, R.id.rl_push_setting, "field 'mRlPushSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_clear_cache only gets a field and no listener; the activity only writes the cache size
    // text into it.
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "field 'mTvClearCache'");
    target.mTvClearCache = finder.castView(view, R.id.tv_clear_cache, "field 'mTvClearCache'");
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "field 'mRlClearCache' and method 'onClick'");
    target.mRlClearCache = finder.castView(view, R.id.rl_clear_cache, "field 'mRlClearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback' and method 'onClick'");
    target.mRlFeedback = finder.castView(view, R.id.rl_feedback, "field 'mRlFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onClick'");
    target.mRlAbout = finder.castView(view, R.id.rl_about, "field 'mRlAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_service, "field 'mRlService' and method 'onClick'");
    target.mRlService = finder.castView(view, R.id.rl_service, "field 'mRlService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_lanronix_web, "field 'mRlLanronixWeb' and method 'onClick'");
    target.mRlLanronixWeb = finder.castView(view, R.id.rl_lanronix_web, "field 'mRlLanronixWeb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exit, "field 'mBtExit' and method 'onClick'");
    target.mBtExit = finder.castView(view, R.id.bt_exit, "field 'mBtExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The logout button goes to the no-argument onClick, not onClick(View), so its click is
        // handled apart from the id switch.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_main_view, "field 'mLlMainView' and method 'onClick'");
    target.mLlMainView = finder.castView(view, R.id.ll_main_view, "field 'mLlMainView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_current_account and ll_back have no field in the activity. Only their listeners are
    // attached, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_current_account, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields; the listeners set in bind stay on the views and still point at target.
   */
  @Override public void unbind(T target) {
    target.mBack = null;
    target.mRlPushSetting = null;
    target.mTvClearCache = null;
    target.mRlClearCache = null;
    target.mRlFeedback = null;
    target.mRlAbout = null;
    target.mRlService = null;
    target.mRlLanronixWeb = null;
    target.mBtExit = null;
    target.mLlMainView = null;
  }
}
