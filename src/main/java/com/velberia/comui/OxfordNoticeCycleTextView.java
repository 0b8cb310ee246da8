/*
 * Builds a small badge in code: one dimension gives both width and height, and white, centred
 * 10dip text sits over a shape background. It has only a code constructor and is meant for a
 * LinearLayout parent.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;

public class OxfordNoticeCycleTextView extends TextView {
    public OxfordNoticeCycleTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.oxford_notice_cycle_width),
                getResources().getDimensionPixelSize(R.dimen.oxford_notice_cycle_width)));
        setTextColor(getResources().getColor(R.color.white));
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.oxford_notice_cycle_shape);
        // Sized in dip rather than sp, so the text ignores the user's font scale and stays inside
        // the fixed square.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    }
}
