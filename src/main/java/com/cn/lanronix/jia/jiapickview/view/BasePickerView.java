/*
 * Adds an overlay view to the activity's content view on show, and removes it after the slide-out
 * animation on dismiss; subclasses inflate their UI into contentContainer. Whether the picker is
 * showing is read from whether the overlay has a parent, so there is no separate flag to keep in
 * step.
 */
package com.cn.lanronix.jia.jiapickview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cn.lanronix.R;
import com.cn.lanronix.jia.jiapickview.utils.PickerViewAnimateUtil;

/**
 * 选择器的底座：盖在页面上的半透明层，内容从底部滑入；点层外（内容以外）关闭。
 */
public class BasePickerView {
	protected Context context;
	protected ViewGroup contentContainer;
	/** 页面的根（activity 的 content） */
	private ViewGroup decorView;
	private ViewGroup rootView;
	private boolean dismissing;
	private Animation outAnim;
	private Animation inAnim;

	public BasePickerView(Context context) {
		this.context = context;
		// The context must be an Activity; any other Context fails this cast.
		decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
		// Inflated against decorView for its layout params, but not attached until show.
		rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.jia_pickerview_base, decorView, false);
		contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
		inAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
		outAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
		rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					dismiss();
				}
				// Returning true consumes every touch on the overlay, so the page beneath gets
				// none while the picker is open.
				return true;
			}
		});
		// 内容区内的触摸不关闭
		contentContainer.setClickable(true);
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		decorView.addView(rootView);
		contentContainer.startAnimation(inAnim);
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void dismiss() {
		// dismissing stops a second call from starting another animation and another removal while
		// the first is still running. Until the removal, isShowing stays true, so show also does
		// nothing.
		if (dismissing || !isShowing()) {
			return;
		}
		dismissing = true;
		contentContainer.startAnimation(outAnim);
		// 滑出后再移除
		decorView.postDelayed(new Runnable() {
			@Override
			public void run() {
				decorView.removeView(rootView);
				dismissing = false;
			}
		}, outAnim.getDuration());
	}
}
