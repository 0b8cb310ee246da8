/*
 * Hosts a MyBookFragment as the only page of a ViewPager, so the screen acts as a wrapper around
 * that fragment. The title comes from a string resource and is set after the pager is built.
 */
package com.velberia.exchange.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.myNovel.MyBookFragment;

public class NewMyBookActivity extends BaseActivity {
    /**
     * Holds the fragment most recently created by the adapter, and stays null until the pager
     * first asks for a page.
     */
    MyBookFragment myBookFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_my_book);
        init();
        setTitle(getResources().getString(R.string.my_novel));
    }

    private void init(){
        ViewPager viewPager = (ViewPager)findViewById(R.id.container);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
    }

    /**
     * getCount returns 1, so getItem is asked only for position 0. Each call creates a new
     * fragment and overwrites myBookFragment.
     */
    class MyAdapter extends FragmentPagerAdapter{
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position){
            myBookFragment = new MyBookFragment();
            // The visibility flag is set before the fragment is returned to the pager.
            myBookFragment.isFragmentVisiable = true;
            return myBookFragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
}
