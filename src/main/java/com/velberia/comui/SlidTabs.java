package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Scrollable tab strip bound to a ViewPager: one tab per page title, an indicator line under the
 * current tab that follows the paging, and a tap on a tab selects its page. With
 * {@link #isDoubleText} and an adapter that is a {@link DoubleTextProvider}, each tab shows a
 * second line under its title.
 */
public class SlidTabs extends HorizontalScrollView {

    /** Adapters that give each tab a second line of text. */
    public interface DoubleTextProvider {
        String getAnotherTitle(int position);

        int getAnotherColor(int position);
    }

    /** Whether tabs show the second line from a {@link DoubleTextProvider} adapter. */
    public boolean isDoubleText = false;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private int mCurrentPosition;
    private float mCurrentOffset;
    private final int mIndicatorHeight;
    private final int mTabPadding;
    private int mSelectedColor;
    private int mNormalColor;

    public SlidTabs(Context context) {
        this(context, null);
    }

    public SlidTabs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the tab row stretch to at least the strip's width, so the weight-1 tabs share it
        // when they fit.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, so without this the indicator line would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mIndicatorHeight = dp(2);
        mTabPadding = dp(12);
        mSelectedColor = ThemeUtil.getThemeColor(context, R.color.color_11);
        mNormalColor = ThemeUtil.getThemeColor(context, R.color.color_3);
        mIndicatorPaint.setColor(mSelectedColor);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    /**
     * The pager must already have its adapter, or this throws. The current item decides which tab
     * starts selected.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        mCurrentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds every tab from the adapter, so call it after page count or titles change. It needs
     * setViewPager to have run first.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            mTabsContainer.addView(createTab(adapter, i), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabColors();
    }

    private View createTab(PagerAdapter adapter, final int position) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(mTabPadding, 0, mTabPadding, 0);
        TextView title = new TextView(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine(true);
        CharSequence pageTitle = adapter.getPageTitle(position);
        title.setText(pageTitle == null ? "" : pageTitle);
        tab.addView(title);
        // isDoubleText is read only here, so changing it shows only after the next
        // notifyDataSetChanged.
        if (isDoubleText && adapter instanceof DoubleTextProvider) {
            DoubleTextProvider provider = (DoubleTextProvider) adapter;
            TextView second = new TextView(getContext());
            second.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            second.setGravity(Gravity.CENTER);
            second.setText(provider.getAnotherTitle(position));
            second.setTextColor(provider.getAnotherColor(position));
            tab.addView(second);
        }
        tab.setOnClickListener(v -> mPager.setCurrentItem(position));
        return tab;
    }

    private void updateTabColors() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View tab = mTabsContainer.getChildAt(i);
            // Only the title (first child) takes the selected or normal colour; the second line
            // keeps its provider colour.
            if (tab instanceof LinearLayout && ((LinearLayout) tab).getChildAt(0) instanceof TextView) {
                ((TextView) ((LinearLayout) tab).getChildAt(0)).setTextColor(i == mCurrentPosition ? mSelectedColor : mNormalColor);
            }
        }
    }

    private void scrollToChild(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Centres the tab, moved on by the paging offset. With tab left 300, width 100, offset 0.5
        // and strip width 400: 300 + 50 - 150 = 200.
        int target = tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current == null) {
            return;
        }
        // The indicator is inset by the tab padding on each side, so it spans the text area rather
        // than the whole tab.
        float left = current.getLeft() + mTabPadding;
        float right = current.getRight() - mTabPadding;
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // While paging, both ends slide toward the next tab. At offset 0.25, a left of 100 heading
        // for 200 is drawn at 125.
        if (mCurrentOffset > 0f && next != null) {
            left = left + (next.getLeft() + mTabPadding - left) * mCurrentOffset;
            right = right + (next.getRight() - mTabPadding - right) * mCurrentOffset;
        }
        int height = getHeight();
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mIndicatorPaint);
    }

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the left page of the pair being shown, so the indicator
            // moves from it toward position + 1.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            scrollToChild(position, positionOffset);
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Tab colours change only on selection, not while scrolling.
            mCurrentPosition = position;
            updateTabColors();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once paging settles, the offset is cleared and the position is read back from the
            // pager, so the indicator rests on the selected tab.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                mCurrentOffset = 0f;
                mCurrentPosition = mPager.getCurrentItem();
                scrollToChild(mCurrentPosition, 0);
                invalidate();
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };
}
