package com.velberia.startguide;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The older first-run questionnaire: sex, birth year, occupation and exam goal, one page each;
 * every page moves on through OnNextListener, and the last one opens the main screen.
 */
public class StartGuide extends FragmentActivity {

    public interface OnNextListener {
        void onNext(int index);
    }

    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FragmentPagerAdapter names its fragments after the pager's id, so the pager needs an id
        // before the adapter is set.
        mViewPager = new ViewPager(this);
        mViewPager.setId(android.view.View.generateViewId());
        // An index at or past the page count is ignored; with 4 pages, onNext(4) leaves the pager
        // where it is.
        OnNextListener next = index -> {
            if (mViewPager.getAdapter() != null && index < mViewPager.getAdapter().getCount()) {
                mViewPager.setCurrentItem(index, true);
            }
        };
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: {
                        // Each page gets its position through newInstance and shares the same next
                        // listener.
                        StartGuideSexFragment fragment = StartGuideSexFragment.newInstance(position);
                        fragment.setOnNextListener(next);
                        return fragment;
                    }
                    case 1: {
                        StartGuideYearFragment fragment = StartGuideYearFragment.newInstance(position);
                        fragment.setOnNextListener(next);
                        return fragment;
                    }
                    case 2: {
                        StartGuideOccupationFragment fragment = StartGuideOccupationFragment.newInstance(position);
                        fragment.setOnNextListener(next);
                        return fragment;
                    }
                    default: {
                        StartGuideTestFragment fragment = StartGuideTestFragment.newInstance(position);
                        fragment.setOnNextListener(next);
                        return fragment;
                    }
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        setContentView(mViewPager);
    }
}
