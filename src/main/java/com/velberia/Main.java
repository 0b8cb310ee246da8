package com.velberia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.velberia.Application.KApp;
import com.velberia.academy.AcademyFragment;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.comui.MainAdmobDialog;
import com.velberia.comui.MainSlideLayout;
import com.velberia.data.HomeData;
import com.velberia.databinding.ActivityMainV11Binding;
import com.velberia.databinding.LayoutMainIndexTabsV11Binding;
import com.velberia.glossary.GlossaryFragment;
import com.velberia.main_v11.MainTabsDatabase;
import com.velberia.main_v11.TabConfigBean;
import com.velberia.main_v11.mainpagev11.MainContainerFragment;
import com.velberia.main_v11.viewmodel.MainIndexViewModelV11;
import com.velberia.main_v11.viewmodel.MainViewModel;
import com.velberia.mainnavigation.BaseNavigationFragment;
import com.velberia.mainpagev10.bean.MainContentSimpleOperationBean;
import com.velberia.mylist.UserCenterFragmentV11;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The main screen: four tabs (home/search, courses, word book, me) in the pager of
 * activity_main_v11, switched by the tab bar of layout_main_index_tabs_v11 in the bottom
 * navigation. Tab 0 is the home index.
 */
@AndroidEntryPoint
public class Main extends Hilt_Main {
    private static final String TAG = "Main";

    /**
     * These are pager positions. MainPagerAdapter.getItem and TITLES follow the same order.
     */
    public static final int TAB_INDEX = 0;
    public static final int TAB_COURSE = 1;
    public static final int TAB_GLOSSARY = 2;
    public static final int TAB_MY = 3;

    /**
     * The search bar ad of the home page, shown as the hint of the search input.
     */
    public static final MutableLiveData<ADStream> mSearchBarAd = new MutableLiveData<>();
    /**
     * True when the soft keyboard opens on the main screen, false when it closes; the input dialog
     * resets it to null when it goes away.
     */
    public static final MutableLiveData<Boolean> mSoftInputState = new MutableLiveData<>();
    /**
     * The slide operation of the daily card that is showing, shared by the daily card holders.
     */
    public static MainContentSimpleOperationBean mainSlideOperation;
    /**
     * How many home blocks were recorded for the top-5 statistic in this run.
     */
    public static int mAlreadyStatCount;
    public static boolean isEnableEvents = true;

    /**
     * The home ad dialog, when one is showing over the main screen.
     */
    public MainAdmobDialog mMainAdmobDialog;

    /**
     * The home pictures of the old search page (SearchFragment, ImageFragment), loaded once and kept
     * here across their views.
     */
    public List<HomeData> list;
    /**
     * The bilingual reading items of the old home page (BiliFragment).
     */
    public List<Object> beanList = new ArrayList<>();
    /**
     * True once this screen is destroyed; late loads of the old search page check it.
     */
    public boolean isDestroy;
    /**
     * The old side menu: its sliding layout and the masks over its main and right panels. This
     * screen builds no side menu, so they stay null here.
     */
    public MainSlideLayout layout;
    public View rlmainZhezhao;
    public View rlRPZhezhao;

    private ActivityMainV11Binding mBinding;
    private ViewPager mViewPager;
    private LayoutMainIndexTabsV11Binding mTabsBinding;
    private MainPagerAdapter mPagerAdapter;
    private int mCurrentPosition = TAB_INDEX;
    private boolean mReadingSelectState;
    /**
     * Null until the first layout pass, so the first measurement is always published.
     */
    private Boolean mLastSoftInputShown;
    private Thread mTabConfigThread;
    private MainViewModel mMainViewModel;
    private TabConfigBean.MessageBean mTabConfig;

    private final ViewTreeObserver.OnGlobalLayoutListener mSoftInputListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getWindow().getDecorView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int rootHeight = root.getHeight();
            // A keyboard takes more than a quarter of the screen; smaller changes are bars.
            boolean shown = rootHeight > 0 && rootHeight - visible.bottom > rootHeight / 4;
            // Global layout fires on every layout pass, so only a change is published.
            if (mLastSoftInputShown == null || mLastSoftInputShown != shown) {
                mLastSoftInputShown = shown;
                KApp.getApplication().setSoftInputShown(shown);
                mSoftInputState.setValue(shown);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main_v11);
        mViewPager = mBinding.viewPagerNav;
        mTabsBinding = LayoutMainIndexTabsV11Binding.inflate(getLayoutInflater(), mBinding.bottomNavigation, true);

        mPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // A limit of 3 keeps all four tabs alive, so switching never rebuilds one and getCreated
        // stays filled.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }
        });

        mTabsBinding.setMain(this);
        mTabsBinding.setAdapter(mPagerAdapter);
        mTabsBinding.setSelectedPosition(mCurrentPosition);
        mTabsBinding.oxfordMoveLine.setTabs(mTabsBinding.tabHeader);
        updateSimpleStyle();

        // This listener is removed again in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mSoftInputListener);

        // The home page's view model is shared with the index fragment; its search bar ad is
        // published for the search input dialog.
        MainIndexViewModelV11 indexViewModel = new ViewModelProvider(this).get(MainIndexViewModelV11.class);
        // The ad is relayed into the static mSearchBarAd for readers outside this activity.
        indexViewModel.getSearchBarAdData().observe(this, mSearchBarAd::setValue);
        indexViewModel.loadSearchBar();

        // A factory is needed because MainViewModel takes the tabs DAO in its constructor.
        mMainViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return modelClass.cast(new MainViewModel(MainTabsDatabase.getInstance().tabsDao()));
            }
        }).get(MainViewModel.class);
        // Icons are redrawn from the cache each time the config arrives. Images not yet cached are
        // skipped until the next redraw.
        mMainViewModel.getMessageBeanLiveData().observe(this, messageBean -> {
            mTabConfig = messageBean;
            showTabImages();
        });
        loadTabConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple style may have been switched on or off, or the VIP state changed, meanwhile.
        updateSimpleStyle();
    }

    /**
     * The simple style (plain background) is the user's choice, for VIP users only; the same
     * rule picks the simple home page.
     */
    private void updateSimpleStyle() {
        // The setting is stored per user (the UID is appended), and 0 means the normal style. A
        // non-VIP user gets the normal style whatever is stored.
        boolean simple = Utils.getInteger(this, "default_main_type" + Utils.getUID(), 0) != 0
                && (Utils.isVip() || Utils.isNineDotNineVip());
        mBinding.setIsSimple(simple);
        mTabsBinding.setIsSimple(simple);
    }

    /**
     * Reads the stored tab configuration (expired rows dropped) and caches its images off the main
     * thread.
     */
    private void loadTabConfig() {
        // The database delete and the image download run on this thread, not the main thread.
        mTabConfigThread = new Thread(() -> {
            mMainViewModel.deleteAll();
            // An interrupt from stopThread is checked only here, between the two steps. A download
            // already started keeps running.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            mMainViewModel.downloadTabImage(mMainViewModel.getMessageBean());
        }, "main-tab-config");
        mTabConfigThread.start();
    }

    /**
     * Stops the background work of the main screen.
     */
    public void stopThread() {
        if (mTabConfigThread != null) {
            mTabConfigThread.interrupt();
            // Cleared so a second call does nothing.
            mTabConfigThread = null;
        }
    }

    private void showTabImages() {
        if (mTabConfig == null) {
            return;
        }
        // Config slots 1 to 4 map to icons iv1 to iv4, which are pager positions 0 to 3.
        TabConfigBean.MessageBean.TabBean[] tabs = {mTabConfig.get_$1(), mTabConfig.get_$2(), mTabConfig.get_$3(), mTabConfig.get_$4()};
        ImageView[] icons = {mTabsBinding.iv1, mTabsBinding.iv2, mTabsBinding.iv3, mTabsBinding.iv4};
        File cacheDir = getExternalCacheDir();
        for (int i = 0; i < tabs.length; i++) {
            // Without an external cache directory no cached image can be found, so the icons stay
            // as laid out.
            if (tabs[i] == null || cacheDir == null) {
                continue;
            }
            // The selected tab shows its select image and the others show their gif image.
            String url = i == mCurrentPosition ? tabs[i].getSelectUrl() : tabs[i].getGifUrl();
            if (url == null) {
                continue;
            }
            // Cached images are looked up by the MD5 of their URL.
            File image = new File(cacheDir, MD5Calculator.calculateMD5(url));
            // A missing or undecodable file leaves the current icon in place.
            Bitmap bitmap = image.exists() ? BitmapFactory.decodeFile(image.getAbsolutePath()) : null;
            if (bitmap != null) {
                icons[i].setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Called by the tab bar.
     */
    public void onTabClick(int position) {
        // setCurrentItem fires onPageSelected, which calls changeTab. Reselecting the current page
        // fires nothing, so changeTab is called directly.
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, false);
        } else {
            changeTab(position);
        }
    }

    private void changeTab(int position) {
        int old = mCurrentPosition;
        mCurrentPosition = position;
        mTabsBinding.setSelectedPosition(position);
        mTabsBinding.oxfordMoveLine.updateView(position, 0);
        // onInvisible is sent only on a real switch, while onVisible is sent on every call,
        // reselect included.
        if (old != position) {
            // Null until the pager has created that page.
            Fragment oldFragment = mPagerAdapter.getCreated(old);
            if (oldFragment instanceof BaseNavigationFragment) {
                ((BaseNavigationFragment) oldFragment).onInvisible();
            }
        }
        Fragment fragment = mPagerAdapter.getCreated(position);
        if (fragment instanceof BaseNavigationFragment) {
            ((BaseNavigationFragment) fragment).onVisible();
        }
        showTabImages();
    }

    public boolean isCurrentFragmentMainIndex() {
        return mViewPager != null && mViewPager.getCurrentItem() == TAB_INDEX;
    }

    /**
     * Redraws the right panel of the side menu, when there is one.
     */
    public void updateRightPanel() {
        // Child 1 is the right panel. layout stays null on this screen, so nothing happens here.
        if (layout != null && layout.getChildCount() > 1) {
            layout.getChildAt(1).invalidate();
        }
    }

    /**
     * Shows the tab at index; indexes of the old side menu's pages that this screen does not have
     * are ignored.
     */
    public void toFragment(int index) {
        if (mPagerAdapter != null && index >= 0 && index < mPagerAdapter.getCount()) {
            onTabClick(index);
        }
    }

    /**
     * Opens a home picture of the old search page full screen; V6BigImageActivity keeps it in the
     * skin folder (path). The titles belonged to the old side drawer, which this screen has not.
     */
    public void openDrawer(String url, String path, String bigTitle, String smallTitle, String content) {
        startActivity(new android.content.Intent(this, V6BigImageActivity.class).putExtra("url", url));
    }

    public void setReadingSelectState(boolean selecting) {
        mReadingSelectState = selecting;
    }

    /**
     * Re-applies the theme colours of the tab bar after the skin changed.
     */
    public void changeBg() {
        if (mTabsBinding != null) {
            mTabsBinding.invalidateAll();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from another tab returns home first.
        if (mViewPager != null && mViewPager.getCurrentItem() != TAB_INDEX) {
            onTabClick(TAB_INDEX);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Set first, so late loads of the old search page see it before teardown.
        isDestroy = true;
        stopThread();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mSoftInputListener);
        // Cleared because the LiveData is static and would otherwise keep this screen's last
        // keyboard state.
        mSoftInputState.setValue(null);
        super.onDestroy();
    }

    private static class MainPagerAdapter extends FragmentPagerAdapter {
        private static final String[] TITLES = {"首页", "课程", "生词本", "我的"};
        /**
         * Filled by instantiateItem. An entry stays null until the pager first creates that page.
         */
        private final Fragment[] mCreated = new Fragment[TITLES.length];

        MainPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed; the others are held at STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_COURSE:
                    return new AcademyFragment();
                case TAB_GLOSSARY:
                    return GlossaryFragment.newInstance("", "");
                case TAB_MY:
                    return new UserCenterFragmentV11();
                // Any other position falls back to the home container.
                case TAB_INDEX:
                default:
                    return new MainContainerFragment();
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // After recreation super returns the restored fragment, not a new getItem one, so this
            // keeps the live instance.
            mCreated[position] = fragment;
            return fragment;
        }

        Fragment getCreated(int position) {
            return position >= 0 && position < mCreated.length ? mCreated[position] : null;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws for positions outside 0 to 3.
            return TITLES[position];
        }
    }
}
