/*
 * Lists downloaded courses, plus one summary row for downloads still in progress, in a
 * RecyclerView, and lets the user select rows and delete them. loadData asks the course-module
 * callback for the in-progress count and the finished chapters, looks up teacher data in Room for
 * each course, and rebuilds a ConcatAdapter from an AllDownloadingAdapter and a DataAdapter. mList
 * and mAllDownloadContentList are filled in the same order, so index i refers to the same course
 * in both; onDelete and row clicks rely on this. Selection is held in ObservableBoolean flags, and
 * checkCount turns them into a count, the select-all state and the delete-button state.
 */
package com.velberia.course.cache;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.IDownloadCourseCountChange;
import com.velberia.course.IDownloadCourseOperation;
import com.velberia.course.R;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.DownloadListDao;
import com.velberia.course.database.dao.TeacherDao;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.databinding.FragmentCourseDownloadedBinding;
import com.velberia.course.databinding.ItemCourseCacheAllDownloadingLayoutBinding;
import com.velberia.course.databinding.ItemCourseLabelBinding;
import com.velberia.course.databinding.ItemWpsDownloadCourseBinding;
import com.velberia.course.download.bean.DownloadContentBean;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.model.DownloadTeacherData;
import com.velberia.course.ui.list.CourseJumpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseDownloadedFragment extends BaseFragment implements IDownloadCourseOperation {

    /**
     * Item binding set in onCreateView; loadData, checkEmpty and refreshSpace all use it, so they
     * must not run before the view exists.
     */
    private FragmentCourseDownloadedBinding mBinding;
    /**
     * Read once from the arguments in onCreate and never changed in this class; the Cancel and
     * edit buttons ask the host activity to switch modes instead.
     */
    private boolean mIsCheckMode = false;
    /**
     * One entry per DownloadContentBean, in the same order as mAllDownloadContentList; cleared and
     * refilled by each loadData, and read directly by DataAdapter.
     */
    private List<DownloadTeacherData> mList = new ArrayList<>();
    private List<DownloadContentBean> mAllDownloadContentList;
    /**
     * Finished chapters, each carrying a courseId and chapterId; their course ids, duplicates
     * included, are what loadData sends to getDownloadContentList.
     */
    private List<DownloadFinishVideoBean> mAllDownloadFinishList;
    /**
     * Null whenever nothing is downloading; loadData resets it before each rebuild, so the
     * selection helpers check for null first.
     */
    private AllDownloadingAdapter downloadingAdapter;
    /**
     * Set only when the host activity implements IDownloadCourseCountChange; otherwise checkCount
     * reports to no one.
     */
    private IDownloadCourseCountChange mOnCountChangeListener;


    /**
     * Stores the mode under "isSelectedMode", the same key onCreate reads back.
     */
    public static CourseDownloadedFragment newInstance(boolean isSelectedMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelectedMode", isSelectedMode);
        CourseDownloadedFragment courseDownloadedFragment = new CourseDownloadedFragment();
        courseDownloadedFragment.setArguments(bundle);
        return courseDownloadedFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof IDownloadCourseCountChange) {
            mOnCountChangeListener = (IDownloadCourseCountChange) getActivity();
        }

        // Expects the arguments written by newInstance.
        mIsCheckMode = getArguments().getBoolean("isSelectedMode");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_downloaded, container, false);
        return mBinding.getRoot();
    }

    public boolean isEditMode() {
        return mIsCheckMode;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Check mode drives both the data-binding layout and the title-bar buttons chosen below.
        mBinding.setIsEditMode(mIsCheckMode);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mBinding.titleBar.setTitle(getContext(), "下载");

        if (mIsCheckMode) {
            // In check mode the bar shows a Cancel button and hides the back button; Cancel asks
            // CourseDownloadActivity to leave check mode.
            mBinding.titleBar.addOperaView(new ButtonBuilder(getContext()).setText("取消", getResources().getColor(R.color.color_3))
                    .setOnItemClickListener(v -> {
                        if (getActivity() instanceof CourseDownloadActivity) {
                            ((CourseDownloadActivity) getActivity()).switchFragment(false);
                        }
                    }).build());
            mBinding.titleBar.findViewById(R.id.btn_back).setVisibility(View.GONE);
        } else {
            // The edit icon enters check mode only when at least one row exists; otherwise it
            // shows a toast and stays put.
            mBinding.titleBar.addOperaView(new ButtonBuilder(getContext()).setIcon(R.drawable.library_icon_50_edit).setOnItemClickListener(v -> {

                        if (!hasData()) {
                            KToast.show(getContext(), "暂无下载项");
                            return;
                        }

                        if (getActivity() instanceof CourseDownloadActivity) {
                            ((CourseDownloadActivity) getActivity()).switchFragment(true);
                        }

                    })
                    .build());
        }

        mBinding.btnCourseSelectAll.setOnClickListener(v -> onSelectAll());

        mBinding.btnCourseDelete.setOnClickListener(v -> onDelete());
        mBinding.btnCancelAll.setOnClickListener(v -> onCancelAll());

        // The isSelectAll flag is true when the select-all action should be offered, that is, when
        // not everything is selected; check mode starts with nothing selected.
        if (isEditMode()) {
            mBinding.setIsSelectAll(true);
        } else {
            mBinding.setIsSelectAll(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume rebuilds the list after returning from other screens, such as the
        // downloading page.
        loadData();
    }

    private boolean hasData() {
        // Counts items across the ConcatAdapter, so the downloading row alone makes this true.
        return mBinding.recyclerView.getAdapter() != null && mBinding.recyclerView.getAdapter().getItemCount() > 0;
    }

    /**
     * Rebuilds the whole list each time; every course and the downloading row come back unchecked,
     * so earlier selections are dropped.
     */
    public void loadData() {

        if (!mIsCheckMode) {
            // 刷新容量
            refreshSpace();
        }

        ICourseModuleMigrationTempCallback iCourseModuleMigrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
        // With no callback the method returns after the space refresh and leaves the current
        // adapter and error page as they were.
        if (iCourseModuleMigrationTempCallback == null) {
            return;
        }

        ConcatAdapter concatAdapter = new ConcatAdapter();
        int downloadingCount = iCourseModuleMigrationTempCallback.getAllDownloadingCount();
        // Cleared before rebuilding so the selection helpers never act on the previous adapter's
        // row.
        downloadingAdapter = null;
        // In-progress downloads are shown as one summary row holding the count, not one row per
        // download.
        if (downloadingCount > 0) {
            DownloadingData downloadingData = new DownloadingData();
            downloadingData.count = downloadingCount;
            downloadingAdapter = new AllDownloadingAdapter(mIsCheckMode, Collections.singletonList(downloadingData));
            concatAdapter.addAdapter(downloadingAdapter);
        }

        // 再加载下载完成的
        mAllDownloadFinishList = iCourseModuleMigrationTempCallback.getAllDownloadFinishList();
        // One id per finished chapter, so a course with three finished chapters contributes its id
        // three times.
        String[] courseIds = new String[mAllDownloadFinishList.size()];
        for (int i = 0; i < mAllDownloadFinishList.size(); i++) {
            courseIds[i] = mAllDownloadFinishList.get(i).courseId;
        }
        mAllDownloadContentList = iCourseModuleMigrationTempCallback.getDownloadContentList(courseIds);

        // The list is cleared in place because DataAdapter reads this same list object.
        mList.clear();
        Gson gson = new Gson();
        TeacherDao teacherDao = CourseRoomDatabase.getInstance(getContext()).teacherDao();
        for (DownloadContentBean downloadContentBean : mAllDownloadContentList) {
            // 拿到老师信息
            String teacherStr = gson.toJson(teacherDao.getTeacherById(downloadContentBean.courseId));
            DownloadTeacherData downloadTeacherData = gson.fromJson(teacherStr, DownloadTeacherData.class);
            // Each row gets its own unchecked flag, shared with the row binding so checking a box
            // updates the model.
            ObservableBoolean isItemChecked = new ObservableBoolean(false);
            downloadTeacherData.isChecked = isItemChecked;
            mList.add(downloadTeacherData);
        }
        // The course section is added only when there are courses, so an empty list adds no empty
        // adapter.
        if (!mList.isEmpty()) {
            concatAdapter.addAdapter(new DataAdapter());
        }

        mBinding.recyclerView.setAdapter(concatAdapter);
        concatAdapter.notifyDataSetChanged();

        // Passing the count avoids asking the callback again for the in-progress total.
        checkEmpty(downloadingCount);

    }

    /**
     * Shows the no-data page only when both the downloading count and the course list are empty;
     * in check mode it also asks the activity to leave check mode, since there is nothing left to
     * select.
     */
    private void checkEmpty(int downloadingCount) {
        ErrorPage errorPage = mBinding.getRoot().findViewById(R.id.ui_error_page_id);
        if (downloadingCount == 0 && mList.isEmpty()) {
            errorPage.setVisibility(View.VISIBLE);
            errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA);

            if (isEditMode()) {
                if (getActivity() instanceof CourseDownloadActivity) {
                    ((CourseDownloadActivity) getActivity()).switchFragment(false);
                }
            }


        } else {
            errorPage.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes every checked course chapter by chapter, then the in-progress downloads if their row
     * is checked, then reloads and clears the selection.
     */
    @Override
    public void onDelete() {

        ICourseModuleMigrationTempCallback iCourseModuleMigrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
        if (iCourseModuleMigrationTempCallback == null) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            boolean isChecked = mList.get(i).isChecked.get();
            if (isChecked) {
                // The course id comes from mAllDownloadContentList at the same index as the
                // checked row, which works because loadData fills both lists in one loop.
                String courseId = mAllDownloadContentList.get(i).courseId;
                // Every finished chapter of the course is removed from the callback's downloading
                // and finished stores, and its cached media files are deleted.
                for (DownloadFinishVideoBean finishVideoBean : mAllDownloadFinishList) {
                    if (courseId.equals(finishVideoBean.courseId)) {
                        iCourseModuleMigrationTempCallback.deleteDownloadingVideo(courseId, finishVideoBean.chapterId);
                        iCourseModuleMigrationTempCallback.deleteDownloadFinishVideo(courseId, finishVideoBean.chapterId);
                        ChapterDownloadList downloadBeanById =
                                CourseRoomDatabase.getInstance(getContext()).downloadListDao().getDownloadBeanById(finishVideoBean.chapterId);
                        // Both cache files are named from the MD5 of the chapter's media URL, one
                        // with the ".w" suffix and one without; each is deleted only if present.
                        File mp4File = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(downloadBeanById.getMediaUrl()) + ".w");
                        if (mp4File.exists()) {
                            mp4File.delete();
                        }
                        File mp4IndexFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(downloadBeanById.getMediaUrl()));
                        if (mp4IndexFile.exists()) {
                            mp4IndexFile.delete();
                        }
                    }
                }
            }
        }

        // Removing the in-progress downloads is handed to CourseDownloadActivity, and only when
        // the summary row is checked.
        if (downloadingAdapter != null) {
            if (downloadingAdapter.canDelete() && getActivity() instanceof CourseDownloadActivity) {
                ((CourseDownloadActivity) getActivity()).deleteAllDownloading();
            }
        }

        // The reload leaves everything unchecked, so the following checkCount reports zero; if
        // nothing remains, checkEmpty has already asked the activity to leave check mode.
        loadData();

        checkCount();
        mBinding.setDeleteEnable(false);
    }

    @Override
    public void onSelectAll() {
        for (DownloadTeacherData data : mList) {
            data.isChecked.set(true);
        }
        if (downloadingAdapter != null) {
            downloadingAdapter.selectAll();
        }
        mBinding.setIsSelectAll(false);
        checkCount();
    }

    /**
     * Mirror of onSelectAll: unchecks all rows and brings back the select-all button.
     */
    public void onCancelAll() {
        for (DownloadTeacherData data : mList) {
            data.isChecked.set(false);
        }
        if (downloadingAdapter != null) {
            downloadingAdapter.cancelAll();
        }
        mBinding.setIsSelectAll(true);
        checkCount();
    }

    /**
     * Counts checked course rows plus one for the checked downloading row; with two of three
     * courses checked and the downloading row checked the count is 3. It then reports the count,
     * sets the select-all state and enables delete when the count is above zero.
     */
    private void checkCount() {
        int checkCount = 0;
        for (DownloadTeacherData data : mList) {
            if (data.isChecked.get()) {
                checkCount += 1;
            }
        }
        if (downloadingAdapter != null) {
            DownloadingData data = downloadingAdapter.getData();
            if (data != null && data.isChecked.get()) {
                checkCount += 1;
            }
        }
        if (mOnCountChangeListener != null) {
            mOnCountChangeListener.onCountChanged(checkCount);
        }

        // Once everything is selected, the select-all button is replaced by cancel-all.
        if (isAllSelected()) {
            mBinding.setIsSelectAll(false);
        } else {
            mBinding.setIsSelectAll(true);
        }

        mBinding.setDeleteEnable(checkCount > 0);
    }

    /**
     * True only when every course row is checked and the downloading row, if present, is checked
     * too; with no courses and no downloading row it returns true.
     */
    private boolean isAllSelected() {
        boolean allChecked = true;
        for (DownloadTeacherData data : mList) {
            boolean isItemChecked = data.isChecked.get();
            if (!isItemChecked) {
                allChecked = false;
                break;
            }
        }
        if (allChecked) {
            if (downloadingAdapter != null) {
                DownloadingData data = downloadingAdapter.getData();
                if (data != null && !data.isChecked.get()) {
                    allChecked = false;
                }
            }
        }
        return allChecked;
    }

    public void refreshSpace() {
        // Shows the size of the course video cache next to the free external storage.
        mBinding.tvSpace.setText(getString(R.string.course_left_space,
                MemorySpaceUtils.getAutoFileOrFilesSize(Const.COURSE_VIDEO_CACHE),
                MemorySpaceUtils.getAvailableExternalMemorySize(mContext)));
    }

    /**
     * Progress updates are dropped when no downloading row exists, for example when the count was
     * zero at the last load.
     */
    public void updateCurrentDownload(String title, int progress, double speed, int state) {
        if (downloadingAdapter != null) {
            downloadingAdapter.update(title, progress, speed, state);
        }
    }

    /**
     * Binds mList directly; loadData replaces the list contents and notifies the whole
     * ConcatAdapter.
     */
    class DataAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {

        @NonNull
        @Override
        public BaseBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder((ItemWpsDownloadCourseBinding) DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_wps_download_course, parent, false));
        }


        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseBindingViewHolder holder, int position) {
            holder.onBind(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

    }

    /**
     * Inner, not static, so it reads the fragment's mIsCheckMode, mList helpers and checkCount;
     * mBinding here resolves to the row's own item binding, whose views such as ivAvatar and
     * tvTitle are used below.
     */
    class ItemViewHolder extends BaseBindingViewHolder<ItemWpsDownloadCourseBinding, DownloadTeacherData> {

        public ItemViewHolder(ItemWpsDownloadCourseBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(DownloadTeacherData data) {
            mBinding.setIsCheckMode(mIsCheckMode);
            mBinding.setIsItemChecked(data.isChecked);

            // The avatar gets rounded corners of 21 and falls back to the default teacher image.
            ImageLoaderUtils.loadImageWithRoundedCorners2(mBinding.ivAvatar, data.image, 21, R.drawable.icon_course_teacher_head_default);
            mBinding.tvTitle.setText(data.courseTitle);
            mBinding.tvTeacherName.setText(data.name);
            mBinding.tvCourseDesc.setText(data.courseDescription);

            ICourseModuleMigrationTempCallback iCourseModuleMigrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
            if (iCourseModuleMigrationTempCallback == null) {
                return;
            }

            // Both the chapter count and the chapter list come from the callback for this course
            // only.
            int downloadFinishBeanCount = iCourseModuleMigrationTempCallback.getDownloadFinishBeanCount(data.courseId);
            List<DownloadFinishVideoBean> downloadFinishBeanList = iCourseModuleMigrationTempCallback.getDownloadFinishList(data.courseId);
            long allSize = 0;

            DownloadListDao downloadListDao = CourseRoomDatabase.getInstance(itemView.getContext()).downloadListDao();
            if (downloadFinishBeanList != null) {
                for (int i = 0; i < downloadFinishBeanList.size(); i++) {
                    DownloadFinishVideoBean downloadFinishVideoBean = downloadFinishBeanList.get(i);
                    ChapterDownloadList downloadBeanById = downloadListDao.getDownloadBeanById(downloadFinishVideoBean.chapterId);
                    // Each finished chapter's media size is looked up in Room by chapter id and
                    // summed.
                    allSize += downloadBeanById.getMediaSize();
                }
            }

            // The sum is multiplied by 1024 * 1024 before formatting, so the sizes are read as
            // megabytes; chapters of 12 and 30 give 42, formatted from 44040192 bytes.
            mBinding.tvTotalCacheSize.setText(MemorySpaceUtils.formatFileSize(allSize * 1024 * 1024));

            mBinding.tvCount.setText("共" + downloadFinishBeanCount + "节");

            // Holders are recycled, so the tags of the last bound course are removed first;
            // otherwise they would pile up.
            mBinding.llTeacherTag.removeAllViews();
            if (!TextUtils.isEmpty(data.labelText)) {

                // Splits on a literal pipe, escaped because split takes a regex; "A||B" gives "A",
                // "" and "B", and the empty piece is skipped, leaving two tags.
                String[] labels = data.labelText.split("\\|");
                if (labels != null && labels.length > 0) {
                    for (int i = 0; i < labels.length; i++) {
                        String label = labels[i];
                        if (!TextUtils.isEmpty(label)) {
                            View labelView = createLabelView(label);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // Tags are spaced by a 5 dp right margin, converted to pixels for this
                            // context.
                            layoutParams.rightMargin = PixelUtils.dpToPx(5.0F, itemView.getContext());
                            mBinding.llTeacherTag.addView(labelView, layoutParams);
                        }
                    }
                }

            }

            // In check mode both the check icon and the whole row toggle the flag, and each toggle
            // updates the counts.
            if (mIsCheckMode) {
                mBinding.ivCheck.setOnClickListener(v -> {
                    data.isChecked.set(!data.isChecked.get());
                    checkCount();
                });
            }

            mBinding.getRoot().setOnClickListener(v -> {

                if (mIsCheckMode) {
                    data.isChecked.set(!data.isChecked.get());
                    checkCount();
                } else {
                    // An expiry value of 1 opens the cached course without a date check; any other
                    // value is compared with the current time in milliseconds, and a past one
                    // shows the expired toast instead.
                    long expireDate = CourseRoomDatabase.getInstance(getContext().getApplicationContext()).expireDao().getExpireDate(data.courseId);

                    if (expireDate == 1) {
                        // The course id is taken from mAllDownloadContentList by this holder's
                        // position, relying on the same index order as mList.
                        CourseJumpHelper.getInstance().jumpToCourseCachedDetail(mContext, mAllDownloadContentList.get(getAdapterPosition()).courseId, data.courseTitle);
                    } else if (System.currentTimeMillis() > expireDate) {
                        KToast.show(getContext(), "您的课程已过期，请续费后使用");
                    } else {
                        CourseJumpHelper.getInstance().jumpToCourseCachedDetail(mContext, mAllDownloadContentList.get(getAdapterPosition()).courseId, data.courseTitle);
                    }
                }
            });


            // Applies the pending binding values at once so the row is complete before it is
            // drawn.
            mBinding.executePendingBindings();

        }

        private View createLabelView(String labelText) {
            // Inflated with no parent; the caller supplies layout params with the margin when
            // adding it.
            ItemCourseLabelBinding itemCourseLabelBinding = DataBindingUtil.inflate(LayoutInflater.from(itemView.getContext()), R.layout.item_course_label, null, false);
            itemCourseLabelBinding.label.setText(labelText);
            return itemCourseLabelBinding.getRoot();
        }
    }

    /**
     * Always built by loadData with a one-item list, which update and canDelete rely on when they
     * read index 0.
     */
    private class AllDownloadingAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {

        private List<DownloadingData> list;
        private boolean isCheckMode;

        public AllDownloadingAdapter(boolean isCheckMode, List<DownloadingData> list) {
            this.list = list;
            this.isCheckMode = isCheckMode;
        }

        @NonNull
        @Override
        public BaseBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DownloadingViewHolder((ItemCourseCacheAllDownloadingLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_course_cache_all_downloading_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseBindingViewHolder holder, int position) {
            holder.onBind(list.get(position));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseBindingViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The superclass call falls back to the full bind; the payload, which is the same
            // DownloadingData passed to notifyItemChanged, is then bound again.
            super.onBindViewHolder(holder, position, payloads);

            if (payloads != null && payloads.size() > 0) {
                holder.onBind((DownloadingData) payloads.get(0));
            }

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Sets the single row's flag and redraws it so the checkbox follows; does nothing on an
         * empty list.
         */
        public void selectAll() {
            if (list != null && !list.isEmpty()) {
                DownloadingData data = list.get(0);
                data.isChecked.set(true);
                notifyDataSetChanged();
            }
        }

        /**
         * Returns the single summary row, or null when the list is empty.
         */
        public DownloadingData getData() {
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            } else {
                return null;
            }
        }

        public void cancelAll() {
            if (list != null && !list.isEmpty()) {
                DownloadingData data = list.get(0);
                data.isChecked.set(false);
                notifyDataSetChanged();
            }
        }

        /**
         * Copies the new progress into the shared row object and passes it as the payload, so only
         * this row is redrawn.
         */
        public void update(String title, int progress, double speed, int state) {
            DownloadingData data = list.get(0);
            data.title = title;
            data.progress = progress;
            data.speed = speed;
            data.state = state;
            notifyItemChanged(0, data);
        }

        public void updateCount(int count) {
            DownloadingData data = list.get(0);
            data.count = count;
            notifyItemChanged(0, data);
        }

        /**
         * True when the summary row is checked; onDelete uses it to decide whether to remove
         * in-progress downloads.
         */
        public boolean canDelete() {
            return list.get(0).isChecked.get();
        }

        private class DownloadingViewHolder extends BaseBindingViewHolder<ItemCourseCacheAllDownloadingLayoutBinding, DownloadingData> {
            public DownloadingViewHolder(ItemCourseCacheAllDownloadingLayoutBinding binding) {
                super(binding);
            }

            @Override
            public void onBind(DownloadingData data) {
                // isCheckMode is the value this adapter was built with, which loadData takes from
                // the fragment.
                mBinding.setIsCheckMode(isCheckMode);

                mBinding.setIsItemChecked(data.isChecked);

                mBinding.setCount(data.count);

                // state 2: downloading
                if (data.state == 2) {
                    // Speed is formatted as a file size per second, and progress is shown only
                    // while state is 2; any other state shows the paused text and hides progress.
                    mBinding.setSpeed(String.format("%s/s", MemorySpaceUtils.formatFileSize(data.speed)));
                    mBinding.setProgress(data.progress);
                    mBinding.tvProgress.setVisibility(View.VISIBLE);
                } else {
                    mBinding.setSpeed("已暂停");
                    mBinding.tvProgress.setVisibility(View.GONE);
                }

                mBinding.setTitle(data.title);

                if (isCheckMode) {
                    mBinding.cbCourseListItem.setOnClickListener(v -> {
                        data.isChecked.set(!data.isChecked.get());
                        checkCount();
                    });
                }

                // In check mode a tap toggles selection; otherwise it opens
                // CourseDownloadingActivity with the row's context.
                mBinding.getRoot().setOnClickListener(v -> {

                    if (isCheckMode) {
                        data.isChecked.set(!data.isChecked.get());
                        checkCount();
                    } else {
                        Intent intent = new Intent(itemView.getContext(), CourseDownloadingActivity.class);
                        ContextCompat.startActivity(itemView.getContext(), intent, null);
                    }
                });

                mBinding.executePendingBindings();
            }
        }
    }


    /**
     * Shared model for the single summary row: count is the number of in-progress downloads, and
     * title, progress, speed and state describe the current one, filled in by update.
     */
    private static class DownloadingData {
        public ObservableBoolean isChecked = new ObservableBoolean(false);
        public int count;
        public int progress;
        public String title;
        public double speed;
        public int state;
    }

}
