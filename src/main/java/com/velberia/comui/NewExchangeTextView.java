/*
 * Styles a text view with a themed text size, text color and bottom padding taken from resources.
 * Only the single-argument constructor applies this styling; the XML constructors keep the
 * inflated attributes.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class NewExchangeTextView extends AppCompatTextView {
    public NewExchangeTextView(Context context) {
        super(context);
        init();
    }

    public NewExchangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewExchangeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(){
        // The size is passed in raw pixels because getDimension has already converted the resource
        // value to pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_5));
        setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.feedback_tv_marginLeft));
    }

}
