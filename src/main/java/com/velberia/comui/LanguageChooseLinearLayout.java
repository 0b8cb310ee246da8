package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Source and target language choice of the translate page.
 */
public class LanguageChooseLinearLayout extends LinearLayout {

    public LanguageChooseLinearLayout(Context context) {
        super(context);
    }

    public LanguageChooseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageChooseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
