/*
 * Shows two tabs of ZhuanlanFragment in a ViewPager, with the tab strip bound to the pager and the
 * page title taken from the intent's "title" extra. MyAdapter creates each page's fragment and
 * names its tab.
 */
package com.velberia.mainpagev10;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivityHomeListeningV10Binding;
import com.velberia.zhuanlan.ZhuanlanFragment;

public class ZhuanlanActivityV10 extends BaseActivity {
    private ActivityHomeListeningV10Binding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_listening_v10);
        mBinding.setLifecycleOwner(this);
        mBinding.titleBar.setTitle(getBaseContext(), getIntent().getStringExtra("title"));

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        mBinding.container.setAdapter(myAdapter);
        mBinding.slideTabs.setViewPager(mBinding.container);
    }

    /**
     * Static, so it holds no reference to the activity; its page count is fixed at two.
     */
    static class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            // With this behavior only the visible page is resumed, while the other page goes no
            // further than started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            ZhuanlanFragment fragment = new ZhuanlanFragment();
            // Position 1 gets module 2 and every other position gets module 1, so the two tabs
            // differ only by this value.
            if(position == 1) {
                fragment.module = 2;
            } else {
                fragment.module = 1;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            switch (position) {
                case 0:
                    title = "推荐";
                    break;
                case 1:
                    title = "已订阅";
                    break;
                // Positions outside 0 and 1 get an empty title.
                default:
                    title = "";
                    break;
            }
            return title;
        }
    }
}
