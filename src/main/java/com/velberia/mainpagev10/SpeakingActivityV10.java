/*
 * Hosts a single SpeakFragment in a ViewPager, under a title passed in the launching intent.
 * onCreate binds the layout, builds a one-item fragment list and hands it to MyAdapter, which
 * serves pages straight from that list.
 */
package com.velberia.mainpagev10;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.databinding.ActivityHomeListeningV10Binding;
import com.velberia.mainnavigation.SpeakFragment;

import java.util.ArrayList;
import java.util.List;

public class SpeakingActivityV10 extends BaseActivity {
    private ActivityHomeListeningV10Binding mBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_listening_v10);
        mBinding.setLifecycleOwner(this);
        // A missing "title" extra yields null here.
        setTitle(getIntent().getStringExtra("title"));
        ViewPager viewPager = findViewById(R.id.container);
        SpeakFragment mSpeakFragment = new SpeakFragment();
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(mSpeakFragment);
        // The list is rebuilt on every onCreate, but FragmentPagerAdapter calls getItem only for
        // positions the fragment manager does not already hold.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), fragmentList));

    }

    /**
     * Page count and order come from the list given to the constructor, and positions index into
     * it directly.
     */
    class MyAdapter extends FragmentPagerAdapter {

        List<Fragment> listFragment;

        public MyAdapter(FragmentManager fm, List<Fragment> listFragment) {
            super(fm);
            this.listFragment = listFragment;
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }
}
