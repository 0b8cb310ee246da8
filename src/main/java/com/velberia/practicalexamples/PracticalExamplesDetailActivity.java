/*
 * Detail screen for one topic: it reads the topic id and title from the intent, loads tab data for
 * that id through the view model and shows one fragment page per tab under a tab strip. The
 * observer copies a non-empty result into mTabList and builds a new pager adapter over it. An
 * empty or null result shows the no-network hint, whose refresh calls startLoadIndicatorData
 * again. onResume shows the dialog and runs the inherited check only while nothing has loaded and
 * the network is up.
 */
package com.velberia.practicalexamples;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;

import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.databinding.ActivityPracticalExamplesDetailBinding;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.IflyBaseActivity;
import com.velberia.practicalexamples.bean.PracticalExamplesDetailContentBean;
import com.velberia.practicalexamples.viewmodel.PracticalExamplesDetailActivityViewModel;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PracticalExamplesDetailActivity extends IflyBaseActivity {

    private static final String TAG = PracticalExamplesDetailActivity.class.getSimpleName();
    /**
     * Only read in finish, where clearAll is called on it if it is non-null.
     */
    public PracticalExamplesDetailContentBean mLastReadingBean;
    private ActivityPracticalExamplesDetailBinding mBinding;
    private Context mContext;
    private int mId;
    private PracticalExamplesDetailActivityViewModel mViewModel;
    /**
     * Pairs of tab id and tab title; the observer refills it and ExamplesAdapter reads both the
     * count and each entry from it.
     */
    private List<Pair<Integer, String>> mTabList;

    {
        mTabList = new ArrayList<>();
    }

    private boolean mIsLoadCompleted = false;

    @Override
    protected void onInitView() {

    }

    @Override
    protected void onLoadRemoteData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLoadingDialog = LoadingDialog.createLoadingDialog(this, "");
        // Defaults to 0 when the extra is missing; it is passed to every load and to every page
        // fragment.
        mId = getIntent().getIntExtra("id", 0);
        // Binds to the existing view with id main, so the layout must already be set once
        // super.onCreate returns.
        mBinding = DataBindingUtil.bind(findViewById(R.id.main));
        mBinding.setLifecycleOwner(this);
        setTitleV11(getIntent().getStringExtra("name"));

        // Sizes the placeholder to the status bar height and shows it, but only when a translucent
        // bar is needed and the view exists.
        if (Utils.needTranslucentStatusBar()) {
            View statusBar = findViewById(R.id.status_bar_placeholder);
            if (statusBar != null) {
                int statusBarHeight = Utils.getStatusBarHeight(mContext);
                ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
                layoutParams.height = statusBarHeight;
                statusBar.setLayoutParams(layoutParams);
                statusBar.setVisibility(View.VISIBLE);
            }
        }

        mViewModel = ViewModelProviders.of(this).get(PracticalExamplesDetailActivityViewModel.class);
        mViewModel.getIndicatorData().observe(this, list -> {
            mLoadingDialog.dismiss();
            if (list != null && list.size() > 0) {
                mBinding.setIsNetError(false);
                mIsLoadCompleted = true;
                // Clearing first keeps a reload from appending duplicate tabs.
                mTabList.clear();
                mTabList.addAll(list);
                // Each successful load sets a new adapter, so the pager count always matches the
                // refilled mTabList.
                initView();
            } else {
                mBinding.setIsNetError(true);
                mBinding.noNetHint.show(1);
            }
        });

        mBinding.noNetHint.setOnRefreshClickListener(() -> {
            startLoadIndicatorData();
        });
    }

    private void initView() {
        ExamplesAdapter adapter = new ExamplesAdapter(getSupportFragmentManager());
        mBinding.viewPager.setAdapter(adapter);
        mBinding.tabs.setViewPager(mBinding.viewPager);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void doRealThing() {
        startLoadIndicatorData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Utils.isNetConnect(mContext)) {
            if (!mIsLoadCompleted) {
                // The dialog is shown here and the indicator observer dismisses it when a result
                // arrives.
                mLoadingDialog.show();
                realCheckSoState();
            }
        } else {
            mBinding.setIsNetError(true);
            mBinding.noNetHint.show(0);
        }

    }

    private void startLoadIndicatorData() {
        mLoadingDialog.show();
        mViewModel.loadIndicatorData(mId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_practical_examples_detail;
    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public void finish() {
        // Calls clearAll on the last reading bean after the base finish, when one is set.
        super.finish();
        if (mLastReadingBean != null) {
            mLastReadingBean.clearAll();
        }
    }

    /**
     * Builds each page from the tab id at that position plus the topic id; the page count and
     * titles come from mTabList.
     */
    class ExamplesAdapter extends FragmentStatePagerAdapter {
        public ExamplesAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PracticalExamplesDetailFragment.newInstance(mTabList.get(position).first, mId);
        }

        @Override
        public int getCount() {
            return mTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabList.get(position).second;
        }
    }
}
