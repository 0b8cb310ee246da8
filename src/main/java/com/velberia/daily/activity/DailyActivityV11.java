package com.velberia.daily.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.daily.fragment.DailyFramentV11;
import com.velberia.daily.interfaces.DailyPageMoveListener;

/**
 * 每日一句：按天翻页，第 0 页是今天，第 n 页是 n 天前。extra "date"（毫秒）打开那一天，
 * 日期选择等通过 {@link #movePosition} 跳到距今的天数。
 */
public class DailyActivityV11 extends BaseActivity implements DailyPageMoveListener {

    /**
     * A day counted as a fixed 86,400,000 ms.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Ten years of daily pages back from today.
     */
    private static final int PAGE_COUNT = 3650;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(viewPager);
        // Only the current page is resumed; pages out of range are destroyed, with their state
        // saved.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                DailyFramentV11 fragment = new DailyFramentV11();
                Bundle args = new Bundle();
                // The page index is the number of days before today.
                args.putInt("postion", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });
        // A missing or 0 extra keeps the pager on today.
        long date = getIntent().getLongExtra("date", 0);
        if (date > 0) {
            // Whole days, truncated: a date 36 hours ago gives 1. A date less than a day ahead
            // gives 0, and one further ahead gives a negative number, which movePosition ignores.
            movePosition((int) ((System.currentTimeMillis() - date) / DAY_MILLIS));
        }
    }

    /**
     * @param direction days before today of the page to show
     */
    @Override
    public void movePosition(int direction) {
        // Negative counts, or 3650 days back and more, leave the pager where it is.
        if (direction < 0 || direction >= PAGE_COUNT) {
            return;
        }
        // Jumps without the scroll animation.
        viewPager.setCurrentItem(direction, false);
    }
}
