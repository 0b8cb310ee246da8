/*
 * Feeds a fragment pager from two parallel lists supplied by the caller, so position n shows
 * fragment n under title n.
 */
package com.velberia.mvpfornewlearnword.adpter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class LearnPlanFragmentAdapter extends FragmentPagerAdapter {

    List<Fragment> listFragment;
    List<String> listTitle;
    @Override
    public Fragment getItem(int position) {
        return listFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages, but getItem and getPageTitle index the lists
        // directly, so the title list needs at least as many entries as the fragment list.
        return listFragment == null ? 0 : listFragment.size();
    }

    public LearnPlanFragmentAdapter(FragmentManager fm, List<Fragment> listFragment, List<String> listTitle) {
        super(fm);
        this.listFragment = listFragment;
        this.listTitle=listTitle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle.get(position);
    }
}
