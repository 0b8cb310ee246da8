package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A-Z index bar; touching a letter tells the listener.
 */
public class SideBar extends View {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
