package com.velberia.ciba.ui.library.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ui.library.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Pages through the months from the minimum to the maximum date, one {@link SimpleMonthView} a
 * page, with previous/next buttons and an optional custom header inflated from a layout.
 */
@SuppressLint("ViewConstructor")
public class DayPickerView extends ViewGroup {

    public interface OnCalendarPageChangeListener {
        /**
         * @param position the page now shown
         * @param month    the first day of that page's month
         */
        void onPageChange(int position, Date month);
    }

    private final ICalendarDecorator mDecorator;
    private final ViewPager mViewPager;
    private final ImageButton mPrevButton;
    private final ImageButton mNextButton;
    private View mCustomView;
    private final MonthAdapter mAdapter = new MonthAdapter();

    private int mFirstDayOfWeek = Calendar.SUNDAY;
    private final Calendar mMinDate = Calendar.getInstance();
    private final Calendar mMaxDate = Calendar.getInstance();
    private OnCalendarPageChangeListener mPageChangeListener;
    private SimpleMonthView mCurrentMonthView;

    public DayPickerView(Context context, ICalendarDecorator decorator, int customLayoutRes) {
        super(context);
        mDecorator = decorator;
        // Default range: the last hundred years up to today, today's month shown.
        mMinDate.add(Calendar.YEAR, -100);

        mViewPager = new ViewPager(context);
        mViewPager.setId(R.id.a7m);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthShown(position);
            }
        });
        addView(mViewPager);

        mPrevButton = new ImageButton(context);
        mPrevButton.setImageResource(android.R.drawable.ic_media_previous);
        mPrevButton.setBackground(null);
        mPrevButton.setOnClickListener(v -> {
            int current = mViewPager.getCurrentItem();
            boolean isLimit = current == 0;
            if (!isLimit) {
                mViewPager.setCurrentItem(current - 1, true);
            }
            if (mDecorator != null) {
                mDecorator.onPrevClick(isLimit);
            }
        });
        addView(mPrevButton);

        mNextButton = new ImageButton(context);
        mNextButton.setImageResource(android.R.drawable.ic_media_next);
        mNextButton.setBackground(null);
        mNextButton.setOnClickListener(v -> {
            int current = mViewPager.getCurrentItem();
            boolean isLimit = current == mAdapter.getCount() - 1;
            if (!isLimit) {
                mViewPager.setCurrentItem(current + 1, true);
            }
            if (mDecorator != null) {
                mDecorator.onNextClick(isLimit);
            }
        });
        addView(mNextButton);

        if (customLayoutRes != 0) {
            mCustomView = LayoutInflater.from(context).inflate(customLayoutRes, this, false);
            addView(mCustomView);
        }
        updateButtonsVisibility();
        mViewPager.setCurrentItem(mAdapter.getCount() - 1, false);
        if (mDecorator != null) {
            mDecorator.initCustomView(this);
        }
    }

    private void updateButtonsVisibility() {
        mPrevButton.setVisibility(mDecorator != null && mDecorator.isVisibilityHidePrev() ? GONE : VISIBLE);
        mNextButton.setVisibility(mDecorator != null && mDecorator.isVisibilityHideNext() ? GONE : VISIBLE);
    }

    private void onMonthShown(int position) {
        View page = mViewPager.findViewWithTag(position);
        if (page instanceof SimpleMonthView) {
            mCurrentMonthView = (SimpleMonthView) page;
            if (mDecorator != null) {
                mDecorator.attachMonthView(mCurrentMonthView);
            }
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(position, getMonthForPosition(position).getTime());
        }
    }

    public void setCalendarPageChangeListener(OnCalendarPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setFirstDayOfWeek(int firstDayOfWeek) {
        mFirstDayOfWeek = firstDayOfWeek;
        mAdapter.notifyDataSetChanged();
    }

    public int getFirstDayOfWeek() {
        return mFirstDayOfWeek;
    }

    /**
     * Sets the earliest selectable date and shows the latest month again.
     */
    public void setMinDate(long timeInMillis) {
        mMinDate.setTimeInMillis(timeInMillis);
        mAdapter.notifyDataSetChanged();
        setPosition(mAdapter.getCount() - 1);
    }

    public void setMaxDate(long timeInMillis) {
        mMaxDate.setTimeInMillis(timeInMillis);
        mAdapter.notifyDataSetChanged();
    }

    public void setPosition(int position) {
        if (mViewPager.getCurrentItem() == position) {
            onMonthShown(position);
        } else {
            mViewPager.setCurrentItem(position, false);
        }
    }

    public int getPosition() {
        return mViewPager.getCurrentItem();
    }

    public SimpleMonthView getCurrentMonthView() {
        return mCurrentMonthView;
    }

    private Calendar getMonthForPosition(int position) {
        Calendar month = (Calendar) mMinDate.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, position);
        return month;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Month views attach themselves while drawing; the decorator is handed back the shown one.
        if (mDecorator != null && mCurrentMonthView != null) {
            mDecorator.attachMonthView(mCurrentMonthView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int headerHeight = 0;
        if (mCustomView != null) {
            measureChild(mCustomView, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerHeight = mCustomView.getMeasuredHeight();
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mPrevButton.measure(wrap, wrap);
        mNextButton.measure(wrap, wrap);
        if (mCustomView == null) {
            headerHeight = Math.max(mPrevButton.getMeasuredHeight(), mNextButton.getMeasuredHeight());
        }
        // The pager is as tall as a month view wants to be.
        SimpleMonthView probe = new SimpleMonthView(getContext(), null);
        probe.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
        int pagerHeight = probe.getMeasuredHeight();
        if (mCurrentMonthView != null) {
            mCurrentMonthView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
            pagerHeight = mCurrentMonthView.getMeasuredHeight();
        }
        mViewPager.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(pagerHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, resolveSize(headerHeight + pagerHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int headerHeight;
        if (mCustomView != null) {
            mCustomView.layout(0, 0, width, mCustomView.getMeasuredHeight());
            headerHeight = mCustomView.getMeasuredHeight();
            if (mDecorator != null) {
                mDecorator.onLayoutCustomView(mCustomView, width);
            }
        } else {
            headerHeight = Math.max(mPrevButton.getMeasuredHeight(), mNextButton.getMeasuredHeight());
        }
        if (mDecorator == null || !mDecorator.onLayoutPrev(mPrevButton, 0, 0, width, headerHeight)) {
            mPrevButton.layout(0, 0, mPrevButton.getMeasuredWidth(), mPrevButton.getMeasuredHeight());
        }
        if (mDecorator == null || !mDecorator.onLayoutNext(mNextButton, 0, 0, width, headerHeight)) {
            mNextButton.layout(width - mNextButton.getMeasuredWidth(), 0, width, mNextButton.getMeasuredHeight());
        }
        mViewPager.layout(0, headerHeight, width, headerHeight + mViewPager.getMeasuredHeight());
    }

    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int years = mMaxDate.get(Calendar.YEAR) - mMinDate.get(Calendar.YEAR);
            int months = years * 12 + mMaxDate.get(Calendar.MONTH) - mMinDate.get(Calendar.MONTH) + 1;
            return Math.max(months, 1);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            SimpleMonthView view = new SimpleMonthView(container.getContext(), mDecorator);
            view.setTag(position);
            view.setMonthParams(getMonthForPosition(position).getTimeInMillis(), mFirstDayOfWeek,
                    mMinDate.getTimeInMillis(), mMaxDate.getTimeInMillis());
            container.addView(view);
            if (position == mViewPager.getCurrentItem()) {
                mCurrentMonthView = view;
                if (mDecorator != null) {
                    mDecorator.attachMonthView(view);
                }
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            if (object == mCurrentMonthView) {
                mCurrentMonthView = null;
            }
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt when the range or the first day of the week changes.
            return POSITION_NONE;
        }
    }
}
