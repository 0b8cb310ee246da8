/*
 * Shows course search results for the keyword passed under "search_course_key". Each reply from
 * WpsSearchResultViewModel is appended to mList, the adapter is refreshed, and load-more stays on
 * only while pages times ten is below the total. mPage advances only after a successful page, so
 * the next pull asks for the following one. Tapping the keyword opens MyCourseSearchActivity with
 * it and closes this screen.
 */
package com.velberia.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.bean.WpsBaseCourseData;
import com.velberia.course.findcourse.activity.MyCourseSearchActivity;
import com.velberia.databinding.ActivityWpsCourseSearchResultBinding;
import com.velberia.util.ControlSoftInput;

import java.util.ArrayList;
import java.util.List;

public class WpsSearchResultActivity extends BaseActivity {

    private WpsSearchResultViewModel mViewModel;
    private ActivityWpsCourseSearchResultBinding mBinding;
    private WpsSearchResultAdapter mAdapter;
    /**
     * The adapter holds this same list, so appends here show up after notifyDataSetChanged.
     */
    private List<WpsBaseCourseData> mList = new ArrayList<>();
    private String mKeyword;
    /**
     * The page to request next. The observer raises it only after a non-empty reply.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wps_course_search_result);
        mBinding.ivBack.setOnClickListener(view -> finish());
        mBinding.tvKeyword.setOnClickListener(view -> jumpSearchCourseResult());
        mViewModel = ViewModelProviders.of(this).get(WpsSearchResultViewModel.class);
        mAdapter = new WpsSearchResultAdapter(mList, mContext);
        mBinding.courseListview.setLayoutManager(new LinearLayoutManager(this));
        mBinding.courseListview.setAdapter(mAdapter);
        mBinding.refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The spinner runs until the response arrives, so no second load of the same page
            // starts while this one is on its way.
            mViewModel.loadData(mKeyword, mPage);
        });
        // No load-more until the first page has answered, so a pull cannot ask for page 1 again.
        mBinding.refreshLayout.setEnableLoadmore(false);
        // Without an intent, nothing is observed or loaded and the list stays empty.
        if (getIntent() != null) {
            mKeyword = getIntent().getStringExtra("search_course_key");
            mBinding.tvKeyword.setText(mKeyword);

            mViewModel.getResultBeanMutableLiveData().observe(this, wpsCourseSearchResultBean -> {
                mBinding.refreshLayout.finishLoadmore();
                // A null bean, a code other than 1, or missing or empty data all end paging.
                // Because mPage has not advanced, mPage == 1 means nothing has been loaded yet,
                // which is when the no-record view is shown.
                if (wpsCourseSearchResultBean == null || wpsCourseSearchResultBean.getCode() != 1 || wpsCourseSearchResultBean.getData() == null || wpsCourseSearchResultBean.getData().getCourseList() == null || wpsCourseSearchResultBean.getData().getCourseList().size() == 0) {
                    if (mPage == 1) {
                        mBinding.noRecord.setVisibility(View.VISIBLE);
                    }
                    mBinding.refreshLayout.setEnableLoadmore(false);
                    return;
                }
                mList.addAll(wpsCourseSearchResultBean.getData().getCourseList());
                mAdapter.notifyDataSetChanged();
                // The check uses the page just received. Example: page 2 with totalCourse 25 gives
                // 20 < 25, so load-more stays on; with total 20 it turns off.
                mBinding.refreshLayout.setEnableLoadmore(mPage * 10 < wpsCourseSearchResultBean.getData().getTotalCourse());
                mPage++;
            });
            mViewModel.loadData(mKeyword, mPage);
        }
    }

    private void jumpSearchCourseResult() {
        ControlSoftInput.hideSoftInput(WpsSearchResultActivity.this);
        Intent intent = new Intent(mContext, MyCourseSearchActivity.class);
        intent.putExtra("my_search_course", mKeyword);
        startActivity(intent);
        // Finishing here means that leaving the new search screen does not return to these old
        // results.
        finish();
    }

}
