package com.velberia.course.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velberia.comui.BilingualViewPager;

/**
 * Pager of the course home banner. Page changes made in code take getScrollDuration()
 * milliseconds, which the banner's auto-play timing counts on.
 */
public class CourseBannerViewPagerInner extends BilingualViewPager {

    public CourseBannerViewPagerInner(Context context) {
        super(context);
    }

    /**
     * Used for XML inflation; there is no three-argument constructor, so no default style
     * attribute is applied.
     */
    public CourseBannerViewPagerInner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
