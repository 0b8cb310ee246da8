package com.velberia.comui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Frequency level of a Longman entry as three dots, as many of them filled as the level (0-3).
 */
public class LongmanLevelView extends LinearLayout {

    private static final int MAX_LEVEL = 3;
    private final View[] mDots = new View[MAX_LEVEL];

    public LongmanLevelView(Context context) {
        this(context, null);
    }

    public LongmanLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongmanLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
        for (int i = 0; i < MAX_LEVEL; i++) {
            mDots[i] = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            // Gap between dots is half a dot. A 7dp dot gives a 3.5dp gap, truncated to whole
            // pixels.
            params.rightMargin = size / 2;
            addView(mDots[i], params);
        }
        // Starts with all three dots empty.
        setLevel(0);
    }

    public void setLevel(int level) {
        int filled = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
        int empty = ThemeUtil.getThemeColor(getContext(), R.color.color_3, 51);
        for (int i = 0; i < MAX_LEVEL; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Levels above 3 fill all dots; 0 or below fills none.
            dot.setColor(i < level ? filled : empty);
            mDots[i].setBackground(dot);
        }
    }
}
