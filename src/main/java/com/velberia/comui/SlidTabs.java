package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Scrollable tab strip bound to a ViewPager, with an indicator under the selected tab.
 */
public class SlidTabs extends HorizontalScrollView {

    public SlidTabs(Context context) {
        super(context);
    }

    public SlidTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
