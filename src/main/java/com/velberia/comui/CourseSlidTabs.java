package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Tab strip of the course pages; see {@link SlidTabs}.
 */
public class CourseSlidTabs extends SlidTabs {

    /**
     * The constructors only forward to SlidTabs; this class adds no behaviour of its own.
     */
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
