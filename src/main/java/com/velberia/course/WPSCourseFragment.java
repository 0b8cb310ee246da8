/*
 * Builds a course screen from two chained ViewModel loads. loadData clears mList and asks
 * WpsCourseViewModel for the banner. The banner observer appends the banner, if present, and only
 * then requests the column data. The column observer appends the columns and hands mList to
 * WpsAdapter. WpsAdapter picks a holder from each item's getItemType: 1 becomes a carousel, and
 * every other type becomes a column row with a pager and a link to WpsMoreCourseActivity. The
 * fragment loads when its view is created and the device is online; otherwise it shows a
 * no-network view whose refresh callback reloads.
 */
package com.velberia.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adapter.CourseCarouseAdapter;
import com.velberia.comui.CarouselViewNoMoveImage;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.course.view.WpsViewPager;
import com.velberia.dailyfollow.followpractice.adapter.BaseRecyclerAdapter;
import com.velberia.dailyfollow.followpractice.holder.BaseRecyclerHolder;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportFragment;
import com.velberia.oraltraining.adapter.MultipleType;
import com.velberia.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WPSCourseFragment extends MvpSupportFragment {
    private static final String TAG = "WPSCourseFragment";
    private WpsCourseViewModel wpsCourseViewModel;
    private RecyclerView recyclerView;
    private NoNetHintLinearLayout noNetHintLinearLayout;
    private WpsAdapter wpsAdapter;
    private View loading;
    /**
     * Filled in order by the two observers and cleared by loadData. The adapter receives this same
     * list object on every column result.
     */
    private List<MultipleType> mList;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wps_course_layout;
    }

    @Override
    protected void onInitView() {
        mList = new ArrayList<>();
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh reruns the whole banner-then-columns chain.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        noNetHintLinearLayout = rootView.findViewById(R.id.wps_course_column_no_net_view);
        loading = rootView.findViewById(R.id.loading_layout);
        recyclerView = rootView.findViewById(R.id.wps_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        wpsAdapter = new WpsAdapter(getContext());
        recyclerView.setAdapter(wpsAdapter);
        wpsCourseViewModel = ViewModelProviders.of(this).get(WpsCourseViewModel.class);
        wpsCourseViewModel.getCourseBannerLiveData().observe(this, headerBean -> {
            // The refresh indicator stops when the banner result arrives, before the columns have
            // loaded.
            finishRefresh();
            if (headerBean != null) {
                mList.add(headerBean);
            }
            // Columns are requested only from here, after any banner result including null, so a
            // banner always precedes the columns in mList.
            wpsCourseViewModel.getColumnsData();
        });
        wpsCourseViewModel.getCourseColumnLiveData().observe(this, wpsCourseBeans -> {
            // The loading and no-network views hide on every column result, even an empty one, and
            // the adapter then gets whatever mList holds.
            loading.setVisibility(View.GONE);
            noNetHintLinearLayout.setVisibility(View.GONE);
            if (wpsCourseBeans != null && wpsCourseBeans.size() > 0) {
                mList.addAll(wpsCourseBeans);
            }
            wpsAdapter.setData(mList);
        });
    }

    private void finishRefresh() {
        // The guard skips finishing when no pull-refresh is running, as on the first load or a
        // retry. finishRefresh(0) stops with no delay.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(0);
        }
    }

    @Override
    protected void onLoadRemoteData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first load checks connectivity; the refresh and retry paths call loadData
        // directly.
        if (Utils.isNetConnect(getContext())) {
            loadData();
        } else {
            showNoNetView();
        }
    }

    private void loadData() {
        loading.setVisibility(View.VISIBLE);
        // Clearing before the banner request keeps a reload from duplicating items.
        mList.clear();
        wpsCourseViewModel.getBannerData();
    }

    public void showNoNetView() {
        if (noNetHintLinearLayout != null) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(1);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    loadData();
                }
            });
        }
    }

    private class WpsAdapter extends BaseRecyclerAdapter<MultipleType> {
        public WpsAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseRecyclerHolder<MultipleType> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Items whose getItemType returns 1 get a carousel, and WpsBannerHolder casts them to
            // WpsCourseBannerBean. Every other type gets a column row and is cast to
            // WpsCourseBean.
            if (viewType == 1) {
                CarouselViewNoMoveImage carouselView = new CarouselViewNoMoveImage(getContext());
                RelativeLayout.LayoutParams bannerLp = (RelativeLayout.LayoutParams) carouselView.mViewPager.getLayoutParams();
                // Banner height is (window width − 27.54dp) / 2.69, truncated. For example, a
                // 1080px window at density 3 gives about (1080 − 83) / 2.69 ≈ 370px.
                bannerLp.height = (int) ((KApp.getApplication().getWindowWidth() - Utils.dip2px(KApp.getApplication(), 27.54F)) / 2.69);
                carouselView.mViewPager.setLayoutParams(bannerLp);
                carouselView.mViewPager.setPageMargin(Utils.dip2px(getContext(), 13.77F));
                // With clipping off, pages may draw outside the pager's bounds, so neighbouring
                // pages can show beside the 13.77dp margin.
                carouselView.mViewPager.setClipChildren(false);
                carouselView.mViewPager.setClipToPadding(false);
                return new WpsBannerHolder(carouselView);
            } else {
                View itemView = LayoutInflater.from(context).inflate(R.layout.holder_wps_course_info_layout, parent, false);
                return new WpsCourseInfoHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerHolder<MultipleType> holder, int position) {
            holder.onBind(position, getDatas().get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return getDatas().get(position).getItemType();
        }

        private class WpsBannerHolder extends BaseRecyclerHolder<MultipleType> {
            private CarouselViewNoMoveImage carouselView;

            public WpsBannerHolder(View itemView) {
                super(itemView);
                carouselView = (CarouselViewNoMoveImage) itemView;
            }

            @Override
            public void onBind(@NonNull int position, @NonNull MultipleType modle) {
                WpsCourseBannerBean model = (WpsCourseBannerBean) modle;
                // A new carousel adapter is built on every bind from the banner's headBeanList,
                // and the adapter position is passed along.
                CourseCarouseAdapter carouselAdapter = new CourseCarouseAdapter(getActivity(), model.headBeanList, 1, position);
                carouselView.initViewPage(carouselAdapter);
            }
        }

        private class WpsCourseInfoHolder extends BaseRecyclerHolder<MultipleType> {
            private WpsViewPager viewPager;
            private TextView tv_tile;
            private View more_view;

            public WpsCourseInfoHolder(View itemView) {
                super(itemView);
                viewPager = itemView.findViewById(R.id.wps_course_info_view_pager);
                // Keeps one page on each side of the current page alive in the column pager.
                viewPager.setOffscreenPageLimit(1);
                tv_tile = itemView.findViewById(R.id.tv_wps_course_title);
                more_view = itemView.findViewById(R.id.view_wps_course_more);
            }

            @Override
            public void onBind(@NonNull int position, @NonNull MultipleType modle) {
                WpsCourseBean model = (WpsCourseBean) modle;
                tv_tile.setText(model.getColumnTitle());
                viewPager.setData(model);
                // The click listener is replaced on every bind and captures this model, so a
                // recycled row opens the current column's id.
                more_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(itemView.getContext(), WpsMoreCourseActivity.class);
                        intent.putExtra("columnId", model.getColumnId());
                        itemView.getContext().startActivity(intent);
                    }
                });
            }

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This fragment uses no presenter; its data comes from WpsCourseViewModel.
        return null;
    }

}
