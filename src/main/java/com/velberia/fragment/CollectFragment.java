package com.velberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.interfaces.IFragmentLoadContent;

/**
 * The favourites pages in two tabs: slot 0 daily sentences (DayFavFragment), slot 1 bilingual
 * reading (BiliFavFragment). A tab registers a loader here and fills its list only when shown.
 */
public class CollectFragment extends Fragment {

    /**
     * One loader per tab, indexed by pager position, so the length must match getCount().
     */
    private final IFragmentLoadContent[] mLoadListeners = new IFragmentLoadContent[2];
    private ViewPager mViewPager;

    /**
     * A tab may register after the pager has already shown it, so the loader for the page on
     * screen runs at once. Positions outside 0..1 are ignored.
     */
    public void setIFragmentLoadListener(int position, IFragmentLoadContent listener) {
        if (position < 0 || position >= mLoadListeners.length) {
            return;
        }
        mLoadListeners[position] = listener;
        if (listener != null && mViewPager != null && mViewPager.getCurrentItem() == position) {
            listener.loadContent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mViewPager = new ViewPager(inflater.getContext());
        mViewPager.setId(View.generateViewId());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the tab on screen is resumed; the other
        // tab is kept started but not resumed.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new DayFavFragment() : new BiliFavFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "每日一句" : "双语阅读";
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is 0 or 1 here because getCount() is 2, which matches the array
                // size.
                IFragmentLoadContent listener = mLoadListeners[position];
                if (listener != null) {
                    listener.loadContent();
                }
            }
        });
        return mViewPager;
    }
}
