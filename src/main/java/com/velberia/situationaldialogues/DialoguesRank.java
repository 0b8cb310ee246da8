package com.velberia.situationaldialogues;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.velberia.ciba.base.BaseActivity;

/**
 * Rankings of one situational dialogue: the best attempts, and the users who can be picked as
 * partner. Extras: "title" and "dialogueId".
 */
public class DialoguesRank extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 when the extra is missing, and both fragments then get 0.
        int dialogueId = getIntent().getIntExtra("dialogueId", 0);
        String title = getIntent().getStringExtra("title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(this);
        root.addView(tabLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewPager viewPager = new ViewPager(this);
        // FragmentPagerAdapter adds its fragments into the pager by view id, so a view built in
        // code must be given one.
        viewPager.setId(View.generateViewId());
        // Height 0 with weight 1 lets the pager take all the height left under the tabs.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (title != null) {
            setTitle(title);
        }

        RankBestFragment bestFragment = new RankBestFragment();
        bestFragment.dialogueId = dialogueId;
        RankPartnerFragment partnerFragment = new RankPartnerFragment();
        partnerFragment.dialogueId = dialogueId;
        // Page i shows fragments[i] under titles[i], so both arrays must stay the same length and
        // order.
        final Fragment[] fragments = {bestFragment, partnerFragment};
        final String[] titles = {"历史最佳", "选择搭档"};
        // With this behaviour only the page on screen is resumed; the other one stays started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // The tabs are built from the adapter's page titles, so this must come after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }
}
