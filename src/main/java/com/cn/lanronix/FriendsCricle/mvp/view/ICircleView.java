package com.cn.lanronix.FriendsCricle.mvp.view;

import com.cn.lanronix.FriendsCricle.bean.CircleItem;
import com.cn.lanronix.FriendsCricle.bean.CommentConfig;
import com.cn.lanronix.FriendsCricle.bean.CommentItem;
import com.cn.lanronix.FriendsCricle.bean.FavortItem;
import com.cn.lanronix.FriendsCricle.view.SnsPopupWindow;

import java.util.List;

/**
 * The friends circle's screen as CirclePresenter drives it: what to show once the server answered.
 */
public interface ICircleView extends BaseView {
    /** loadType 1 replaces the list (first page), 2 appends (next page) */
    void update2loadData(int loadType, List<CircleItem> datas);

    void update2DeleteCircle(String circleId);

    void update2AddFavorite(int circlePosition, FavortItem addItem);

    void update2DeleteFavort(int circlePosition, String favortId);

    void update2AddComment(int circlePosition, CommentItem addItem);

    void update2DeleteComment(int circlePosition, String commentId);

    /** visibility 0 (View.VISIBLE) opens the comment input for commentConfig */
    void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig, SnsPopupWindow snsPopupWindow);
}
