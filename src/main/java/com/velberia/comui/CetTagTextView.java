/*
 * A small tag label whose text and styling are set in code. Only the (Context, String, int)
 * constructor styles it. That constructor sets the text, applies background, size, colour, margin,
 * padding and 60% opacity through init, then fixes the height when one is given. The other
 * constructors build a plain TextView.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 词义结果页的CET标签
 */
public class CetTagTextView extends TextView {

    private static final float ALPHA = 0.3f;

    public CetTagTextView(Context context) {
        super(context);
    }

    public CetTagTextView(Context context, String cetValue, int height) {
        super(context);
        setText(cetValue);
        init();
        // A height of 0 keeps the height that wraps the text and padding.
        if (height != 0) {
            setHeight(height);
        }
    }
    
    public CetTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CetTagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
    	// 添加背景
        Drawable drawable = getResources().getDrawable(R.drawable.word_result_cet_tag);
        

        if (drawable != null) {
        	// The background is tinted with the same theme colour as the text; SRC_ATOP keeps the
        	// drawable's outline.
        	drawable.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_11), PorterDuff.Mode.SRC_ATOP);
            setBackgroundDrawable(drawable);
        } else {
            // Fallback when getDrawable returns null: the untinted resource is set instead.
            setBackgroundResource(R.drawable.word_result_cet_tag);
        }
        // 设置大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.word_result_cet_tag_text_size_cn));
        setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_11));
        // LinearLayout params whose right margin spaces tags that sit side by side in a row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.word_result_cet_tag_margin_right), 0);

        setLayoutParams(params);
        // 设置填充
        setPadding(getResources().getDimensionPixelSize(R.dimen.word_result_cet_tag_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.word_result_cet_tag_padding_top_bottom),
                getResources().getDimensionPixelSize(R.dimen.word_result_cet_tag_padding_left_right),
                getResources().getDimensionPixelSize(R.dimen.word_result_cet_tag_padding_top_bottom));
        setAlpha(0.6f);
    }
}
