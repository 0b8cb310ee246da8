/*
 * Scales ViewPager2 pages by their offset from the current position, so the centred page stays
 * full size and its neighbours shrink linearly down to mMinScale. The horizontal pivot moves
 * toward the edge that faces the centre, so each page shrinks toward its inner edge.
 */
package com.velberia.write.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScaleInTransformer implements ViewPager2.PageTransformer {
    private final float mMinScale;

    public ScaleInTransformer(float minScale) {
        this.mMinScale = minScale;
    }

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Pivots start at the centre of the page; every branch below then overrides pivotX but
        // keeps this vertical centre.
        view.setPivotY(view.getHeight() / 2.0f);
        view.setPivotX(pageWidth / 2.0f);
        if (position < -1) { // [-Infinity,-1)
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
            view.setPivotX(pageWidth);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) { //[-1,0)
                //  mMinScale~1
                float scaleFactor = (1 + position) * (1 - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                // 1~0.5
                view.setPivotX(pageWidth * (0.5f * -position + 0.5f));
            } else {  //[0,1]
                //  1~mMinScale
                float scaleFactor = (1 - position) * (1 - mMinScale) + mMinScale;
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                //0.5~0
                view.setPivotX(pageWidth * ((1 - position) * 0.5f));
            }

        } else { //(1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setScaleX(mMinScale);
            view.setScaleY(mMinScale);
        }
    }
}
