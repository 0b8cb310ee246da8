package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * One word-form label of a dictionary entry, taking an equal share of its {@link ExchangeLayout}
 * row.
 */
public class ExchangeTextView extends AppCompatTextView {

    public ExchangeTextView(Context context, String word) {
        super(context);
        // Width 0 with weight 1 gives every label an equal share of the row: two labels take half
        // each.
        setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_5));
        setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
        setText(word);
    }

    /**
     * This constructor sets none of the params, size or color above.
     */
    public ExchangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
