/*
 * Holds one entry of a language choice row: a text label and an underline, found by id once
 * inflation finishes, whose look changes with the selection flag. setText() and setSelected() need
 * onFinishInflate() to have run first, since both touch those child views.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class ItemLanguageChoose extends LinearLayout {
    public int mType = 0;
    private boolean mIsSelected;
    private TextView mTvText;
    private View mLine;

    public ItemLanguageChoose(Context context) {
        super(context);
    }

    public ItemLanguageChoose(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports this view's own flag; super.setSelected is never called, so the framework's selected
     * state is not what is returned.
     */
    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
        // Selected: color_3, bold, underline shown. Unselected: color_6, normal weight, underline
        // kept INVISIBLE so the row height stays the same.
        if (selected) {
            mTvText.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_3));
            mTvText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mLine.setVisibility(View.VISIBLE);
        } else {
            mTvText.setTextColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
            mTvText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mLine.setVisibility(View.INVISIBLE);
        }
    }

    public void setText(String text) {
        mTvText.setText(text);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must supply children with ids text and line.
        mTvText = (TextView) findViewById(R.id.text);
        mLine = findViewById(R.id.line);
    }
}
