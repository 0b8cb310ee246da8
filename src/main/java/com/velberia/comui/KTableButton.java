package com.velberia.comui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Two-part segmented switch bound to a two-page ViewPager: tapping a part shows its page and
 * paging moves the selection. Style 0 draws the selected part filled in the highlight color;
 * other styles only color its text.
 */
public class KTableButton extends LinearLayout {

    private final TextView[] mButtons = new TextView[2];
    private ViewPager mViewPager;
    private int mStyleType = 0;
    private int mSelected = 0;

    public KTableButton(Context context) {
        this(context, null);
    }

    public KTableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KTableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mButtons.length; i++) {
            final int index = i;
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A tap moves the pager too.
            button.setOnClickListener(v -> select(index, true));
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mButtons[i] = button;
        }
        refresh();
    }

    public void setStyleType(int styleType) {
        mStyleType = styleType;
        refresh();
    }

    public void setTextShow(int firstResId, int secondResId) {
        mButtons[0].setText(firstResId);
        mButtons[1].setText(secondResId);
    }

    public void setViewPager(ViewPager viewPager, int position) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager is already on this page, so only the selection and colours change.
                select(position, false);
            }
        });
        // Also moves the pager to the starting page.
        select(position, true);
    }

    private void select(int index, boolean movePager) {
        // An index outside the two parts falls back to the first part.
        if (index < 0 || index >= mButtons.length) {
            index = 0;
        }
        mSelected = index;
        // The pager moves only when it has an adapter with that page; the selection changes either
        // way.
        if (movePager && mViewPager != null && mViewPager.getAdapter() != null && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index);
        }
        refresh();
    }

    private void refresh() {
        // Theme colours are read on every refresh, so a theme change shows at the next selection
        // or style change.
        int highlight = ThemeUtil.getThemeColor(getContext(), R.color.color_11);
        int normal = ThemeUtil.getThemeColor(getContext(), R.color.color_3);
        for (int i = 0; i < mButtons.length; i++) {
            boolean selected = i == mSelected;
            if (mStyleType == 0) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
                // Colour 0 is fully transparent, so only the selected part is filled.
                background.setColor(selected ? highlight : 0);
                mButtons[i].setBackground(background);
                mButtons[i].setTextColor(selected ? 0xFFFFFFFF : normal);
            } else {
                mButtons[i].setBackground(null);
                mButtons[i].setTextColor(selected ? highlight : normal);
            }
        }
    }
}
