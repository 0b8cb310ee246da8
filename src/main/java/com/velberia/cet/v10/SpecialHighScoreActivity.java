/*
 * Shows a tabbed ViewPager of high-score training pages. For the "read" type, the tabs come from
 * SpecialHighScoreIndicatorViewModel. onResume starts a load when the network check passes and
 * nothing has loaded yet. The observer then copies the list into mTabList, rebuilds the pager and
 * hides the tab strip when only one tab exists. A null or empty result, or no network, shows the
 * error page with a retry that loads again. Any other type shows two fixed listening tabs.
 */
package com.velberia.cet.v10;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.velberia.R;
import com.velberia.cet.v10.viewmodel.SpecialHighScoreIndicatorViewModel;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.databinding.ActivitySpecialHighScoreBinding;
import com.velberia.listening.SpecialHighScoreListeningFragment;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 特训高分通道：精听，阅读特训等
 */
public class SpecialHighScoreActivity extends BaseActivity {
    private static final String TYPE_READ = "read";
    private ActivitySpecialHighScoreBinding mBinding;
    private SpecialHighScoreIndicatorViewModel mViewModel;
    private List<Pair<String, String>> mTabList = new ArrayList<>();
    /**
     * Becomes true after the first non-empty tab list, so later resumes do not reload.
     */
    private boolean mIsLoadCompleted = false;
    /**
     * Overwritten in onCreate from the "type" extra. If that extra is missing, type is null and
     * isTypeRead returns false.
     */
    private String type = TYPE_READ;

    public static void startSpecialHighScoreActivity(Context context, String type, String title) {
        Intent intent = new Intent(context, SpecialHighScoreActivity.class);
        intent.putExtra("name", title);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_special_high_score);
        String title = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        // The title from the "name" extra is applied only for the read type.
        if (isTypeRead()) {
            mBinding.titleBar.setTitle(this, title);
            initRead();
        }
        if (isTypeRead()) {
            initRead();
        }
        // For the read type this first adapter has zero pages, because mTabList is still empty.
        initView();
    }

    private void initView() {
        ExamplesAdapter examplesAdapter = new ExamplesAdapter(getSupportFragmentManager());
        mBinding.viewPager.setAdapter(examplesAdapter);
        // Ties the tab strip to the pager so it shows the adapter's page titles.
        mBinding.slideTabs.setViewPager(mBinding.viewPager);
    }

    private boolean isTypeRead() {
        return TYPE_READ.equals(type);
    }

    private void initRead() {
        mViewModel = new ViewModelProvider(this).get(SpecialHighScoreIndicatorViewModel.class);
        mViewModel.getIndicatorData().observe(this, list -> {
            // startLoadIndicatorData creates and shows this dialog before it requests data.
            mLoadingDialog.dismiss();
            if (null != list && list.size() > 0) {
                mIsLoadCompleted = true;
                mTabList.clear();
                mTabList.addAll(list);
                // With exactly one pair, the pager shows that single page and the tab strip is
                // hidden.
                if (mTabList.size() > 1) {
                    mBinding.slideTabs.setVisibility(View.VISIBLE);
                } else {
                    mBinding.slideTabs.setVisibility(View.GONE);
                }
                // A fresh adapter is built so the pager picks up the new mTabList contents.
                initView();
            } else {
                // Null or empty data counts as a network failure, and its retry runs the same load
                // again.
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                setErrorPageRefreshListener(v -> startLoadIndicatorData());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isTypeRead()) {
            if (Utils.isNetConnect(mContext)) {
                if (!mIsLoadCompleted) {
                    startLoadIndicatorData();
                }
            } else {
                // Without a connection nothing is requested; the retry listener starts the load
                // later.
                setErrorPageStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                setErrorPageRefreshListener(v -> startLoadIndicatorData());
            }
        }
    }

    private void startLoadIndicatorData() {
        // Created lazily on first use and reused by every later load.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        }
        mLoadingDialog.show();
        // Always requests the read type, whatever the extra held.
        mViewModel.loadIndicatorData(TYPE_READ);
    }

    class ExamplesAdapter extends FragmentStatePagerAdapter {

        public ExamplesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public Fragment getItem(int position) {
            if (isTypeRead()) {
                // Both strings of the pair go to the page, and the second one also serves as its
                // tab title.
                return SpecialHighScoreReadingFragment.newInstance(mTabList.get(position).first, mTabList.get(position).second);
            } else {
                if (position == 0) {
                    // Outside the read type, page 0 gets "bvoa" with the title "VOA常速英语", and page
                    // 1 gets "voa" with the title "VOA慢速英语".
                    return SpecialHighScoreListeningFragment.newInstance("bvoa", getPageTitle(position).toString());
                } else {
                    return SpecialHighScoreListeningFragment.newInstance("voa", getPageTitle(position).toString());
                }
            }
        }

        @Override
        public int getCount() {
            if (isTypeRead()) {
                // Matches the tab list size, so the pager shows no pages until data arrives.
                return mTabList.size();
            } else {
                return 2;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (isTypeRead()) {
                return mTabList.get(position).second;
            } else {
                if (position == 0) {
                    return "VOA常速英语";
                } else {
                    return "VOA慢速英语";
                }
            }
        }
    }

}
