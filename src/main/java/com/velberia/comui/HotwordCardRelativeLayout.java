/*
 * Subclasses RelativeLayout without adding behaviour; both constructors pass the context and
 * attributes straight to the superclass.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HotwordCardRelativeLayout extends RelativeLayout {

    public HotwordCardRelativeLayout(Context context) {
        super(context);
    }

    public HotwordCardRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
