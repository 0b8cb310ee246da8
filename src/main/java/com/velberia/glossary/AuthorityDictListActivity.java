/*
 * Shows a swipeable pager of dictionary categories, one list page per top-level category. onCreate
 * reads the categories from the launching intent, either by parsing a JSON string extra into
 * AuthorityTabsBean entries with their sub-tabs or by taking a ready serialized list, and closes
 * the screen if none result. DictFragmentAdapter builds each page's fragment from its bean and
 * tracks which page is visible. The download listener setup creates one url-to-DownLoadBean map
 * that every page shares, and posts progress and result events to the main thread so that only the
 * visible page's list is redrawn.
 */
package com.velberia.glossary;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlidingTabView;
import com.velberia.glossary.bean.AuthoritySecondTabBean;
import com.velberia.glossary.bean.AuthorityTabsBean;
import com.velberia.task.AuthorityDictDownLoadManager;
import com.velberia.task.DownLoadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthorityDictListActivity extends BaseActivity {
    private SlidingTabView tabs;
    private ViewPager fragmentViewPage;
    private DictFragmentAdapter mDictFragmentAdapter;
    private ArrayList<AuthorityTabsBean> mAuthorityTabsBeans;
    /**
     * -1 means no progress refresh has happened yet; after the first one it holds the wall-clock
     * millisecond time of the last refresh, which limits redraws to one per second.
     */
    private long mLastUpdateTime = -1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authority_dict_layout);
        tabs = (SlidingTabView) findViewById(R.id.tabs);
        fragmentViewPage = (ViewPager) findViewById(R.id.fragmentViewPage);
        // Must run before the adapter is built, because getCount and getItem read
        // mAuthorityTabsBeans directly.
        parseIntent();
        if (mAuthorityTabsBeans != null && mAuthorityTabsBeans.size() > 0) {
            mDictFragmentAdapter = new DictFragmentAdapter(getSupportFragmentManager());
            fragmentViewPage.setAdapter(mDictFragmentAdapter);
            tabs.setViewPager(fragmentViewPage);

        } else {
            // A missing or empty category list leaves nothing to page through, so the screen
            // closes instead of showing an empty pager.
            finish();
        }
    }

    private void parseIntent() {
        // getExtras() is used without a check, so the intent must carry extras. A non-empty
        // "recommend_data" string takes precedence, and "beans" is read only when that string is
        // missing or empty.
        String string = getIntent().getExtras().getString("recommend_data", "");
        if (!TextUtils.isEmpty(string)) {
            parseCategoryData(string);
        } else {
            mAuthorityTabsBeans = (ArrayList<AuthorityTabsBean>) getIntent().getSerializableExtra("beans");
        }
    }

    /**
     * Expects an object whose "cateogry" array holds items with name, classId and an optional
     * "sub" array of {classId, name}. For example,
     * {"cateogry":[{"name":"A","classId":3,"sub":[{"classId":7,"name":"B"}]}]} yields tab "A" with
     * id 3 and one sub-tab "B" with id 7. A missing or empty array leaves the list null. An
     * exception partway through keeps the categories added so far, because the list is assigned
     * before the loop.
     */
    private void parseCategoryData(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONArray jsonArray = jsonObject.optJSONArray("cateogry");
            if (jsonArray != null && jsonArray.length() > 0) {
                mAuthorityTabsBeans = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject itemObj = jsonArray.optJSONObject(i);
                    AuthorityTabsBean authorityTabsBean = new AuthorityTabsBean();
                    authorityTabsBean.tabName = itemObj.optString("name");
                    authorityTabsBean.id = itemObj.optInt("classId");
                    JSONArray subArray = itemObj.optJSONArray("sub");
                    if (subArray != null && subArray.length() > 0) {
                        for (int j = 0; j < subArray.length(); j++) {
                            JSONObject subObj = subArray.optJSONObject(j);
                            AuthoritySecondTabBean authorityTabsBean2 = new AuthoritySecondTabBean();
                            authorityTabsBean2.id = subObj.optInt("classId");
                            authorityTabsBean2.tabName = subObj.optString("name");
                            // Each sub-tab's label colours are resolved from the current theme
                            // here: normal text and stroke on a transparent fill, and
                            // color_11-based colours for the clicked state.
                            authorityTabsBean2.textColor = ThemeUtil.getThemeColor(this, R.color.color_5);
                            authorityTabsBean2.strokeColor = ThemeUtil.getThemeColor(this, R.color.color_7);
                            authorityTabsBean2.solidColor = getResources().getColor(R.color.transparent);
                            authorityTabsBean2.clickStrokeColor = ThemeUtil.getThemeColor(this, R.color.color_11, 25);
                            authorityTabsBean2.clickTextColor = ThemeUtil.getThemeColor(this, R.color.color_11);
                            authorityTabsBean2.clickSolidColor = ThemeUtil.getThemeColor(this, R.color.color_11, 25);
                            authorityTabsBean.mAuthoritySecondTabBeans.add(authorityTabsBean2);
                        }
                    }
                    mAuthorityTabsBeans.add(authorityTabsBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager and calls getItem only
     * for a position that has no fragment there yet.
     */
    class DictFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Set in setPrimaryItem. The download callbacks use it to redraw only the page the user is
         * looking at.
         */
        AuthorityDictListFragment currentFragment;

        public DictFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mAuthorityTabsBeans == null ? 0 : mAuthorityTabsBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            AuthorityTabsBean authorityTabsBean = mAuthorityTabsBeans.get(position);
            AuthorityDictListFragment authorityDictListFragment = new AuthorityDictListFragment();
            // The page gets the activity's manager and progress map by reference, so values
            // written by the download callbacks are seen when the page's rows rebind.
            authorityDictListFragment.setLoadManager(taskDownLoadManager, mDownloadPercent);
            Bundle bundle = new Bundle();
            // A category with no sub-tabs gets one placeholder sub-tab carrying the category's own
            // id and no name, because the fragment reads the first sub-tab's id as its class id.
            // The bean itself is changed, so a later call for the same position finds one entry
            // and adds no second placeholder.
            if (authorityTabsBean.mAuthoritySecondTabBeans.size() <= 0) {
                AuthoritySecondTabBean authoritySecondTabBean = new AuthoritySecondTabBean();
                authoritySecondTabBean.id = authorityTabsBean.id;
                authorityTabsBean.mAuthoritySecondTabBeans.add(authoritySecondTabBean);
            }
            bundle.putSerializable("SecondTab", authorityTabsBean.mAuthoritySecondTabBeans);
            // The fragment uses its position to show the first-run tip only on the first page.
            bundle.putInt("fragmentPostion", position);
            authorityDictListFragment.setArguments(bundle);
            return authorityDictListFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mAuthorityTabsBeans.get(position).tabName;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The cast holds because getItem creates only AuthorityDictListFragment pages.
            currentFragment = (AuthorityDictListFragment) object;
            super.setPrimaryItem(container, position, object);
        }

    }

    private AuthorityDictDownLoadManager taskDownLoadManager;
    private Handler mHandler = new Handler();
    private Map<String, DownLoadBean> mDownloadPercent;

    /**
     * Connects the singleton download manager to this screen: it starts the manager's service,
     * creates the shared progress map and registers the listener. Pages receive
     * taskDownLoadManager and mDownloadPercent as they are when getItem runs, so this must run
     * before pages are created for them to share the map.
     */
    private void initDownloadManager() {
        taskDownLoadManager = AuthorityDictDownLoadManager.getInstance();
        taskDownLoadManager.startService();
        mDownloadPercent = new HashMap<>();
        taskDownLoadManager.setIVideoDownloadProgressInterface(new AuthorityDictDownLoadManager.ITaskDownloadProgressInterface() {
            @Override
            public void downloadProgress(final String url, final int percent) {
                // Posting to mHandler, which is bound to the main looper when the activity is
                // constructed, keeps map updates and adapter redraws on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mDownloadPercent != null) {
                            // The first event for a URL creates its entry, so each URL keeps one
                            // bean that holds both its percent and its state.
                            if (mDownloadPercent.get(url) == null) {
                                DownLoadBean downLoadBean = new DownLoadBean();
                                mDownloadPercent.put(url, downLoadBean);
                            }
                            mDownloadPercent.get(url).downLoadPercent = percent;
                            if (mDictFragmentAdapter.currentFragment != null && mDictFragmentAdapter.currentFragment.myAdapter != null) {
                                // The first event redraws at once, and later events redraw only if
                                // more than 1000 ms have passed. For example, after a redraw at
                                // t=0, events at 400 and 900 only update the map, and an event at
                                // 1200 redraws and moves the mark to 1200. Skipped percents are
                                // still stored and appear at the next redraw.
                                if (mLastUpdateTime == -1) {
                                    mDictFragmentAdapter.currentFragment.myAdapter.notifyDataSetChanged();
                                    mLastUpdateTime = System.currentTimeMillis();
                                } else {
                                    long currentTime = System.currentTimeMillis();
                                    if (currentTime - mLastUpdateTime > 1000) {
                                        mLastUpdateTime = currentTime;
                                        mDictFragmentAdapter.currentFragment.myAdapter.notifyDataSetChanged();
                                    }

                                }


                            }
                        }

                    }
                });

            }

            @Override
            public void downloadTotalSize(String url, long totoalSize) {

            }

            @Override
            public void downLoadResult(final String url, final int resultCode) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Result events are not throttled, so every state change redraws the
                        // visible list at once.
                        if (mDownloadPercent.get(url) == null) {
                            DownLoadBean downLoadBean = new DownLoadBean();
                            mDownloadPercent.put(url, downLoadBean);
                        }
                        mDownloadPercent.get(url).downLoadState = resultCode;
                        if (mDictFragmentAdapter.currentFragment != null && mDictFragmentAdapter.currentFragment.myAdapter != null) {
                            mDictFragmentAdapter.currentFragment.myAdapter.notifyDataSetChanged();
                        }
                        // failure result codes
                        if (resultCode == 4
                                || resultCode == 5) {
                            // Only result codes 4 and 5 show this toast asking the user to add the
                            // item again; other codes only record the state.
                            KToast.show(AuthorityDictListActivity.this, "添加失败，请重新添加");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
