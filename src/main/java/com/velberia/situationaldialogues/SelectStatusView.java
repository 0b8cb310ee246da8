package com.velberia.situationaldialogues;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The two roles of a situational dialogue side by side (0 left, 1 right). Tapping a role picks
 * it; tapping it again or going back drops the choice. Each change goes to the
 * SelectStatusResultInterface.
 */
public class SelectStatusView extends LinearLayout {

    public interface SelectStatusResultInterface {
        /**
         * When isSelect is true, selectNumber is the role now picked; when false, it is the role
         * just dropped. Example: pick 1, then press back: (true, 1), then (false, 1).
         */
        void onSelectResult(boolean isSelect, int selectNumber);

        /** A role is about to be picked while none was picked yet. */
        void onStartSelect();
    }

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#3F8CFF");

    private final TextView[] mStatusViews = new TextView[2];
    /**
     * -1 means no role is picked; otherwise 0 or 1, an index into mStatusViews.
     */
    private int mSelectNumber = -1;
    private SelectStatusResultInterface mResultInterface;

    public SelectStatusView(Context context) {
        this(context, null);
    }

    public SelectStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        for (int i = 0; i < mStatusViews.length; i++) {
            // A final copy per loop pass, so each listener keeps its own role number.
            final int number = i;
            TextView status = new TextView(context);
            status.setGravity(Gravity.CENTER);
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            status.setTextColor(COLOR_NORMAL);
            status.setPadding(padding, padding, padding, padding);
            status.setOnClickListener(v -> onStatusViewClick(number));
            // Width 0 with weight 1 gives both roles equal halves of the row.
            addView(status, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mStatusViews[i] = status;
        }
    }

    public void setSelectStatusResultInterface(SelectStatusResultInterface resultInterface) {
        mResultInterface = resultInterface;
    }

    /** Shows the names of the two roles. */
    public void setData(String firstStatusName, String secondStatusName) {
        // Changes only the texts; the current pick and its colours stay.
        mStatusViews[0].setText(firstStatusName);
        mStatusViews[1].setText(secondStatusName);
    }

    /** Picks role number (0 or 1), or drops it when it is already picked. */
    public void onStatusViewClick(int number) {
        if (mSelectNumber == number) {
            select(-1);
        } else {
            // Only the step from no pick to a pick calls onStartSelect; switching straight from 0
            // to 1 reports only onSelectResult(true, 1).
            if (mSelectNumber == -1 && mResultInterface != null) {
                mResultInterface.onStartSelect();
            }
            select(number);
        }
    }

    /** Drops the picked role, if any. */
    public void onBackPressed() {
        // With nothing picked, back sends no callback at all.
        if (mSelectNumber != -1) {
            select(-1);
        }
    }

    private void select(int number) {
        // Kept so that a drop can report which role was dropped.
        int last = mSelectNumber;
        mSelectNumber = number;
        for (int i = 0; i < mStatusViews.length; i++) {
            boolean selected = i == number;
            mStatusViews[i].setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            mStatusViews[i].setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        if (mResultInterface != null) {
            mResultInterface.onSelectResult(number != -1, number != -1 ? number : last);
        }
    }
}
