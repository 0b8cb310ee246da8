/*
 * Shows the user's purchased courses page by page and, when none come back, an empty-state block
 * with recommended courses. Each response from WpsMyCourseViewModel's LiveData reaches one
 * observer, which sets whether load-more stays on and appends adapters to the shared
 * ConcatAdapter. A load-more pull raises mPage and requests again. A local "buy_success" broadcast
 * resets mPage and swaps in an empty ConcatAdapter. The observer, the load-more listener and the
 * receiver all share mPage, and the observer reads it to tell the first page from later ones.
 */
package com.velberia.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.adapter.MemberPromotionAdapter;
import com.velberia.course.bean.WpsMyCourseBean;
import com.velberia.course.home.CourseHomeAdapter;
import com.velberia.course.home.CourseItemType;
import com.velberia.course.home.bean.CourseHomeTitleData;
import com.velberia.course.home.bean.CourseHomeType13Data;
import com.velberia.course.home.bean.OperationVoListBean;
import com.velberia.databinding.ActivityWpsMyCourseBinding;
import com.velberia.course.databinding.ItemWpsMyCourseBinding;
import com.velberia.util.ImageLoaderUtils;
import com.velberia.util.ThemeUtil;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen listing purchased courses, paged DEFAULT_SIZE at a time; each response appends adapters
 * to one ConcatAdapter, so later pages stack below earlier ones.
 */
public class WpsMyCourseActivity extends BaseActivity {

    private ActivityWpsMyCourseBinding mBinding;
    private WpsMyCourseViewModel mViewModel;
    /**
     * One-based page number. The observer compares it with DEFAULT_PAGE to decide first-page-only
     * work such as the promotion header and the no-record view, so it must be set before loadData
     * sends the request.
     */
    private int mPage = DEFAULT_PAGE;
    private static final int DEFAULT_PAGE = 1;
    private static final int DEFAULT_SIZE = 10;

    private BuyReceiver mReceiver;

