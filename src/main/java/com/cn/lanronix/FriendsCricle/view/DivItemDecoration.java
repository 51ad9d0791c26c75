/*
 * Reserves divHeight pixels below each row in getItemOffsets and paints that gap light grey in
 * onDraw, between the list's left and right padding. Both use skip, so with hasHead the row at
 * adapter position 0 gets neither the gap nor the line.
 */
package com.cn.lanronix.FriendsCricle.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given height under each row of a list; with hasHead the first row (the list's
 * header) gets none.
 */
public class DivItemDecoration extends RecyclerView.ItemDecoration {
    private final int divHeight;
    private final boolean hasHead;
    private final Paint paint = new Paint();

    public DivItemDecoration(int divHeight, boolean hasHead) {
        this.divHeight = divHeight;
        this.hasHead = hasHead;
        paint.setColor(0xffe5e5e5);
    }

    private boolean skip(RecyclerView parent, View child) {
        // Goes by adapter position, not child index, so the header is skipped only when it is
        // adapter item 0; a row being removed can report -1 and keeps its line.
        return hasHead && parent.getChildAdapterPosition(child) == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, skip(parent, view) ? 0 : divHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(parent, child)) {
                continue;
            }
            // The line fills the gap reserved by getItemOffsets, starting at the row's bottom
            // edge.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + divHeight, paint);
        }
    }
}
