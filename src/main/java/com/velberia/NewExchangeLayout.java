/*
 * Arranges a pair of text views side by side when their combined natural width fits across the
 * screen, and stacks them vertically otherwise. The decision is made inside the one-argument
 * addView at the moment the second child arrives.
 */
package com.velberia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.comui.NewExchangeTextView;
import com.velberia.util.Utils;

public class NewExchangeLayout extends LinearLayout {

	public NewExchangeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewExchangeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewExchangeLayout(Context context) {
		super(context);
	}

	@Override
	public void addView(View child) {
		super.addView(child);
		// Only the call that brings the count to exactly two sets the orientation; later
		// additions, and calls to the other addView overloads, leave it as it is. Every child must
		// be a NewExchangeTextView, or the cast throws.
		if (getChildCount() == 2) {
			int tvwidth = 0;
			for (int i = 0; i < getChildCount(); i++) {
				NewExchangeTextView view = (NewExchangeTextView) getChildAt(i);
				view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
				tvwidth += view.getMeasuredWidth();
			}
			// Example: a 1080 px screen with a 30 px margin and a 20 px padding gives 1080 - 60 -
			// 60 = 960; children 500 and 500 px wide sum to 1000, so the layout turns vertical.
			int needWidth = getNeedWidth();
			if (tvwidth > needWidth) {
				setOrientation(VERTICAL);
			} else {
				setOrientation(HORIZONTAL);
			}

		}
	}

	/**
	 * The available width is the screen width minus the margin on both sides and three paddings.
	 */
	private int getNeedWidth() {
		DisplayMetrics dm = Utils.getScreenMetrics(getContext());
		return dm.widthPixels
				- getResources().getDimensionPixelSize(R.dimen.word_book_detail_main_margin_others)
				* 2
				- getResources().getDimensionPixelSize(R.dimen.word_result_xiaobai_layout_padding)
				* 3;

	}
}
