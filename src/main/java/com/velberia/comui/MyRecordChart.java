package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Chart of the user's daily follow-reading scores.
 */
public class MyRecordChart extends View {

    public MyRecordChart(Context context) {
        super(context);
    }

    public MyRecordChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecordChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
