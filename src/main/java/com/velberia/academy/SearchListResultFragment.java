/*
 * Shows search results for one keyword, taken from the fragment's arguments, as course and book
 * lists joined in a ConcatAdapter, with paging on load-more. A fragment-scoped SearchViewModel
 * fetches each page and publishes it through LiveData. The observer appends adapters and advances
 * mPage, or shows the empty state, or ends paging. refresh starts again from page 0 unless there
 * is no network, in which case only the network error page is shown.
 */
package com.velberia.academy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;

import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.ui.library.Utils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.ActivityWpsCourseSearchResultBinding;
import com.velberia.course.findcourse.adpter.CourseSearchListAdapter;
import com.velberia.myNovel.NovelListAdapter;

public class SearchListResultFragment extends BaseFragment {

    private String mKeyword;

    private ActivityWpsCourseSearchResultBinding mBinding;

    private SearchViewModel mViewModel;

    private ConcatAdapter mAdapter;

    private ErrorPage errorPage;

    /**
     * Index of the next page to request. A value of 0 means nothing has been shown yet, which the
     * observer uses to choose between the empty page and a "no more" toast.
     */
    private int mPage = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mKeyword = bundle.getString("keyword");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.activity_wps_course_search_result, container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // The keyword is saved to the search history as soon as the results screen is built.
        mViewModel.addOrUpdate(mKeyword);
        errorPage = (ErrorPage) view.findViewById(R.id.ui_error_page_id);
        mAdapter = new ConcatAdapter();
        mBinding.courseListview.setAdapter(mAdapter);
        // Load-more is closed at once and page mPage is requested; the results arrive through the
        // observer below.
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mBinding.refreshLayout.finishLoadMore();
            mViewModel.loadSearchResultData(mKeyword, mPage);
        });
        mViewModel.getResultBeanMutableLiveData().observe(getViewLifecycleOwner(), data -> {
            // A null result ends paging; the no-data page is shown only if nothing has loaded yet.
            if (data == null) {
                if (mPage == 0) {
                    showErrorWithNoData();
                }
                mBinding.refreshLayout.setEnableLoadMore(false);
                return;
            }
            // When both lists are null, a first page shows the empty state and a later page shows
            // a "no more" toast. Either list on its own is enough to continue.
            if(data.getBookList()==null&&data.getCourseList()==null) {
                if (mPage == 0) {
                    showErrorWithNoData();
                } else {
                    KToast.show(getContext().getApplicationContext(), getString(R.string.no_more));
                }
                mBinding.refreshLayout.setEnableLoadMore(false);
                return;
            }
            // Each page adds new child adapters rather than extending earlier ones. For example,
            // page 0 with courses and books followed by page 1 with courses gives three sections
            // in order: courses, books, courses.
            if (data.getCourseList() != null) {
                CourseSearchListAdapter courseAdapter = new CourseSearchListAdapter(getContext());
                courseAdapter.setData(data.getCourseList());
                mAdapter.addAdapter(courseAdapter);
            }
            if (data.getBookList() != null) {
                NovelListAdapter novelListAdapter = new NovelListAdapter(getContext());
                novelListAdapter.setData(data.getBookList());
                mAdapter.addAdapter(novelListAdapter);
            }
            mBinding.refreshLayout.setEnableLoadMore(true);
            // Advanced only on a page that has data. After the first successful load mPage is 1,
            // so the next load-more asks for page 1.
            mPage++;
        });
        refresh();
    }

    private void refresh() {
        // With no network, no request is made and mPage is not reset.
        if(!Utils.isNetworkConnected(getContext())){
            showErrorWithNoNetwork();
            return;
        }
        mBinding.refreshLayout.finishLoadMore();
        mPage = 0;
        mViewModel.loadSearchResultData(mKeyword, 0);
    }

    private void showErrorWithNoData() {
        errorPage.setErrorMessage("啥也没搜到 \n 换个关键词试试吧");
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
    }

    private void showErrorWithNoNetwork() {
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
    }
}
