/*
 * Base presenter that holds its view through a WeakReference, so it does not keep the view alive,
 * and derives a Context from that view.
 */
package com.cn.lanronix.FriendsCricle.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cn.lanronix.FriendsCricle.mvp.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * @desc presenter基类
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> viewRef;
    protected Context mContext;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        mContext = getContext();
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    /**
     * A Fragment yields its Activity and a View its own Context. Any other type, or no view,
     * yields null.
     */
    protected Context getContext() {
        Object object = getView();
        if (object instanceof Fragment) return ((Fragment) getView()).getActivity();
        if (object instanceof Activity) return (Activity) getView();
		if (object instanceof View) return ((View) getView()).getContext();
        return null;
    }
}
