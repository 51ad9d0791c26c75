/*
 * Wires the views of AddNewHomeActivity to its fields and click handler. bind looks up 18 views by
 * resource id, casts each to its field's declared type and stores it on the target. Eight of them,
 * the back button and the seven home tiles, also get a listener that forwards clicks to the
 * activity's single onClick(View). unbind clears the same 18 fields so the target no longer holds
 * the views once it is unbound.
 */
package com.cn.lanronix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cn.lanronix.R;

public class AddNewHomeActivity$$ViewBinder<T extends com.cn.lanronix.ui.activity.AddNewHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each castView must follow its own
        // findRequiredView before the next lookup overwrites it.
        View view;
        // castView converts the found View to the field's type (ImageButton here); a layout whose
        // view has a different class fails at this step rather than later in the activity.
        view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        // Butter Knife's DebouncingOnClickListener drops further clicks until the main thread
        // re-enables it, so a quick double tap on a tile does not open two screens.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // Every listener passes the clicked view itself, so the activity tells the
                        // tiles apart with view.getId() in a single switch.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.father_home, "field 'mFatherHome' and method 'onClick'");
        target.mFatherHome = finder.castView(view, R.id.father_home, "field 'mFatherHome'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.zufu_home, "field 'mZufuHome' and method 'onClick'");
        target.mZufuHome = finder.castView(view, R.id.zufu_home, "field 'mZufuHome'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.waizufu_home, "field 'mWaizufuHome' and method 'onClick'");
        target.mWaizufuHome = finder.castView(view, R.id.waizufu_home, "field 'mWaizufuHome'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.yue_father_home, "field 'mYueFatherHome' and method 'onClick'");
        target.mYueFatherHome = finder.castView(view, R.id.yue_father_home, "field 'mYueFatherHome'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.yue_zufu_home, "field 'mYueZufuHome' and method 'onClick'");
        target.mYueZufuHome = finder.castView(view, R.id.yue_zufu_home, "field 'mYueZufuHome'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.yue_waizufu_home, "field 'mYueWaizufuHome' and method 'onClick'");
        target.mYueWaizufuHome = finder.castView(view, R.id.yue_waizufu_home, "field 'mYueWaizufuHome'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The three text labels and seven image views are only bound, with no listener, because
        // they are changed from code and not tapped directly.
        view = finder.findRequiredView(source, R.id.tv_yue_father_home, "field 'mTvYueFatherHome'");
        target.mTvYueFatherHome = finder.castView(view, R.id.tv_yue_father_home, "field 'mTvYueFatherHome'");
        view = finder.findRequiredView(source, R.id.tv_yue_zufu_home, "field 'mTvYueZufuHome'");
        target.mTvYueZufuHome = finder.castView(view, R.id.tv_yue_zufu_home, "field 'mTvYueZufuHome'");
        view = finder.findRequiredView(source, R.id.tv_yue_waizufu_home, "field 'mTvYueWaizufuHome'");
        target.mTvYueWaizufuHome = finder.castView(view, R.id.tv_yue_waizufu_home, "field 'mTvYueWaizufuHome'");
        view = finder.findRequiredView(source, R.id.iv_father_home, "field 'mIvFatherHome'");
        target.mIvFatherHome = finder.castView(view, R.id.iv_father_home, "field 'mIvFatherHome'");
        view = finder.findRequiredView(source, R.id.iv_zufu_home, "field 'mIvZufuHome'");
        target.mIvZufuHome = finder.castView(view, R.id.iv_zufu_home, "field 'mIvZufuHome'");
        view = finder.findRequiredView(source, R.id.iv_waizufu_home, "field 'mIvWaizufuHome'");
        target.mIvWaizufuHome = finder.castView(view, R.id.iv_waizufu_home, "field 'mIvWaizufuHome'");
        view = finder.findRequiredView(source, R.id.iv_yue_father_home, "field 'mIvYueFatherHome'");
        target.mIvYueFatherHome = finder.castView(view, R.id.iv_yue_father_home, "field 'mIvYueFatherHome'");
        view = finder.findRequiredView(source, R.id.iv_yue_zufu_home, "field 'mIvYueZufuHome'");
        target.mIvYueZufuHome = finder.castView(view, R.id.iv_yue_zufu_home, "field 'mIvYueZufuHome'");
        view = finder.findRequiredView(source, R.id.iv_yue_waizufu_home, "field 'mIvYueWaizufuHome'");
        target.mIvYueWaizufuHome = finder.castView(view, R.id.iv_yue_waizufu_home, "field 'mIvYueWaizufuHome'");
        view = finder.findRequiredView(source, R.id.iv_my_home, "field 'mIvMyHome'");
        target.mIvMyHome = finder.castView(view, R.id.iv_my_home, "field 'mIvMyHome'");
        // my_home is bound last but handled like the other tiles, with its click sent to the same
        // onClick.
        view = finder.findRequiredView(source, R.id.my_home, "field 'mMyHome' and method 'onClick'");
        target.mMyHome = finder.castView(view, R.id.my_home, "field 'mMyHome'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.back = null;
        target.mFatherHome = null;
        target.mZufuHome = null;
        target.mWaizufuHome = null;
        target.mYueFatherHome = null;
        target.mYueZufuHome = null;
        target.mYueWaizufuHome = null;
        target.mTvYueFatherHome = null;
        target.mTvYueZufuHome = null;
        target.mTvYueWaizufuHome = null;
        target.mIvFatherHome = null;
        target.mIvZufuHome = null;
        target.mIvWaizufuHome = null;
        target.mIvYueFatherHome = null;
        target.mIvYueZufuHome = null;
        target.mIvYueWaizufuHome = null;
        target.mIvMyHome = null;
        target.mMyHome = null;
    }
}
