package com.velberia.ciba.ui.library.theme.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tag flow, used in its layouts.
 */
public class KTagFlowLayout extends TagFlowLayout {

    /**
     * This adds nothing to TagFlowLayout. It is a separate name for layouts, with the same adapter
     * and selection behaviour.
     */
    public KTagFlowLayout(Context context) {
        super(context);
    }

    public KTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
