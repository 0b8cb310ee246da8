/*
 * Shows two pages of ColumnistListFragment, told apart only by the module value each is given, in
 * a ViewPager tied to a tab strip. The page shown first is chosen by the launching intent.
 */
package com.velberia.zhuanlan;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.zhuanlan.R;
import com.velberia.ciba.zhuanlan.databinding.ActivityZhuanlanAuthorLayoutBinding;

public class ZhuanlanAuthorActivity extends BaseActivity {

    private ActivityZhuanlanAuthorLayoutBinding binding;
    /**
     * The page count reported to the pager. getItem and getPageTitle give real content only for
     * positions 0 and 1, so the two values must change together.
     */
    private static final int CHILD_NUM = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zhuanlan_author_layout);
        // Keeps one page alive on each side of the current one, so with two pages neither is
        // destroyed while swiping.
        binding.viewPager.setOffscreenPageLimit(1);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        // The caller picks the first page with the "position" extra, which defaults to 0.
        // ViewPager clamps any out-of-range value into 0..1.
        int position = getIntent().getIntExtra("position", 0);
        binding.viewPager.setAdapter(adapter);
        binding.tabButton.setViewPager(binding.viewPager);
        binding.viewPager.setCurrentItem(position);
    }

    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {


        public MyFragmentPagerAdapter(@NonNull FragmentManager fm) {
            // Only the visible page is moved to the resumed state; the other page stays started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Called only when the pager holds no fragment for this position. The module field is
            // set straight on the new instance: 1 for the first tab and 2 for the second.
            Fragment fragment1;
            switch (position){
                case 0:
                    fragment1 = new ColumnistListFragment();
                    ((ColumnistListFragment)fragment1).module = 1;
                    break;
                case 1:
                    fragment1 = new ColumnistListFragment();
                    ((ColumnistListFragment)fragment1).module = 2;
                    break;
                default:
                    fragment1 = null;
                    break;
            }
            return fragment1;
        }

        @Override
        public int getCount() {
            return CHILD_NUM;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            switch (position){
                case 0:
                    title = "全部作者";
                    break;
                case 1:
                    title ="我的订阅";
                    break;
                default:
                    title = "";
            }
            return title;
        }
    }

}
