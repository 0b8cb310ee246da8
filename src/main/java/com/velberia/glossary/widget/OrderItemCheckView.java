package com.velberia.glossary.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the word order menu: the order's name and, when it is the current order, a check mark.
 */
public class OrderItemCheckView extends LinearLayout {

    private final TextView mTextView;
    private final ImageView mCheckView;

    public OrderItemCheckView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Zero width with weight 1 gives the text all the room the check mark leaves.
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mCheckView = new ImageView(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        addView(mCheckView, new LayoutParams(size, size));
        // INVISIBLE rather than GONE keeps the 20dp slot, so the text width stays the same when
        // the row is checked.
        mCheckView.setVisibility(INVISIBLE);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setCheckedSrc(int resId) {
        mCheckView.setImageResource(resId);
    }

    public void setChecked(boolean checked) {
        // The selected state is set too, so selector colours and backgrounds on the row follow the
        // check.
        setSelected(checked);
        mCheckView.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
