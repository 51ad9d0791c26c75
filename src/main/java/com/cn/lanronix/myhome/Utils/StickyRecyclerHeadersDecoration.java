package com.cn.lanronix.myhome.Utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the adapter's section headers over a vertical list: a header above the first row of each
 * header id (rows whose id is below 0 get none), and the header of the top row's section stuck to
 * the top of the list until the next section's header pushes it away.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter mAdapter;
    /** the laid out header of each header id */
    private final Map<Long, View> mHeaderViews = new HashMap<Long, View>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        if (adapter instanceof RecyclerView.Adapter) {
            // a header's text may change with the data: make them again after a change
            ((RecyclerView.Adapter) adapter).registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    mHeaderViews.clear();
                }
            });
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasNewHeader(position)) {
            outRect.top = getHeaderView(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        boolean stuck = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount() || mAdapter.getHeaderId(position) < 0) {
                continue;
            }
            View header = getHeaderView(parent, position);
            int top;
            if (!stuck) {
                stuck = true;
                top = hasNewHeader(position) ? Math.max(child.getTop() - header.getHeight(), 0) : 0;
                // the next section's header pushes the stuck one up
                View next = nextHeaderRow(parent, i, position);
                if (next != null) {
                    top = Math.min(top, next.getTop() - 2 * header.getHeight());
                }
            } else if (hasNewHeader(position)) {
                top = child.getTop() - header.getHeight();
            } else {
                continue;
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    /** The first row below child i that starts another section, or null. */
    private View nextHeaderRow(RecyclerView parent, int i, int position) {
        long id = mAdapter.getHeaderId(position);
        for (int j = i + 1; j < parent.getChildCount(); j++) {
            View child = parent.getChildAt(j);
            int p = parent.getChildAdapterPosition(child);
            if (p != RecyclerView.NO_POSITION && p < mAdapter.getItemCount() && mAdapter.getHeaderId(p) >= 0 && mAdapter.getHeaderId(p) != id) {
                return child;
            }
        }
        return null;
    }

    /** Whether the row starts a section: its id is 0 or more and differs from the row above's. */
    private boolean hasNewHeader(int position) {
        if (position >= mAdapter.getItemCount()) {
            return false;
        }
        long id = mAdapter.getHeaderId(position);
        return id >= 0 && (position == 0 || mAdapter.getHeaderId(position - 1) != id);
    }

    private View getHeaderView(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        View header = mHeaderViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaderViews.put(id, header);
        }
        return header;
    }
}
