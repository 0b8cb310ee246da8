package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * One entry of the word result page's "more" row (exam questions, synonyms, phrases, ...): its
 * title, tapped to open that section.
 */
public class LabelTogetherView extends LinearLayout {

    private TextView mTitleView;

    public LabelTogetherView(Context context, String title) {
        super(context);
        // init creates mTitleView, so it has to run before the title is set.
        init(context);
        mTitleView.setText(title);
    }

    public LabelTogetherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built from XML, the view keeps an empty title.
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setTextColor(ThemeUtil.getThemeColor(context, R.color.color_3));
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
