/*
 * Holds two ActionItems, like at index 0 and comment at index 1; setFavort retitles index 0 only.
 * showPopupWindow rebuilds the buttons from that list on every call, so a title change shows the
 * next time the menu opens, then measures the row and places it left of the anchor, centred on it
 * vertically. A call while the menu is showing dismisses it instead. A tap on a button dismisses
 * the menu and hands the listener the item and its index.
 */
package com.cn.lanronix.FriendsCricle.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.lanronix.FriendsCricle.bean.ActionItem;
import com.cn.lanronix.utils.UIUtils;

import java.util.ArrayList;

/**
 * The small menu beside a post's comment button: like (or cancel the like) and comment.
 */
public class SnsPopupWindow extends PopupWindow {
    private final LinearLayout content;
    private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }

    public SnsPopupWindow(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(0xff4c5154);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the menu close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent but non-null background, with the two flags above, is what lets an outside
        // touch or back close the window.
        setBackgroundDrawable(new ColorDrawable(0));
        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** "取消" in place of "赞" when the user already liked the post. */
    public void setFavort(boolean liked) {
        // Index 0 is the like item, added first in the constructor.
        mActionItems.get(0).mTitle = liked ? "取消" : "赞";
    }

    private void build() {
        content.removeAllViews();
        for (int i = 0; i < mActionItems.size(); i++) {
            final int position = i;
            final ActionItem item = mActionItems.get(i);
            TextView tv = new TextView(content.getContext());
            tv.setText(item.mTitle);
            tv.setTextColor(0xffffffff);
            tv.setTextSize(14);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(UIUtils.dip2Px(16), UIUtils.dip2Px(8), UIUtils.dip2Px(16), UIUtils.dip2Px(8));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs, so the listener can open other UI,
                    // such as the comment input.
                    dismiss();
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(item, position);
                    }
                }
            });
            content.addView(tv);
        }
    }

    /** Shows the menu to the left of the button. */
    public void showPopupWindow(View parent) {
        build();
        // The content isn't laid out yet, so it is measured here with no limits to learn its
        // natural size for placing.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        if (!isShowing()) {
            // x puts the menu's right edge at the anchor's left edge; y centres it on the anchor:
            // a 40 px menu beside a 30 px button at y 500 gets 500 - (40 - 30) / 2 = 495.
            showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - content.getMeasuredWidth(),
                    location[1] - (content.getMeasuredHeight() - parent.getHeight()) / 2);
        } else {
            dismiss();
        }
    }
}
