package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Title bar: back button, centred title and an optional right button.
 */
public class CommonTitleBarV10 extends RelativeLayout {

    /**
     * All three constructors only hand their arguments to RelativeLayout; this class sets up
     * nothing else.
     */
    public CommonTitleBarV10(Context context) {
        super(context);
    }

    public CommonTitleBarV10(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleBarV10(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
