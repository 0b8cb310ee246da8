package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Rows of clickable labels (book tags).
 */
public class EbookLabelView extends LinearLayout {

    public EbookLabelView(Context context) {
        super(context);
    }

    public EbookLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EbookLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
