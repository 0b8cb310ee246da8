package com.velberia.course.findcourse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.course.findcourse.adpter.FindMoreCourseHasImageAdpter;
import com.velberia.course.findcourse.adpter.FindMoreCourseNoHasImageAdpter;
import com.velberia.course.findcourse.bean.SearchListBean;
import com.velberia.course.findcourse.bean.SearchResultCourseItem;
import com.velberia.course.findcourse.dataview.FindMoreCourseActivityViewIm;
import com.velberia.course.findcourse.presenter.FindMoreCourseActivityPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * All the courses of one course activity (a "more" link of the course page), page by page.
 * Extras: "activityId" (int) and "activitytilte" (the title).
 */
public class FindMoreCourseActivity extends BaseActivity implements FindMoreCourseActivityViewIm {

    /**
     * Attached in onCreate and detached in onDestroy.
     */
    private final FindMoreCourseActivityPresenter mPresenter = new FindMoreCourseActivityPresenter();
    /**
     * The adapter holds this same list and pages are appended to it, so it must never be replaced.
     */
    private final List<SearchResultCourseItem> mItems = new ArrayList<>();
    private BaseAdapter mAdapter;
    private ListView mListView;
    private ProgressBar mLoading;
    private TextView mErrorView;
    private int mActivityId;
    /**
     * Pages start at 1 and advance only after a page arrives, so a failed page is requested again.
     */
    private int mPage = 1;
    private boolean mIsEnd;
    /**
     * onScroll fires repeatedly, and this flag stops a second request for the same page.
     */
    private boolean mIsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing. The keys must match the caller's extras
        // exactly, "activitytilte" included.
        mActivityId = getIntent().getIntExtra("activityId", 0);
        String title = getIntent().getStringExtra("activitytilte");

        // The spinner and the error text sit over the list in one FrameLayout.
        FrameLayout root = new FrameLayout(this);
        mListView = new ListView(this);
        root.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(this);
        root.addView(mLoading, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mErrorView = new TextView(this);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setText("加载失败，点击重试");
        mErrorView.setVisibility(View.GONE);
        // Tapping the error retries the same page.
        mErrorView.setOnClickListener(v -> loadPage());
        root.addView(mErrorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        // Without a title the default one stays.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last row shows.
                if (!mIsEnd && !mIsLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // The totalItemCount > 0 check keeps an empty list from loading. The first
                    // page comes from onCreate.
                    loadPage();
                }
            }
        });

        mPresenter.attach(this);
        showLoading();
        loadPage();
    }

    private void loadPage() {
        // Set before the request so scrolling cannot start another one meanwhile.
        mIsLoading = true;
        mErrorView.setVisibility(View.GONE);
        // The presenter's second value is the activity id and the third the page.
        mPresenter.getFindMoreCourseList(this, mActivityId, mPage);
    }

    @Override
    public void getCourseList(SearchListBean searchListBean) {
        mIsLoading = false;
        hideLoading();
        // A null result counts as a failure and the page does not advance.
        if (searchListBean == null) {
            dataException();
            return;
        }
        // Only 1 ends paging; any other value keeps loading.
        mIsEnd = searchListBean.getIsEnd() == 1;
        List<SearchResultCourseItem> items = searchListBean.getSearchResultCourseItemList();
        if (items != null) {
            mItems.addAll(items);
        }
        // The first page's isHaveImage picks the adapter kind, which is kept for all later pages.
        if (mAdapter == null) {
            mAdapter = searchListBean.getIsHaveImage() == 1
                    ? new FindMoreCourseHasImageAdpter(this, mItems)
                    : new FindMoreCourseNoHasImageAdpter(this, mItems);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Advances even when items is null.
        mPage++;
        showData();
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void dataException() {
        mIsLoading = false;
        hideLoading();
        // Once rows are shown, a failure stays silent and the next scroll to the end retries.
        if (mItems.isEmpty()) {
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showData() {
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideData() {
        mListView.setVisibility(View.GONE);
    }

    /**
     * showdata and hide only forward to showData and hideData.
     */
    @Override
    public void showdata() {
        showData();
    }

    @Override
    public void hide() {
        hideData();
    }

    @Override
    protected void onDestroy() {
        // Paired with attach in onCreate.
        mPresenter.deattach();
        super.onDestroy();
    }
}
