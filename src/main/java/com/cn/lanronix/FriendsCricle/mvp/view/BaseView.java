package com.cn.lanronix.FriendsCricle.mvp.view;

/**
 * What a presenter's view is (BasePresenter keeps it by a weak reference).
 */
public interface BaseView {
}
