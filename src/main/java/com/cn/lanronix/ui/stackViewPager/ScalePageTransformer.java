/*
 * Scales each page by its distance from the centre. A centred page is drawn at almost full size,
 * and the scale falls linearly to 0.8 at one page away, with positions beyond one page clamped.
 */
package com.cn.lanronix.ui.stackViewPager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewParent;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            position = -1;
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            position = 1;
        }
        float scaleOffset = 0.8f;
        float scaleFactor = 0.19999999f;
        // Example: position -0.5 gives scaleValue 0.5, so scale = 0.8 + 0.5 × 0.19999999 ≈ 0.9.
        float scaleValue = position < 0 ? position + 1f : 1f - position;
        float scale = scaleOffset + scaleValue * scaleFactor;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Below API 19 the parent is asked to lay out again after each scale change.
        if (Build.VERSION.SDK_INT < 19) {
            final ViewParent parent = page.getParent();
            parent.requestLayout();
        }
    }
}
