package com.velberia.ciba.ui.library.theme.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The library's standard button. Its look (background, text colors for the normal, pressed and
 * disabled states) comes from the style and drawables the layouts give it.
 */
public class UIButton extends AppCompatButton {

    public UIButton(Context context) {
        super(context);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is passed through unchanged, so the caller's theme attribute decides which
     * default style applies.
     */
    public UIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