    /**
     * The observer reads this field each time a response arrives, so once BuyReceiver replaces it,
     * new pages go into the new adapter.
     */
    private ConcatAdapter mergeAdapter = new ConcatAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wps_my_course);
        setTitleV11("已购课程");

        //缓存按钮
        addRightTools(new ButtonBuilder(mContext)
                .setIcon(R.drawable.library_icon_large_download)
                .setText("缓存", ThemeUtil.getThemeColor(mContext, R.attr.color_18))
                .setOnItemClickListener(view -> WpsCourseDownloadActivity.startActivity(mContext))
                .build());

        mViewModel = new ViewModelProvider(this).get(WpsMyCourseViewModel.class);
        // Each emission is one page. It ends the load-more spinner and then decides whether paging
        // stays on and which adapters to append.
        mViewModel.getLiveData().observe(this, wpsMyCourseBean -> {
            mBinding.refreshLayout.finishLoadmore();
            boolean haveMore = false;
            // A missing bean or data turns paging off. The no-record view only appears on page 1,
            // so rows from earlier pages stay visible when a later page fails.
            if (wpsMyCourseBean == null || wpsMyCourseBean.getData() == null) {
                if (mPage == DEFAULT_PAGE) {
                    mBinding.noRecord.setVisibility(View.VISIBLE);
                }
                mBinding.refreshLayout.setEnableLoadmore(false);
            } else {
                WpsMyCourseBean.DataBean.MyCoursePageVoBean myCoursePageVo = wpsMyCourseBean.getData().getMyCoursePageVo();
                // More pages are assumed while the items requested so far are fewer than the total,
                // e.g. page 2 with size 10 and total 20 gives 20 < 20, which is false, so no
                // further request is made and paging is disabled.
                haveMore = myCoursePageVo != null && mPage * DEFAULT_SIZE < myCoursePageVo.getTotal();
                mBinding.refreshLayout.setEnableLoadmore(haveMore);
                // Course rows are shown only when the total is positive and the list is non-empty.
                // Any other response takes the else branch, which turns paging off whatever
                // haveMore was.
                if (myCoursePageVo != null && myCoursePageVo.getTotal() > 0 && myCoursePageVo.getList() != null && myCoursePageVo.getList().size() > 0) {
                    // The promotion banner is added only with page 1, so it sits above the first
                    // batch and is not repeated for each page.
                    if (wpsMyCourseBean.getData().getOperationInfo() != null && mPage == DEFAULT_PAGE) {
                        MemberPromotionAdapter memberPromotionAndroidAdapter = new MemberPromotionAdapter(wpsMyCourseBean.getData().getOperationInfo());
                        mergeAdapter.addAdapter(memberPromotionAndroidAdapter);
                    }
                    // There is one DataAdapter per page. ConcatAdapter shows its children in the
                    // order they were added, so page n follows page n-1.
                    DataAdapter dataAdapter = new DataAdapter(myCoursePageVo.getList());
                    mergeAdapter.addAdapter(dataAdapter);
                } else {
                    mBinding.refreshLayout.setEnableLoadmore(false);
                    WpsMyCourseBean.DataBean.RecommendCourseVoBean recommendCourseVo = wpsMyCourseBean.getData().getRecommendCourseVo();
                    List<OperationVoListBean> operationVoList = null;
                    // The empty-state row is added only when a recommendation block came back. The
                    // adapters then appear in call order: empty row, title, promotion,
                    // recommendation cards.
                    if (null != recommendCourseVo) {
                        operationVoList = recommendCourseVo.getOperationVoList();
                        NoDataAdapter noDataAdapter = new NoDataAdapter();
                        mergeAdapter.addAdapter(noDataAdapter);
                    }
                    // The title is added only when there is at least one recommendation, so a
                    // heading never appears over nothing.
                    if (operationVoList != null && !operationVoList.isEmpty()) {
                        CourseHomeTitleData titleData = new CourseHomeTitleData();
                        titleData.setTitle("推荐课程");
                        CourseHomeAdapter titleAdapter = new CourseHomeAdapter(WpsMyCourseActivity.this);
                        titleAdapter.setData(Collections.singletonList(titleData));
                        mergeAdapter.addAdapter(titleAdapter);
                    }
                    if (wpsMyCourseBean.getData().getOperationInfo() != null) {
                        MemberPromotionAdapter memberPromotionAndroidAdapter = new MemberPromotionAdapter(wpsMyCourseBean.getData().getOperationInfo());
                        mergeAdapter.addAdapter(memberPromotionAndroidAdapter);
                    }
                    if (operationVoList != null && !operationVoList.isEmpty()) {
                        // Each recommendation is wrapped one-to-one in a CourseHomeType13Data, the
                        // item type handed to CourseHomeAdapter.
                        List<CourseItemType> itemsList = new ArrayList<>();
                        for (OperationVoListBean bean : operationVoList) {
                            CourseHomeType13Data item = new CourseHomeType13Data();
                            item.setOperationVoListBean(bean);
                            itemsList.add(item);
                        }
                        CourseHomeAdapter bottomAdapter = new CourseHomeAdapter(WpsMyCourseActivity.this);
                        bottomAdapter.setData(itemsList);
                        mergeAdapter.addAdapter(bottomAdapter);
                    }
                }
            }
        });
        // The first request for page 1 goes out here. Its result only reaches the list through the
        // observer above.
        loadData();
        mBinding.courseListview.setAdapter(mergeAdapter);
        mBinding.refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // The increment comes before loadData, so the request and the observer see the same
            // page. Example: after page 1 with total 25, a pull asks for page 2, and 2*10 < 25
            // keeps load-more on.
            mPage = mPage + 1;
            loadData();
        });

        mReceiver = new BuyReceiver();
        IntentFilter filter = new IntentFilter("buy_success");
        // Registered through BaseActivity's local-broadcast helper and unregistered in onDestroy,
        // so the receiver lives exactly as long as the activity.
        registerLocalBroadcast(mReceiver, filter);

    }

    /**
     * On a purchase, the list restarts from page one in a fresh ConcatAdapter so old pages are not
     * shown twice.
     */
    class BuyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("buy_success")) {
                // Resetting to page 1 first makes the observer treat the reply as a first page,
                // with banner and no-record handling. Without it, the count would continue from
                // the old page.
                mPage = DEFAULT_PAGE;
                loadData();
                mergeAdapter = null;
                // The fresh adapter drops all old pages from the view. The page-1 reply then
                // appends into it because the observer reads the field when the reply arrives.
                mergeAdapter = new ConcatAdapter();
                mBinding.courseListview.setAdapter(mergeAdapter);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(mReceiver);
    }

    private void loadData() {
        // Always sends the current mPage with a fixed size of DEFAULT_SIZE (10).
        mViewModel.loadData(mPage, DEFAULT_SIZE);
    }

    /**
     * Inner (non-static) class, so binding can use the activity's mContext and fragment manager.
     */
    private class MyCourseHolder extends RecyclerView.ViewHolder {
        ItemWpsMyCourseBinding binding;

        public MyCourseHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void onBind(WpsMyCourseBean.DataBean.MyCoursePageVoBean.ListBean bean) {
            ImageLoaderUtils.loadImageWithRoundedCorners2(
                    binding.ivAvatar,
                    bean.getTeacherImage(),
                    Utils.dip2px(mContext, 4)
            );
            // learnPercent is used as a fraction: 0.456 times 100 is 45.6, which the cast
            // truncates to 45, shown as "已学习45%".
            binding.tvAlreadyLearn.setText("已学习" + (int) (bean.getLearnPercent() * 100.0) + "%");
            binding.tvTitle.setText(bean.getTitle());
            binding.tvTeacherName.setText("老师 " + bean.getTeacherName());
            // INVISIBLE rather than GONE keeps the slot's space, so rows with and without
            // courseware line up.
            binding.llDownload.setVisibility(TextUtils.isEmpty(bean.getResource()) ? View.INVISIBLE : View.VISIBLE);

            binding.llDownload.setOnClickListener(e -> {
                //点击弹出课件弹窗
                CourseWareDialogFragment.newInstance(bean.getResource()).show(getSupportFragmentManager(), "");
            });

            binding.getRoot().setOnClickListener(view -> {
                //跳转课程详情页面 CourseDetailActivity
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                // The course is identified to CourseDetailActivity only by its id under the key
                // "courseId".
                intent.putExtra("courseId", bean.getId());
                startActivity(intent);
            });
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show the previous course.
            binding.executePendingBindings();
        }
    }

    /**
     * Shows one page's course list. It keeps the list reference it was given and reads its size
     * for the item count.
     */
    private class DataAdapter extends RecyclerView.Adapter<MyCourseHolder> {
        private List<WpsMyCourseBean.DataBean.MyCoursePageVoBean.ListBean> list;

        public DataAdapter(List<WpsMyCourseBean.DataBean.MyCoursePageVoBean.ListBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public MyCourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_wps_my_course, parent, false);
            return new MyCourseHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyCourseHolder holder, int position) {
            holder.onBind(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private class NoDataHolder extends RecyclerView.ViewHolder {

        public NoDataHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Supplies exactly one fixed row from the no-data layout and binds nothing into it.
     */
    private class NoDataAdapter extends RecyclerView.Adapter<NoDataHolder> {

        @NonNull
        @Override
        public NoDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_course_no_data_layout, parent, false);
            return new NoDataHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull NoDataHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 1;
        }

    }
}
