/*
 * Hosts the e-book home page: a sliding tab strip over a ViewPager with two fixed tabs, a store
 * page and a bookshelf page. onCreateView finds the views and calls onVisible. On the first load,
 * onVisible waits on a pool thread until the fragment is attached, then posts parseJson to the
 * main thread. parseJson fills categoryList and sends getDataOk, and handleMessage then installs
 * MyFragmentAdapter, binds the tabs and hides the loading view. The adapter keeps one child
 * fragment per position in fragmentMap, and onVisible uses that map to mark the bookshelf page
 * visible.
 */
package com.velberia.mainnavigation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.CategoryBean;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.ui.library.theme.widget.layout.GradientRelativeLayout;
import com.velberia.comui.CourseSlidTabs;
import com.velberia.fragment.NewStoryBookFragment;
import com.velberia.myNovel.MyBookFragment;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own Handler messages; getDataOk is the only one it acts on.
 */
public class HomePageEbookFragment extends BaseNavigationFragment implements Handler.Callback {

    private View progressView;
    private CourseSlidTabs horizontalScrollView;
    private GradientRelativeLayout tabsArea;
    private ViewPager fragmentViewPage;
    private ArrayList<CategoryBean> categoryList = null;
    private MyFragmentAdapter myAdapter;
    private Handler mHandler = new Handler(this);
    private MyBookFragment myBookFragment;
    /**
     * Child fragments keyed by pager position, so getItem returns the same instance when asked
     * again and onVisible can find the bookshelf page.
     */
    private Map<Integer, Fragment> fragmentMap = new HashMap<>();
    /**
     * Set by the loading thread after its wait loop, so later onVisible calls skip the load.
     */
    private boolean isLoaded = false;
    private final int getDataOk = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.homg_page_ebook_layout, null);
        // Stores the display size in the application only when one of the stored dimensions is
        // still zero.
        if (KApp.getApplication().getWindowWidth() == 0
                || KApp.getApplication().getWindowHeight() == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            KApp.getApplication().setWindowSize(dm.widthPixels, dm.heightPixels);
        }
        categoryList = new ArrayList<CategoryBean>();
        isLoaded = false;
        horizontalScrollView = (CourseSlidTabs) view.findViewById(R.id.tabs);
        tabsArea = (GradientRelativeLayout) view.findViewById(R.id.tabs_area);
        fragmentViewPage = (ViewPager) view.findViewById(R.id.fragmentViewPage);
        if (Utils.needTranslucentStatusBar()) {
            View status_bar_placeholder = view.findViewById(R.id.status_bar_placeholder);
            if (status_bar_placeholder != null) {
                status_bar_placeholder.setVisibility(View.VISIBLE);
                // The placeholder takes the status bar height, so the content starts below a
                // translucent status bar.
                status_bar_placeholder.getLayoutParams().height = Utils.getStatusBarHeight(getActivity());
            }
        }

        progressView = view.findViewById(R.id.loading_view);
        // Starts the first load now that fragmentViewPage is set, because onVisible returns early
        // while it is null.
        onVisible();
        return view;
    }

    private void parseJson() {
        Utils.saveInteger(mContext, "v9_story_tip_show", 1);

        // Two fixed tabs: the first with id 2 and the second without an id; the adapter tells the
        // bookshelf tab apart by its title.
        CategoryBean category = new CategoryBean();
        category.id = 2;
        category.category = "精选书城";
        categoryList.add(category);

        CategoryBean myBookBean = new CategoryBean();
        myBookBean.category = "我的书架";
        categoryList.add(myBookBean);

        // Sent through the handler, so the adapter is installed in handleMessage only after both
        // tabs are in categoryList.
        mHandler.sendEmptyMessage(getDataOk);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case getDataOk:
                // A message that arrives after the fragment is detached, or before its views
                // exist, changes nothing.
                if (!isAdded()) {
                    return false;
                }
                if (horizontalScrollView == null) {
                    return false;
                }
                horizontalScrollView.setVisibility(View.VISIBLE);
                tabsArea.setVisibility(View.VISIBLE);
                // Uses the child fragment manager because the pages are nested inside this
                // fragment.
                myAdapter = new MyFragmentAdapter(getChildFragmentManager());
                fragmentViewPage.setAdapter(myAdapter);
                horizontalScrollView.setViewPager(fragmentViewPage);
                stopLoading();
                break;
        }
        return false;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (fragmentViewPage == null) {
            return;
        }
        if (!isLoaded) {
            // Polls isAdded every 500 ms: i starts at 0 and the loop runs while i <= 10, so it
            // sleeps up to 11 times, about 5.5 s, before giving up.
            PowerThreadPool.ioThread(() -> {
                int i = 0;
                do {
                    if (isAdded()) {
                        mHandler.post(() -> {
                            parseJson();
                        });
                        break;
                    } else {
                        try {
                            Thread.sleep(500);
                            i++;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } while (i <= 10);

                // Set whether or not parseJson was posted, so a fragment that never attached in
                // time is not retried by later onVisible calls.
                isLoaded = true;
            });
        }
        if (myBookFragment != null) {
            myBookFragment.isFragmentVisiable = true;
        }
        // Every MyBookFragment in the map is marked visible, and the one on the current page also
        // gets its user-visible hint.
        for (Integer integer : fragmentMap.keySet()) {
            if (fragmentMap.get(integer) instanceof MyBookFragment) {
                MyBookFragment myBookFragment = (MyBookFragment) fragmentMap.get(integer);
                if (myBookFragment != null) {
                    myBookFragment.isFragmentVisiable = true;
                    if (integer == fragmentViewPage.getCurrentItem()) {
                        myBookFragment.setUserVisibleHint(true);
                    }
                }
            }
        }
    }

    
    private void stopLoading() {
        progressView.setVisibility(View.GONE);
    }


    class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager child) {
            super(child);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
        @Override
        public Fragment getItem(int arg0) {
            final CategoryBean localCategoryVo = categoryList.get(arg0);
            // The tab whose title equals the my_novel string gets the single shared
            // MyBookFragment; every other position gets its own NewStoryBookFragment.
            if (getString(R.string.my_novel).equals(localCategoryVo.category)) {
                if (myBookFragment == null) {
                    myBookFragment = new MyBookFragment();
                    fragmentMap.put(arg0, myBookFragment);
                }
                return myBookFragment;
            } else {
                if (fragmentMap.get(arg0) == null) {
                    NewStoryBookFragment fragment = new NewStoryBookFragment();
                    fragmentMap.put(arg0, fragment);
                }
                return fragmentMap.get(arg0);
            }
        }

        @Override
        public int getCount() {
            // Reports zero pages while categoryList is unset.
            if (categoryList == null) {
                return 0;
            } else {
                return categoryList.size();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).category;
        }
    }
}
