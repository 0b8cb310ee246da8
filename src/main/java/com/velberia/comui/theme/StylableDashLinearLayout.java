/*
 * Gives a layout's shape background a fill colour and a dashed outline taken from the ThemeTool
 * styleable. Dash length and gap fall back to dimension resources. Styling happens once, in the
 * constructor, and only when both colour ids are present; no setter changes it afterwards.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velberia.R;

public class StylableDashLinearLayout extends LinearLayout {

    private int mDefaultColorID = -1;
    private int mStrokeColorID = -1;
    private int mStrokeWidth = -1;
    private int mStrokeDashWidth = -1;
    private int mStrokeDashGap = -1;

    public StylableDashLinearLayout(Context context) {
        this(context, null);
    }

    public StylableDashLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDefaultColorID = array.getResourceId(19, -1);
        mStrokeColorID = array.getResourceId(24, -1);
        // Stroke width defaults to 1 px. Dash width and gap default to -1 so the checks below can
        // tell they were not given.
        mStrokeWidth = array.getDimensionPixelSize(29, 1);
        mStrokeDashWidth = array.getDimensionPixelSize(28, -1);
        mStrokeDashGap = array.getDimensionPixelSize(27, -1);
        array.recycle();

        // The fallback uses getDimensionPixelOffset, which truncates the dimension rather than
        // rounding it.
        if (mStrokeDashWidth == -1) {
            mStrokeDashWidth = context.getResources().getDimensionPixelOffset(R.dimen.grammar_book_reading_list_item_question_stroke_dash_width);
        }
        if (mStrokeDashGap == -1) {
            mStrokeDashGap = context.getResources().getDimensionPixelOffset(R.dimen.grammar_book_reading_list_item_question_stroke_dash_gap);
        }

        // Both the fill id and the stroke id must be set, because refreshBackground resolves them
        // without further checks.
        if (mDefaultColorID != -1 && mStrokeColorID != -1)
            refreshBackground();
    }

    private void refreshBackground() {
        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(getResources().getColor(mDefaultColorID));
            gradientDrawable.setStroke(mStrokeWidth, getResources().getColor(mStrokeColorID), mStrokeDashWidth, mStrokeDashGap);
        }
    }
}
