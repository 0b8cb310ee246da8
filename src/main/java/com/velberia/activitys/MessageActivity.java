/*
 * Hosts three message-related tabs in a ViewPager with a SlidingTabs strip. onCreate builds the
 * fragment list first, then attaches an adapter that reads that list by index. It then picks the
 * starting tab from the intent's "type" extra, and only after that links the tab strip to the
 * pager. The feedback tab can receive a topic forwarded from the launching intent.
 */
package com.velberia.activitys;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;
import com.velberia.feedback.FeedBackCiba;
import com.velberia.fragment.MessageFragment;
import com.velberia.fragment.ReplyListFragment;
import com.velberia.interfaces.ITabFragment;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    private FeedBackCiba feedbackFragment;
    protected MyFragmentPagerAdapter mFragmentPagerAdapter;
    protected SlidingTabs mSlidingTabLayout;
    protected ViewPager mViewPager;
    private Context mContext;
    private ReplyListFragment myMessageFragment;
    private MessageFragment systemFragment;

    /**
     * Read by the pager adapter for page count and items, so it must be filled before the adapter
     * is set.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mContext = this;
        // Must precede setAdapter, because the adapter's getCount and getItem read mFragments
        // directly.
        mFragments = createChildFragments();
        mViewPager = (ViewPager)findView(R.id.view_pager);
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        // Tab index to open first: 0 is the MessageFragment page, 1 the ReplyListFragment page and
        // 2 the feedback page, matching the order in createChildFragments.
        int type = 0;
        try{
            Bundle extras = getIntent().getExtras();
            if(extras != null){
                // toString lets the extra be an Integer or a String such as "2". A missing key
                // throws a NullPointerException and a non-numeric value a NumberFormatException;
                // both are caught, so type stays 0.
                type = Integer.parseInt(extras.get("type").toString());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        mSlidingTabLayout = (SlidingTabs)findView(R.id.sliding_tabs);
        // Selecting the page before setViewPager lets the tab strip start on the chosen tab;
        // ViewPager clamps an out-of-range index to the existing pages.
        mViewPager.setCurrentItem(type);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * Returns the pages in fixed tab order and also keeps each one in its own field.
     */
    protected List<Fragment> createChildFragments(){
        List<Fragment> result = new ArrayList<Fragment>();
        systemFragment = new MessageFragment();
        result.add(systemFragment);
        myMessageFragment = new ReplyListFragment();
        result.add(myMessageFragment);
        feedbackFragment = new FeedBackCiba();
        feedbackFragment.setTitleVisiable(false);
        //如果是从其他端跳转至意见反馈,传递topic
        if(null != getIntent() && getIntent().getExtras() != null){
            // Only a non-empty topic is passed on, as the feedback fragment's arguments under the
            // same key.
            if (!Utils.isNull2(getIntent().getStringExtra("topic_custom_content"))){
                Bundle bundle = new Bundle();
                bundle.putString("topic_custom_content",getIntent().getStringExtra("topic_custom_content"));
                feedbackFragment.setArguments(bundle);
            }
        }
        result.add(feedbackFragment);
        return result;
    }

    /**
     * Unchecked cast: the result type is inferred from the assignment, so a mismatched view type
     * fails with a ClassCastException at the caller.
     */
    protected <V> V findView(int viewId) {
        return (V) findViewById(viewId);
    }

    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MessageActivity.this.mFragments.get(position);
        }

        @Override
        public int getCount() {
            return MessageActivity.this.mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A tab whose fragment implements ITabFragment uses that fragment's own title; any
            // other fragment gets an empty label.
            Fragment f = getItem(position);
            if (f!=null&& f instanceof ITabFragment) {
                return ((ITabFragment)f).getTabTitle();
            }
            return "";
        }
    }
}
