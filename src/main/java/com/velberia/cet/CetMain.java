/*
 * Hosts a two-page ViewPager under a SlidingTabLayout: page 0 is a CetMainFragment of type 1 and
 * page 1 is one of type 2. The inner adapter builds each page once and keeps it in a field. When
 * this fragment is destroyed, the selected page index is stored under cet_main_item, and the next
 * onCreateView reads it back as the start page. onVisible marks both pages visible and gives the
 * current one a user-visible hint.
 */
package com.velberia.cet;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.samples.apps.iosched.ui.widget.SlidingTabLayout;
import com.velberia.R;
import com.velberia.mainnavigation.BaseNavigationFragment;
import com.velberia.util.Utils;

/**
 * 四六级
 */
public class CetMain extends BaseNavigationFragment {


    private View mView;
    private ViewPager mViewPager;
    private MyFragmentPagerAdapter adapter;
    private Context mContext;
    /**
     * getItem creates both pages only when the pager first asks for their position, and later
     * adapter instances reuse them, so they outlive the view.
     */
    private CetMainFragment cet4Fragment;
    private CetMainFragment cet6Fragment;
    protected SlidingTabLayout mSlidingTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        mView = LayoutInflater.from(mContext).inflate(R.layout.cet_main_activity, null);
        mViewPager = (ViewPager) (mView.findViewById(R.id.view_pager));
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);

        mSlidingTabLayout = (SlidingTabLayout) mView.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.cet_main_tab_indicator, R.id.tab_title);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.white));
        mSlidingTabLayout.selectedTextColorRes = (R.color.white);
        mSlidingTabLayout.unSelectedTextColorRes = (R.color.white_50_percent);
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setSelectedIndicatorDip(2);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setTabStripLeftMargin((getResources().getDimensionPixelOffset(R.dimen.strip_left_margin)));
        mSlidingTabLayout.setTabStripRightMargin((getResources().getDimensionPixelOffset(R.dimen.strip_right_margin)));

        // A positive integer from Utils.getProperty becomes the tab strip's top margin. If the
        // value does not parse, or the layout params are not RelativeLayout ones, the exception is
        // caught and the margin stays as laid out.
        try {
            if (Integer.parseInt(Utils.getProperty()) > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSlidingTabLayout.getLayoutParams();
                lp.topMargin = Integer.parseInt(Utils.getProperty());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Page 0 is used when nothing is stored, and passing false jumps to the page without a
        // scroll animation.
        int defalut = Utils.getInteger(mContext, "cet_main_item", 0);
        mViewPager.setCurrentItem(defalut, false);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages leave the child manager with the view, so the adapter built by the next
        // onCreateView can add them again.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (cet4Fragment != null && cet4Fragment.isAdded()) ft.remove(cet4Fragment);
        if (cet6Fragment != null && cet6Fragment.isAdded()) ft.remove(cet6Fragment);
        ft.commitNowAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The index is saved here, not in onDestroyView, so it reads the pager from the last
        // created view.
        Utils.saveInteger(mContext, "cet_main_item", mViewPager.getCurrentItem());
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Both pages get the flag whichever one is shown. Only the page at the current index (0
        // for cet4Fragment, 1 for cet6Fragment) also gets setUserVisibleHint(true).
        if (cet4Fragment != null) cet4Fragment.isFragmentVisible = true;
        if (cet6Fragment != null) cet6Fragment.isFragmentVisible = true;
        if (mViewPager == null)
            return;
        if (mViewPager.getCurrentItem() == 0) {
            cet4Fragment.setUserVisibleHint(true);
        }
        if (mViewPager.getCurrentItem() == 1) {
            cet6Fragment.setUserVisibleHint(true);
        }
    }

    private class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null, and getCount keeps the pager within those
            // two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (cet4Fragment == null) {
                        cet4Fragment = new CetMainFragment();
                        cet4Fragment.setType(1);
                    }
                    fragment = cet4Fragment;
                    break;
                case 1:
                    if (cet6Fragment == null) {
                        cet6Fragment = new CetMainFragment();
                        cet6Fragment.setType(2);
                    }
                    fragment = cet6Fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from string resources, and any other position yields an empty title.
            String name = "";
            switch (position) {
                case 0:
                    name = getString(R.string.level_four);
                    break;
                case 1:
                    name = getString(R.string.level_six);
                    break;
                default:
                    break;
            }
            return name;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
