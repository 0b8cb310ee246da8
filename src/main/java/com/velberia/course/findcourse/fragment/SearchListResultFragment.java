/*
 * Runs a keyword search and shows paged results of courses and books in one list. The keyword
 * comes from the fragment arguments. When the view is created, the keyword is saved to search
 * history, an empty ConcatAdapter is attached and the first page is requested. Each result the
 * view model emits appends new adapters for that page's courses and books and advances the page
 * counter, while load-more requests the next page. No network or an empty first page shows an
 * error page, and an empty result turns off load-more.
 */
package com.velberia.course.findcourse.fragment;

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
import com.velberia.course.findcourse.adpter.CourseSearchListAdapter;
import com.velberia.course.findcourse.model.SearchViewModel;
import com.velberia.databinding.ActivityWpsCourseSearchResultBinding;
import com.velberia.myNovel.NovelListAdapter;

public class SearchListResultFragment extends BaseFragment {
    private ActivityWpsCourseSearchResultBinding mBinding;
    private SearchViewModel mViewModel;
    /**
     * Search keyword taken from the "keyword" argument; it stays null when the fragment has no
     * arguments.
     */
    private String mKeyword;
    /**
     * Gains one or two adapters per loaded page, so earlier pages stay in the list above the new
     * ones.
     */
    private ConcatAdapter mAdapter;
    /**
     * Index of the next page to request; refresh resets it to 0, and it rises by one after each
     * result that has data.
     */
    private int mPage = 0;
    private ErrorPage errorPage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null){
            mKeyword = getArguments().getString("keyword");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.activity_wps_course_search_result, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        // Saves the keyword into search history before searching.
        mViewModel.addOrUpdate(mKeyword);
        errorPage= (ErrorPage) view.findViewById(R.id.ui_error_page_id);
        mAdapter = new ConcatAdapter();
        mBinding.courseListview.setAdapter(mAdapter);

        // finishLoadMore ends the footer's loading state at once, before the request returns; the
        // data arrives through the observer below.
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mBinding.refreshLayout.finishLoadMore();
            // The observer has already moved mPage past the last loaded page; for example, after
            // page 0 loads, mPage is 1 here.
            mViewModel.loadSearchResultData(mKeyword, mPage);
        });
        mViewModel.getResultBeanMutableLiveData().observe(getViewLifecycleOwner(), searchResultData -> {
            // A null result ends paging, and only on the first page does it show the no-data
            // error.
            if (searchResultData == null) {
                if (mPage == 0) {
                    showErrorWithNoData();
                }
                mBinding.refreshLayout.setEnableLoadMore(false);
                return;
            }
            // A page with neither list counts as the end: page 0 shows the error, and a later page
            // shows a no-more toast.
            if (searchResultData.getBookList() == null &&
                    searchResultData.getCourseList() == null) {
                if (mPage == 0) {
                    showErrorWithNoData();
                } else {
                    KToast.show(getContext().getApplicationContext(), getString(R.string.no_more));
                }
                mBinding.refreshLayout.setEnableLoadMore(false);
                return;
            }

            // Courses are added before books, so within each page the courses show first.
            if (searchResultData.getCourseList() != null) {
                CourseSearchListAdapter courseSearchListAdapter = new CourseSearchListAdapter(getContext());
                courseSearchListAdapter.setData(searchResultData.getCourseList());
                mAdapter.addAdapter(courseSearchListAdapter);
            }

            if (searchResultData.getBookList() != null) {
                NovelListAdapter novelListAdapter = new NovelListAdapter(getContext());
                novelListAdapter.setData(searchResultData.getBookList());
                mAdapter.addAdapter(novelListAdapter);
            }
            mBinding.refreshLayout.setEnableLoadMore(true);
            // Advanced only after a page with data.
            mPage++;
        });
        refresh();
    }

    private void refresh() {
        // Without a network the no-network error shows and no request is made, so the list stays
        // empty.
        boolean networkConnected = Utils.isNetworkConnected(getContext());
        if (!networkConnected) {
            showErrorWithNoNetwork();
            return;
        }
        mBinding.refreshLayout.finishLoadMore();
        // Resets paging so that the first response is handled as page 0.
        mPage = 0;
        mViewModel.loadSearchResultData(mKeyword, mPage);
    }
    private void showErrorWithNoData() {
        errorPage.setErrorMessage("啥也没搜到 \n 换个关键词试试吧");
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
    }
    private void showErrorWithNoNetwork() {
        errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
    }
}
