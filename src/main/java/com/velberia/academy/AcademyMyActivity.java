/*
 * Shows the user's purchased content in two tabs, courses and bookshelf, using fragments from
 * AcademyInjector in a ViewPager driven by SlidingTabs. onCreate fills the fragments and titles
 * lists in matching order, and the adapter reads both by position. The starting tab comes from the
 * jumpTarget extra set by AcademyFragment.
 */
package com.velberia.academy;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AcademyMyActivity extends BaseActivity {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Index of the tab to open: 0 for courses, 1 for books. Defaults to 0 when the extra is
     * absent.
     */
    private int jumpTarget = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academy_my_layout);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(this, "已购");
        jumpTarget = getIntent().getIntExtra("jumpTarget", 0);
        fragments.add(AcademyInjector.provideMyCourseFragment());
        titles.add("课程");
        fragments.add(AcademyInjector.provideMyBookFragment());
        titles.add("书架");
        ViewPager viewPager = findViewById(R.id.academy_my_view_pager);
        SlidingTabs sliding_tabs = findViewById(R.id.academy_my_tab_layout);
        AcademyMyAdapter adapter = new AcademyMyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Called after setAdapter so the pager has pages to move to.
        viewPager.setCurrentItem(jumpTarget);
        sliding_tabs.setViewPager(viewPager);
    }

    /**
     * titles must stay the same length as fragments, because getPageTitle indexes titles with the
     * pager's positions.
     */
    private class AcademyMyAdapter extends FragmentStatePagerAdapter {
        public AcademyMyAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
