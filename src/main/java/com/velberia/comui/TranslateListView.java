package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of a dictionary result inside the translate scroll view.
 */
public class TranslateListView extends ListView {

    public TranslateListView(Context context) {
        super(context);
    }

    public TranslateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
