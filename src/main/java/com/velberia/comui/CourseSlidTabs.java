package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrollable tab strip for the course pages, bound to a ViewPager.
 */
public class CourseSlidTabs extends HorizontalScrollView {

    public CourseSlidTabs(Context context) {
        super(context);
    }

    public CourseSlidTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseSlidTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
