/*
 * On each finger-up, finds the child page under the touch and switches the pager to it before
 * normal dispatch. A tap on a partly visible neighbouring page therefore selects that page. The
 * child's index in the view group serves as the page index, shifted by one when the current item
 * is 1 or 2.
 */
package com.cn.lanronix.ui.stackViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class ClipViewPager extends ViewPager {
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = viewOfClickOnScreen(ev);
            if (v != null) {
                int tag = indexOfChild(v);
                // Only indexes at or below the current item are shifted: with current item 2, a
                // hit on child 1 becomes 2 and no switch follows, and with current item 1, child 1
                // becomes 0.
                if (tag <= getCurrentItem()) {
                    if(getCurrentItem()==2){
                        tag++;
                    }
                    if(getCurrentItem()==1){
                        tag--;
                    }
                }
                Log.i("ClipViewPager",getCurrentItem()+"------"+tag);
                if (getCurrentItem() != tag) {
                    setCurrentItem(tag);
                }
            }
        }
        // The event still reaches the normal ViewPager handling, so swipes and child clicks keep
        // working.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Horizontal bounds come from the child's on-screen position, matched with the touch's
     * on-screen x, and vertical bounds from the pager's own top and bottom. Bounds are exclusive.
     * Returns the first match, or null.
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        int childCount = getChildCount();
        int[] location = new int[2];
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.getLocationOnScreen(location);
            int minX = location[0];
            int minY = 0;
            int maxX = location[0] + child.getWidth();
            int maxY = getHeight();
            float x = ev.getRawX();
            float y = ev.getY();
            boolean isContained = x > minX && x <
                    maxX && y > minY && y <
                    maxY;
            if (isContained) {
                return child;
            }
        }
        return null;
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
