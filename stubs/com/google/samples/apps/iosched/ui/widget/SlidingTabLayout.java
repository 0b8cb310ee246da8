// Replacement for the iosched SlidingTabLayout: a horizontal strip of tabs (one per ViewPager page) with an underline under the selected one.
package com.google.samples.apps.iosched.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends HorizontalScrollView {
    /** Colour resources for the selected and the other tab titles; 0 keeps the layout's colour. */
    public int selectedTextColorRes;
    public int unSelectedTextColorRes;

    private final TabStrip mTabStrip;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is kept, for every tab; iosched cycles the given colours by tab
        // position.
        mTabStrip.indicatorColor = colors.length > 0 ? colors[0] : mTabStrip.indicatorColor;
        mTabStrip.invalidate();
    }

    public void setSelectedIndicatorDip(int dip) {
        mTabStrip.indicatorThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
        mTabStrip.invalidate();
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setTabStripLeftMargin(int margin) {
        setStripMargins(margin, -1);
    }

    public void setTabStripRightMargin(int margin) {
        setStripMargins(-1, margin);
    }

    private void setStripMargins(int left, int right) {
        LayoutParams lp = (LayoutParams) mTabStrip.getLayoutParams();
        if (left >= 0) {
            lp.leftMargin = left;
        }
        if (right >= 0) {
            lp.rightMargin = right;
        }
        mTabStrip.setLayoutParams(lp);
    }

    public void setViewPager(ViewPager viewPager) {
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mTabStrip.onViewPagerPageChanged(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                updateSelection(position);
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab only once a page is selected; iosched also follows page
                    // scrolling and keeps the tab a fixed offset from the left.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        populateTabStrip();
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView title;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                title = tabView.findViewById(mTabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding, padding, padding);
                tabView = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) (tabView.getLayoutParams() instanceof LinearLayout.LayoutParams
                        ? tabView.getLayoutParams() : new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT));
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            final int position = i;
            tabView.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabStrip.addView(tabView);
        }
        updateSelection(mViewPager.getCurrentItem());
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0f);
    }

    private void updateSelection(int selected) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            tab.setSelected(i == selected);
            TextView title = mTabViewTextViewId != 0 ? tab.findViewById(mTabViewTextViewId) : (tab instanceof TextView ? (TextView) tab : null);
            int colorRes = i == selected ? selectedTextColorRes : unSelectedTextColorRes;
            if (title != null && colorRes != 0) {
                title.setTextColor(getResources().getColor(colorRes));
            }
        }
    }

    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        int indicatorColor = 0xFF33B5E5;
        int indicatorThickness;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            indicatorThickness = (int) (2 * getResources().getDisplayMetrics().density);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (getChildCount() == 0 || selectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                left = selectionOffset * next.getLeft() + (1f - selectionOffset) * left;
                right = selectionOffset * next.getRight() + (1f - selectionOffset) * right;
            }
            paint.setColor(indicatorColor);
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), paint);
        }
    }
}
