/*
 * Hosts two pages in a ViewPager: a TikTokFragment built from the "word" argument and the
 * activity's intent extras, and a TickWordFollowFragment, switched by two text tabs. It also wires
 * a close button that finishes the activity and a search button. The follow tab needs a login:
 * without one it sets clickFromFollow and calls doLogin, and a later local "fresh" broadcast
 * refreshes the follow page. Visibility hints this fragment receives are forwarded to the first
 * page through OnParentSetUserVisibleHint. The pager adapter swaps in the instances the
 * FragmentManager actually returns, so these references stay current after restoration.
 */
package com.velberia.douci.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ScreenUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.douci.activities.TickWordSearchActivity;
import com.velberia.douci.video.TikTokFragment;

import java.util.ArrayList;
import java.util.List;

public class TickWordVidelListFragment extends BaseFragment {
    private View rootView;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private View tabParent;
    private TextView tabItemRecommend;
    private TextView tabItemFollow;
    private List<String> tabContents;
    /**
     * True only while a login started from the follow tab is pending. The recommend tab and a
     * successful refresh clear it.
     */
    private boolean clickFromFollow = false;
    private TickWordFollowFragment tickWordFollowFragment;
    /**
     * The first page. It is set in onViewCreated and replaced in instantiateItem by the instance
     * actually shown.
     */
    private OnParentSetUserVisibleHint mOnParentSetUserVisibleHint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tick_word_video_list_layout, container, false);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onViewCreated has set the listener is dropped.
        if (mOnParentSetUserVisibleHint != null) {
            mOnParentSetUserVisibleHint.onSetUserVisibleHint(isVisibleToUser);
        }
    }

    private LoginReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new LoginReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("fresh");
        // Registered in onCreate and removed in onDestroy, so the receiver stays active while the
        // view is destroyed and recreated.
        registerLocalBroadcast(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterLocalBroadcast(receiver);
        }
    }

    private class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("fresh")) {
                // Only refreshes if the login came from the follow tab. If the refresh throws, the
                // exception is printed and clickFromFollow stays true.
                if (clickFromFollow) {
                    try {
                        tickWordFollowFragment.refreshData();
                        clickFromFollow = false;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        viewPager = rootView.findViewById(R.id.viewpager);
        tabParent = rootView.findViewById(R.id.tab_parent);
        tabItemRecommend = rootView.findViewById(R.id.tab_item_recommend);
        tabItemFollow = rootView.findViewById(R.id.tab_item_follow);
        rootView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.iv_search).setOnClickListener(v -> {
            startActivity(new Intent(getContext(), TickWordSearchActivity.class));
        });
        // The cast requires tab_parent to sit in a FrameLayout. The top margin equal to the status
        // bar height keeps the tabs below it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabParent.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext());
        tabParent.setLayoutParams(layoutParams);
        fragments = new ArrayList<>();
        // Requires arguments with a "word" entry; the two extras come from the host activity's
        // intent.
        TikTokFragment fragment1 = TikTokFragment.newInstance(1, getArguments().getString("word"), getActivity().getIntent().getStringExtra("entranceVideoId"), getActivity().getIntent().getStringExtra("videoTypeGroup"));
        mOnParentSetUserVisibleHint = fragment1;
        fragments.add(fragment1);
        tickWordFollowFragment = new TickWordFollowFragment();
        fragments.add(tickWordFollowFragment);

        tabContents = new ArrayList<>();
        // Titles by page position, returned by getPageTitle.
        tabContents.add("推荐");
        tabContents.add("关注");
        TickWordPageAdapter pageAdapter = new TickWordPageAdapter(getChildFragmentManager());
        tabItemRecommend.setOnClickListener(v -> {
            // false switches pages without the smooth scroll animation.
            viewPager.setCurrentItem(0, false);
            clickFromFollow = false;
        });
        tabItemFollow.setOnClickListener(v -> {
            // Not logged in: remember where the login started and open it instead of switching
            // pages.
            if (!BaseUtils.isLogin(getContext())) {
                clickFromFollow = true;
                doLogin();
                return;
            }
            viewPager.setCurrentItem(1, false);
        });
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets opaque white and the other a semi-transparent white;
                // nothing runs here until a page is first selected.
                if (position == 0) {
                    tabItemRecommend.setTextColor(Color.parseColor("#ffffff"));
                    tabItemFollow.setTextColor(Color.parseColor("#B3ffffff"));
                } else if (position == 1) {
                    tabItemRecommend.setTextColor(Color.parseColor("#B3ffffff"));
                    tabItemFollow.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class TickWordPageAdapter extends FragmentStatePagerAdapter {
        public TickWordPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super.instantiateItem can return a fragment restored by the FragmentManager rather
            // than the one created in onViewCreated. Storing it keeps refreshData and hint
            // forwarding aimed at the visible instance. Page 0 must implement
            // OnParentSetUserVisibleHint.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            if (position == 0) {
                mOnParentSetUserVisibleHint = (OnParentSetUserVisibleHint) fragment;
            } else if (position == 1) {
                tickWordFollowFragment = (TickWordFollowFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Always 2, the two pages added in onViewCreated.
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabContents.get(position);
        }
    }

    /**
     * Lets the first page follow this fragment's own visibility hint, which it does not otherwise
     * receive as a child page.
     */
    public interface OnParentSetUserVisibleHint {
        void onSetUserVisibleHint(boolean isVisibleToUser);
    }
}
