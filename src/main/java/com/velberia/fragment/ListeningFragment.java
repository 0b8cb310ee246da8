/*
 * Hosts three swipeable child pages with tab buttons and a moving underline, and remembers the
 * chosen page across visits. The page index is read from the "last_child_position" setting in init
 * and written back in onDetach, so the tab buttons, underline and pager all start on the same
 * page. setRetainInstance keeps this instance across activity recreation, which is why init can
 * find mViewPager already set.
 */
package com.velberia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.comui.KMoveLine;
import com.velberia.comui.KTableButton;
import com.velberia.util.Utils;

public class ListeningFragment extends BaseFragment {

    private View mView;
    private final static int CHILD_NUM = 3;
    private KMoveLine mKMoveLine;
    private KTableButton mKTableButton;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;
    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.listening_fragment, container, false);
        setTitle(R.string.menu_item_voa, mView);
        init();
        return mView;
    }

    private void init() {
        // true when the view pager was already created by an earlier call
        boolean isDetached = ListeningFragment.this.mViewPager != null;

        mViewPager = (ViewPager) ListeningFragment.this.mView.findViewById(R.id.listening_viewpager);
        ListeningFragment.this.mViewPager.removeAllViews();

        mKTableButton = (KTableButton) mView.findViewById(R.id.listening_table);

        mKTableButton.setStyleType(0);

        // The tab buttons are bound to the pager and start on the saved page, defaulting to 0.
        ListeningFragment.this.mKTableButton.setViewPager(ListeningFragment.this.mViewPager, Utils.getInteger(ListeningFragment.this.getActivity(), "last_child_position", 0));
        ListeningFragment.this.mKTableButton.setTextShow(R.string.listening_sub_menu_item_voa, R.string.listening_sub_menu_item_listening);


        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());

        mKMoveLine = (KMoveLine) mView.findViewById(R.id.listening_move_line);
        // The underline is divided into CHILD_NUM equal segments, one per page.
        ListeningFragment.this.mKMoveLine.setCutNumber(CHILD_NUM);
        ListeningFragment.this.mKMoveLine.setHeightScale(0.33333334f);  //修改横线高度占比

        // On a pad with a pager left over from an earlier view, only the adapter is set again;
        // otherwise the underline and pager are both moved to the saved page with zero offset.
        if (KApp.getApplication().isPad() && isDetached){
            ListeningFragment.this.mViewPager.setAdapter(mFragmentPagerAdapter);

        }else {
            if (Utils.isLandScape(getActivity())) {
                    ListeningFragment.this.mViewPager.setAdapter(mFragmentPagerAdapter);
                ListeningFragment.this.mKMoveLine.updateView(Utils.getInteger(ListeningFragment.this.getActivity(), "last_child_position", 0), 0.0f);
                ListeningFragment.this.mViewPager.setCurrentItem(Utils.getInteger(ListeningFragment.this.getActivity(), "last_child_position", 0));
            } else {
                    ListeningFragment.this.mViewPager.setAdapter(mFragmentPagerAdapter);

                mKMoveLine.updateView(Utils.getInteger(ListeningFragment.this.getActivity(), "last_child_position", 0), 0.0f);
                ListeningFragment.this.mViewPager.setCurrentItem(Utils.getInteger(ListeningFragment.this.getActivity(), "last_child_position", 0));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Realigns the underline with whatever page the pager shows when coming back to the
        // screen.
        if(mKMoveLine != null && ListeningFragment.this.mViewPager.getAdapter() != null){
            mKMoveLine.updateView(ListeningFragment.this.mViewPager.getCurrentItem(), 0.0f);
        }
        if (mViewPager != null && ListeningFragment.this.mViewPager.getAdapter() != null){
            int currentItem = ListeningFragment.this.mViewPager.getCurrentItem();
            mViewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Saving the current page here lets the next init open on it.
        Utils.saveInteger(ListeningFragment.this.getActivity(), "last_child_position", ListeningFragment.this.mViewPager.getCurrentItem());
    }



    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count must match the three cases in getItem; any other position would get null.
            return CHILD_NUM;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child fragment manager holds no
            // fragment for that position, so each page is normally built once.
            switch (position) {

                case 0:
                    return new VoaListFragment( 1);
                case 1:
                    return new VoaListFragment(2);
                case 2:
                    return new CriFragment();

            }

            return null;
        }
    }

    public int getCurrentSelectedPosition() {
        // The result is one-based: page 0 returns 1 and page 1 returns 2, the same values passed
        // to the two VoaListFragment pages.
        return mViewPager.getCurrentItem() + 1;
    }
}
