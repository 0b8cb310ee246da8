package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Pager of the bilingual reading header carousel. Page changes made in code scroll slowly, taking
 * {@link #getScrollDuration()} milliseconds, so the carousel's timing can count on it.
 */
public class BilingualViewPager extends ViewPager {

    private static final int SCROLL_DURATION = 600;

    public BilingualViewPager(Context context) {
        super(context);
        initScroller(context);
    }

    public BilingualViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public int getScrollDuration() {
        return SCROLL_DURATION;
    }

    private void initScroller(Context context) {
        try {
            // This reads ViewPager's private mScroller and sInterpolator. If either lookup fails,
            // the exception is printed and the stock scroller stays, so scrolls no longer take
            // getScrollDuration.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // Reusing ViewPager's own interpolator means only the duration changes.
            scrollerField.set(this, new FixedDurationScroller(context, (Interpolator) interpolatorField.get(null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class FixedDurationScroller extends Scroller {

        FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Every scroll through this scroller takes SCROLL_DURATION, whatever duration
            // ViewPager asks for.
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, SCROLL_DURATION);
        }
    }
}
