/*
 * Hosts the search results in two tabs, videos and authors, inside a view pager linked to a tab
 * strip. onViewCreated builds itemInfoList with a new TickWordSearchVideoFragment and a new
 * TickWordSearchAuthorFragment plus their titles. SearchResultAdapter reads each page's fragment,
 * the page count and each title from that list by position, so list order is tab order.
 */
package com.velberia.douci.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordSearchResultLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class TickWordSearchResultFragment extends BaseFragment {

    private FragmentTickWordSearchResultLayoutBinding binding;
    private List<ItemInfo> itemInfoList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tick_word_search_result_layout, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is rebuilt each time the view is created. FragmentPagerAdapter calls getItem
        // only when the child fragment manager has no fragment for a position, so these new
        // instances may go unused after re-creation.
        itemInfoList = new ArrayList<>();
        ItemInfo videoItemInfo = new ItemInfo();
        videoItemInfo.fragment = new TickWordSearchVideoFragment();
        videoItemInfo.title = "视频";

        ItemInfo authorItemInfo = new ItemInfo();
        authorItemInfo.fragment = new TickWordSearchAuthorFragment();
        authorItemInfo.title = "作者";

        itemInfoList.add(videoItemInfo);
        itemInfoList.add(authorItemInfo);
        binding.viewpager.setAdapter(new SearchResultAdapter(getChildFragmentManager()));
        binding.tabLayout.setViewPager(binding.viewpager);
        binding.tabLayout.setTabTextColor(R.color.white);
    }

    /**
     * Pairs one page fragment with the title shown on its tab.
     */
    private static class ItemInfo {
        Fragment fragment;
        String title;
    }

    private class SearchResultAdapter extends FragmentPagerAdapter {

        public SearchResultAdapter(@NonNull FragmentManager fm) {
            // Passes the child fragment manager, so the pages live inside this fragment.
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // The position indexes itemInfoList: 0 is the video tab and 1 is the author tab.
            return itemInfoList.get(position).fragment;
        }

        @Override
        public int getCount() {
            return itemInfoList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return itemInfoList.get(position).title;
        }
    }
}
