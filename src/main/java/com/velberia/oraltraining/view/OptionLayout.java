package com.velberia.oraltraining.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velberia.oraltraining.interfaces.ISubjectResultListener;

import java.util.List;

/**
 * The choices of a single-choice oral subject, one row each (A, B, C, D). A tap marks the row
 * green when it is the answer (its index in the list) and red otherwise, and tells the
 * ISubjectResultListener; reset clears the marks for another try.
 */
public class OptionLayout extends LinearLayout {

    /**
     * Parsed once and shared by all instances.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_RIGHT = Color.parseColor("#21B36A");
    private static final int COLOR_WRONG = Color.parseColor("#F04B4B");

    /**
     * -1 matches no row, so before setData every tap counts as wrong.
     */
    private int mAnswer = -1;
    /**
     * Only the first tap after setData or reset counts; later taps are ignored.
     */
    private boolean mAnswered;
    private ISubjectResultListener mResultListener;

    public OptionLayout(Context context) {
        this(context, null);
    }

    public OptionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setResultListener(ISubjectResultListener resultListener) {
        mResultListener = resultListener;
    }

    /**
     * answer is a zero-based row index: 0 for A, 2 for C. Old rows and their listeners are
     * dropped.
     */
    public void setData(int answer, List<String> options) {
        mAnswer = answer;
        mAnswered = false;
        removeAllViews();
        // 12dp in pixels, e.g. 36 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            TextView option = new TextView(getContext());
            // The letter comes from the index: row 0 is "A. ...", row 3 is "D. ...".
            option.setText((char) ('A' + i) + ". " + options.get(i));
            option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            option.setTextColor(COLOR_NORMAL);
            option.setPadding(padding, padding, padding, padding);
            // index is a final copy of i so the lambda keeps its own row.
            option.setOnClickListener(v -> onOptionClick(index, option));
            addView(option, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onOptionClick(int index, TextView option) {
        if (mAnswered) {
            return;
        }
        mAnswered = true;
        boolean correct = index == mAnswer;
        // Only the tapped row is coloured; after a wrong tap the right row is not shown.
        option.setTextColor(correct ? COLOR_RIGHT : COLOR_WRONG);
        if (mResultListener != null) {
            if (correct) {
                mResultListener.onCorrect();
            } else {
                mResultListener.onWrong();
            }
        }
    }

    /** Clears the marks so the subject can be answered again. */
    public void reset() {
        // The rows and the answer stay; only the lock and the colours are cleared.
        mAnswered = false;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(COLOR_NORMAL);
            }
        }
    }
}
