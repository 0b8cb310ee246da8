package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List view that shows all its rows (for use inside a scroll view).
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
