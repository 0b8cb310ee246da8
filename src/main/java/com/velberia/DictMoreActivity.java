/*
 * Shows a word's extra dictionaries as swipeable tabs, one DictMoreFragment per DictMoreBean
 * passed in the beans extra. The activity closes at once if that list is missing; otherwise each
 * page gets the bean id, the word and the bean's dictName as its title. Hyperlink coloring is on
 * while the screen is visible, Back first dismisses an open hyperlink view, and getKey reports the
 * hashCode extra.
 */
package com.velberia;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.bean.dict.DictMoreBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.comui.SlidTabs;
import com.velberia.fragment.DictMoreFragment;
import com.velberia.interfaces.IWordHighlightSupport;

import java.util.List;

public class DictMoreActivity extends com.velberia.ciba.base.BaseActivity implements IWordHighlightSupport {
    private static final String TAG = "DictMoreActivity";
    private ViewPager fragmentViewPage;
    private SlidTabs mSlidTabs;
    private List<DictMoreBean> mDictFatherBeans;
    private String word;
    private int mHashCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KApp.getApplication().hyperLinkIsColor = true;
        setContentView(R.layout.dict_more_layout);
        findViewById(R.id.ll_title_parent_v11).setVisibility(View.GONE);
        findViewById(R.id.title_line).setVisibility(View.GONE);
        fragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
        mSlidTabs = (SlidTabs) findViewById(R.id.tabs);
        word = getIntent().getStringExtra("word");
        mHashCode = getIntent().getIntExtra("hashCode",0);
        // Unchecked cast of the serialized extra; a missing extra yields null and the activity
        // finishes.
        mDictFatherBeans = (List<DictMoreBean>) getIntent().getSerializableExtra("beans");
        if (mDictFatherBeans == null) {
            finish();
        } else {

            fragmentViewPage.setAdapter(new DictFragmentAdapter(getSupportFragmentManager()));
            mSlidTabs.setViewPager(fragmentViewPage);

            // The limit equals the page count, so every dictionary fragment stays alive once
            // created instead of being dropped when swiped away.
            fragmentViewPage.setOffscreenPageLimit(mDictFatherBeans.size());
        }

    }

    @Override
    protected void onResume() {
        KApp.getApplication().hyperLinkIsColor = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        KApp.getApplication().hyperLinkIsColor = false;
        super.onPause();
    }
    
    @Override
    public void onBackPressed() {
        // While a hyperlink view is open, Back only removes it and the activity stays.
        if (KApp.getApplication().getHyperLinkTextView() != null) {
            KApp.getApplication().getHyperLinkTextView().removeView(null);
        } else {
            super.onBackPressed();
        }
    }

    class DictFragmentAdapter extends FragmentPagerAdapter {

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions that have no fragment yet, so the
            // arguments are set once per page.
            DictMoreBean mDictMoreBean = mDictFatherBeans.get(position);
            Fragment mDictMoreFragment = new DictMoreFragment();
            Bundle data = new Bundle();
            data.putSerializable("id", mDictMoreBean.id);
            data.putString("word", word);
            // The title comes from getPageTitle, so the tab label and the fragment's title share
            // the same dictName.
            data.putString("title", getPageTitle(position).toString());
            mDictMoreFragment.setArguments(data);
            return mDictMoreFragment;
        }

        @Override
        public int getCount() {
            if (mDictFatherBeans == null) {
                return 0;
            }
            return mDictFatherBeans.size();
        }

        public DictFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDictFatherBeans.get(position).dictName;
        }
    }

    @Override
    public int getKey() {
        // Zero when the caller passed no hashCode extra.
        return mHashCode;
    }
}
