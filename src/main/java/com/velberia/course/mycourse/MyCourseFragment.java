/*
 * Shows the user's purchased courses as a paged list; when the first page has none, it shows a
 * no-data header with recommended courses instead. onViewCreated observes the view model's
 * LiveData and requests data only when the concatenated adapter is still empty. Load-more then
 * bumps mPage and requests the next page. Each response appends new adapter sections to the shared
 * mergeAdapter rather than editing existing items. A local "buy_success" broadcast resets the page
 * to 1, reloads and installs a fresh ConcatAdapter so the list is rebuilt. mPage, mergeAdapter and
 * mLastResponse are shared by the observer, the load-more listener and the receiver.
 */
package com.velberia.course.mycourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.course.CourseDetailActivity;
import com.velberia.course.CourseWareDialogFragment;
import com.velberia.course.R;
import com.velberia.course.WpsMyCourseViewModel;
import com.velberia.course.bean.WpsMyCourseBean;
import com.velberia.course.cache.CourseDownloadActivity;
import com.velberia.course.databinding.FragmentMyCourseBinding;
import com.velberia.course.databinding.ItemCourseLabelBinding;
import com.velberia.course.databinding.ItemWpsMyCourseBinding;
import com.velberia.course.home.bean.CourseHomeType13Data;
import com.velberia.course.home.bean.OperationVoListBean;
import com.velberia.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends BaseFragment {

    private static final int DEFAULT_PAGE = 1; // 默认页码
    private static final int DEFAULT_SIZE = 10; // 默认页大小

    private WpsMyCourseViewModel mViewModel; // 数据视图

    /**
     * 1-based; the observer reads it when a response arrives to decide between first-page handling
     * (error page, empty state, promotion) and appending a later page.
     */
    private int mPage = DEFAULT_PAGE; // 页码

    private BuyReceiver mReceiver; // 购买广播接收器

    private FragmentMyCourseBinding mBinding; // 布局Binding

    private ErrorPage errorPage; // 错误占位页

    /**
     * Every response appends sections here in arrival order. Because it is a fragment field, it
     * outlives a destroyed view, and onViewCreated relies on that to skip refetching.
     */
    private ConcatAdapter mergeAdapter = new ConcatAdapter();

    /**
     * Guards against the same response object being handled twice, for example when LiveData
     * replays its latest value to a newly created view's observer, which would otherwise append
     * duplicate sections.
     */
    private WpsMyCourseBean mLastResponse; // 最近一次处理的响应

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so purchases are heard for the
        // fragment's whole life, not only while its view exists.
        mReceiver = new BuyReceiver();
        IntentFilter intentFilter = new IntentFilter("buy_success");
        registerLocalBroadcast(mReceiver, intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_course, container, false);
        mBinding = DataBindingUtil.bind(root);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is the full-screen placeholder for failed first loads, separate from the ErrorPage
        // inside the no-data row.
        errorPage = mBinding.getRoot().findViewById(R.id.ui_error_page_id);

        // Scoped to the fragment, so the view model and its LiveData survive view recreation
        // together with mergeAdapter.
        mViewModel = new ViewModelProvider(this).get(WpsMyCourseViewModel.class);
        mViewModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<WpsMyCourseBean>() {
            @Override
            public void onChanged(WpsMyCourseBean response) {
                // A null response always passes this check, so repeated failures are each handled.
                if (response != null && response == mLastResponse) {
                    return;
                }
                mLastResponse = response;
                // Runs for every new response, success or failure, so the load-more spinner never
                // stays stuck.
                mBinding.refreshLayout.finishLoadMore();
                if (response != null && response.getData() != null) {
                    errorPage.setVisibility(View.GONE);
                    WpsMyCourseBean.DataBean.MyCoursePageVoBean myCoursePageVo = response.getData().getMyCoursePageVo();
                    // Load-more stays on while the pages fetched so far cover less than the
                    // total. For example, page 2 with a total of 25 gives 20 < 25, so it stays
                    // on. With a total of exactly 20 it turns off, so no empty page 3 is asked for.
                    boolean isHasMore = null != myCoursePageVo && mPage * DEFAULT_SIZE < myCoursePageVo.getTotal();
                    mBinding.refreshLayout.setEnableLoadMore(isHasMore);
                    // An empty page after page 1 also lands in the else branch. It only ends paging
                    // there, so no no-data header is appended below courses already shown.
                    if (null != myCoursePageVo && myCoursePageVo.getTotal() > 0 &&
                            null != myCoursePageVo.getList() && myCoursePageVo.getList().size() > 0) {
                        // The promotion is added only with page 1, ahead of the first course
                        // section, so later pages do not repeat it.
                        if (response.getData().getOperationInfo() != null && mPage == 1) {
                            IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                            if (migrationTempCallback != null) {
                                RecyclerView.Adapter newMemberCardDialogAdapter = migrationTempCallback.newMemberPromotionAdapter(response.getData().getOperationInfo());
                                mergeAdapter.addAdapter(newMemberCardDialogAdapter);
                            }
                        }
                        // Each page becomes its own section after the earlier ones; after three
                        // full pages with a promotion, the concat holds four adapters.
                        DataAdapter adapter = new DataAdapter(myCoursePageVo.getList());
                        mergeAdapter.addAdapter(adapter);
                    } else {
                        // This overrides isHasMore, so paging stops here even if the reported
                        // total claims more.
                        mBinding.refreshLayout.setEnableLoadMore(false);
                        if (mPage != DEFAULT_PAGE) {
                            return;
                        }
                        WpsMyCourseBean.DataBean.RecommendCourseVoBean recommendCourseVo = response.getData().getRecommendCourseVo();
                        List<OperationVoListBean> operationVoListBeans = null;
                        if (null != recommendCourseVo) {
                            operationVoListBeans = recommendCourseVo.getOperationVoList();
                            //添加无数据的header
                            mergeAdapter.addAdapter(new NoDataAdapter());
                        }

                        // The title row is appended before the promotion and the recommendation
                        // cards after it. The promotion therefore sits between the title and the
                        // cards.
                        if (null != operationVoListBeans && !operationVoListBeans.isEmpty()) {
                            mergeAdapter.addAdapter(new TitleAdapter());
                        }

                        // Only a first-page response reaches this point, so the promotion section
                        // is added once.
                        if (response.getData().getOperationInfo() != null) {
                            IBaseModuleMigrationTempCallback migrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
                            if (migrationTempCallback != null) {
                                RecyclerView.Adapter newMemberCardDialogAdapter = migrationTempCallback.newMemberPromotionAdapter(response.getData().getOperationInfo());
                                mergeAdapter.addAdapter(newMemberCardDialogAdapter);
                            }
                        }

                        if (null != operationVoListBeans && !operationVoListBeans.isEmpty()) {
                            // Each recommendation is wrapped in a CourseHomeType13Data because
                            // MyCourseRecommendAdapter binds that type.
                            List<CourseHomeType13Data> data = new ArrayList<>();
                            for (OperationVoListBean operationVoList : operationVoListBeans) {
                                CourseHomeType13Data courseHomeType13Data = new CourseHomeType13Data();
                                courseHomeType13Data.setOperationVoListBean(operationVoList);
                                data.add(courseHomeType13Data);
                            }
                            MyCourseRecommendAdapter recommendAdapter = new MyCourseRecommendAdapter(getContext());
                            recommendAdapter.setData(data);
                            mergeAdapter.addAdapter(recommendAdapter);
                        }
                    }
                } else {
                    // A failure on a later page leaves the courses already shown in place and only
                    // stops paging.
                    if (mPage == DEFAULT_PAGE) {
                        errorPage.setVisibility(View.VISIBLE);
                        // The status is picked from connectivity: connected means the server gave
                        // nothing usable, disconnected means a network failure.
                        if (BaseUtils.isNetConnect(getContext())) {
                            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
                        } else {
                            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
                        }
                    }
                    mBinding.refreshLayout.setEnableLoadMore(false);
                }
            }
        });
        // When the view is recreated while sections still exist, the old content is reused instead
        // of being fetched again.
        if (mergeAdapter.getAdapters().isEmpty()) {
            loadData();
        }
        // Attaching the retained mergeAdapter to the new RecyclerView restores whatever was
        // already loaded.
        mBinding.courseListview.setAdapter(mergeAdapter);
        mBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request, so the observer sees the new page number
            // when its response arrives.
            mPage++;
            loadData();
        });
        mBinding.btnMyCourseJumpCache.setOnClickListener(v -> CourseDownloadActivity.startActivity(getContext()));
    }

    private void loadData() {
        // Always requests the current mPage with a page size of DEFAULT_SIZE.
        mViewModel.loadData(mPage, DEFAULT_SIZE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(mReceiver);
    }


    class BuyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("buy_success")) {
                //刷新界面，请求接口数据
                mPage = DEFAULT_PAGE;
                loadData();
                // Replacing the adapter drops every earlier section. The observer appends to
                // whichever adapter this field holds when a response is delivered.
                mergeAdapter = null;
                mergeAdapter = new ConcatAdapter();
                mBinding.courseListview.setAdapter(mergeAdapter);
            }
        }
    }


    /**
     * Renders one page of purchased courses from the list it was given. It keeps a reference to
     * that list rather than copying it.
     */
    private class DataAdapter extends RecyclerView.Adapter<MyCourseHolder> {

        private List<WpsMyCourseBean.DataBean.MyCoursePageVoBean.ListBean> list; // 数据列表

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

    private class MyCourseHolder extends RecyclerView.ViewHolder {

        ItemWpsMyCourseBinding binding;

        public MyCourseHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public void onBind(WpsMyCourseBean.DataBean.MyCoursePageVoBean.ListBean bean) {
            ImageLoaderUtils.loadImageWithRoundedCorners2(binding.ivAvatar, bean.getTeacherImage(), 21, R.drawable.icon_course_teacher_head_default);
            // learnPercent is treated as a fraction and truncated: 0.456 becomes (int) 45.6 = 45,
            // shown as "已学习45%".
            binding.tvAlreadyLearn.setText("已学习" + ((int) (bean.getLearnPercent() * 100)) + "%");
            binding.tvTitle.setText(bean.getTitle());
            binding.tvTeacherName.setText(bean.getTeacherName());
            // A buyFrom of 14 shows a fixed text; any other value shows expireDate formatted as
            // yyyy/MM/dd.
            if (bean.getBuyFrom() == 14) {
                binding.tvTeacherDes.setText("长期有效");
            } else {
                binding.tvTeacherDes.setText(String.format("有效期至:%s", TimeUtils.formatTimeMillis(bean.getExpireDate(), "yyyy/MM/dd")));
            }
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not a
            // courseware resource exists.
            binding.llDownload.setVisibility(TextUtils.isEmpty(bean.getResource()) ? View.INVISIBLE : View.VISIBLE);
            binding.llDownload.setOnClickListener(v -> {
                // The child fragment manager ties the dialog to this fragment's lifecycle.
                CourseWareDialogFragment.newInstance(bean.getResource()).show(getChildFragmentManager(), "");

            });

            binding.getRoot().setOnClickListener(v -> {
                Intent intent = new Intent(mContext, CourseDetailActivity.class);
                intent.putExtra("courseId", bean.getId());
                startActivity(intent);
            });

            List<String> labelTextList = bean.getLabelTextList();
            if (labelTextList == null || labelTextList.isEmpty()) {
                binding.llTeacherTag.setVisibility(View.GONE);
            } else {
                binding.llTeacherTag.setVisibility(View.VISIBLE);
                // Holders are recycled, so labels from a previously bound course must be removed
                // or they would pile up.
                binding.llTeacherTag.removeAllViews();
                for (String s : labelTextList) {
                    // Empty strings are skipped, so a list holding only empty strings leaves the
                    // container visible but empty.
                    if (TextUtils.isEmpty(s)) continue;
                    View labelView = createLabelView(s);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each label gets a 5dp right margin, spacing it from the next.
                    layoutParams.rightMargin = PixelUtils.dpToPx(5f, itemView.getContext());
                    binding.llTeacherTag.addView(labelView, layoutParams);
                }
            }

            // Applies pending bindings immediately so the row is measured with this course's data.
            binding.executePendingBindings();
        }

        private View createLabelView(String text) {
            ItemCourseLabelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()), R.layout.item_course_label, null, false);
            binding.label.setText(text);
            return binding.getRoot();
        }

        private boolean isExpire(long dueTime, long serverTime) {
            if (dueTime == 1) {
                return false;
            }
            // Uses serverTime when connected and the device clock otherwise. Reaching dueTime
            // counts as expired, so equal values return true.
            long localTime = BaseUtils.isNetConnect(itemView.getContext()) ? serverTime : System.currentTimeMillis();
            if (localTime >= dueTime) {
                return true;
            }
            return false;
        }


    }

    /**
     * A single fixed row. Binding does nothing because NoDataHolder configures its content once,
     * in its constructor.
     */
    private class NoDataAdapter extends RecyclerView.Adapter<NoDataHolder> {
        @NonNull
        @Override
        public NoDataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_course_no_data_layout, parent, false);
            return new NoDataHolder(view);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull NoDataHolder holder, int position) {

        }
    }

    private class NoDataHolder extends RecyclerView.ViewHolder {

        public NoDataHolder(@NonNull View itemView) {
            super(itemView);
            // This ErrorPage belongs to the row layout, not to the fragment's full-screen
            // placeholder.
            ErrorPage errorPage = itemView.findViewById(R.id.ui_error_page_id);
            errorPage.setErrorMessage("您还没有购买课程哦");
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);
        }
    }

    /**
     * A single static header row placed above the recommendation cards.
     */
    private class TitleAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_course_recommend_title_layout, parent, false);
            return new TitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
