/*
 * Rebuilds one TextView row per comment on every setDatas, colouring the writer's and the
 * replied-to user's names with a span. Each row keeps the index it was built with, so the click
 * and long-press listeners get positions into mDatas as it stood at the last setDatas.
 */
package com.cn.lanronix.FriendsCricle.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.lanronix.FriendsCricle.bean.CommentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under a post, one row each: "name: text" or "name回复name: text". A tap on a row
 * and a long press on it are handed to the listeners with the row's position.
 */
public class CommentListView extends LinearLayout {
    /**
     * Kept by reference and returned by getDatas; changes made to the list show on screen only
     * after another setDatas.
     */
    private List<CommentItem> mDatas = new ArrayList<CommentItem>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public CommentListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public List<CommentItem> getDatas() {
        return mDatas;
    }

    public void setDatas(List<CommentItem> datas) {
        // Null becomes an empty list, so the rows are cleared rather than left stale.
        mDatas = datas == null ? new ArrayList<CommentItem>() : datas;
        removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            addView(getView(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * position is final so the click closures below keep this row's index.
     */
    private View getView(final int position) {
        CommentItem item = mDatas.get(position);
        TextView tv = new TextView(getContext());
        tv.setTextSize(14);
        tv.setTextColor(0xff333333);
        tv.setPadding(0, 4, 0, 4);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A comment with no writer still shows ": text", with an empty coloured name.
        appendName(text, item.getUser() == null ? "" : item.getUser().getName());
        // Writer A replying to B with "hi" gives "A回复B: hi" with both names coloured; a public
        // comment gives "A: hi".
        if (item.getToReplyUser() != null) {
            text.append("回复");
            appendName(text, item.getToReplyUser().getName());
        }
        text.append(": ").append(item.getContent() == null ? "" : item.getContent());
        tv.setText(text);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(position);
                    return true;
                }
                // Without a long-press listener the press isn't consumed, so the row may still
                // take it as a click.
                return false;
            }
        });
        return tv;
    }

    private static void appendName(SpannableStringBuilder text, String name) {
        int start = text.length();
        text.append(name == null ? "" : name);
        // The span covers only the characters just appended; exclusive ends keep text appended
        // afterwards, such as "回复" or ": ", out of the colour.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#576b95")), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
