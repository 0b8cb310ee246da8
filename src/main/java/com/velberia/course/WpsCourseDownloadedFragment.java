/*
 * Lists the courses that have finished downloads. loadData reads the finished video rows, looks up
 * their content rows by course id, and turns each content row's teacher record into a
 * DownloadTeacherData with a fresh unchecked flag. The isSelectedMode argument picks what a tap
 * does: in check mode a tap toggles the row and reports the checked count to the host through
 * IDownloadCourseCountChange; otherwise it opens the cached course detail, and the bottom button
 * opens the operation activity. onDelete and onSelectAll act on the checked rows. Both position
 * lookups rely on mList staying index-aligned with mAllDownloadContentList.
 */
package com.velberia.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.cet.v10.viewholder.BaseBindingViewHolder;
import com.velberia.comui.KToast;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.TeacherDao;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.detail.DownloadTeacherData;
import com.velberia.course.list.CourseJumpHelper;
import com.velberia.databinding.FragmentCourseDownloadedBinding;
import com.velberia.course.databinding.ItemWpsDownloadCourseBinding;
import com.velberia.course.download.bean.DownloadContentBean;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.fragment.BaseFragment;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.ImageLoaderUtils;
import com.velberia.util.MD5Calculator;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WpsCourseDownloadedFragment extends BaseFragment implements IDownloadCourseOperation {

    private FragmentCourseDownloadedBinding mBinding;
    private DataAdapter mAdapter;

    private boolean mIsCheckMode = false;//区分点击逻辑是 点击多选选择 or 点击跳转

    /**
     * Built in loadData from mAllDownloadContentList in the same order, so index i in both lists
     * is the same course.
     */
    private List<DownloadTeacherData> mList = new ArrayList<>();
    private List<DownloadFinishVideoBean> mAllDownloadFinishList;
    private List<DownloadContentBean> mAllDownloadContentList;

    /**
     * The flag is stored under "isSelectedMode" and read back in onCreate, so the fragment must be
     * built here or given the same argument.
     */
    public static WpsCourseDownloadedFragment newInstance(boolean isCheckMode){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelectedMode",isCheckMode);
        WpsCourseDownloadedFragment downloadFragment = new WpsCourseDownloadedFragment();
        downloadFragment.setArguments(bundle);
        return downloadFragment;
    }

    private IDownloadCourseCountChange mOnCountChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the host does not implement the interface, count and space updates are simply
        // skipped.
        if(getActivity() instanceof IDownloadCourseCountChange){
            mOnCountChangeListener = ((IDownloadCourseCountChange)getActivity());
        }
        mIsCheckMode = getArguments().getBoolean("isSelectedMode");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares its layout with the downloading list; isDownloading false selects this page's
        // variant of it.
        mBinding = new com.velberia.databinding.FragmentCourseDownloadedBindingImpl(null, inflater.inflate(R.layout.fragment_course_downloaded,container,false));
        mBinding.setIsDownloading(false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DataAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);

        loadData();

        mBinding.llButton.setVisibility(mIsCheckMode?View.GONE:View.VISIBLE);

        mBinding.llButton.setOnClickListener(v -> {
            WpsCourseDownloadOperationActivity.startActivity(mContext);
        });

        // Starts the host's selected count at zero.
        if(mOnCountChangeListener!=null){
            mOnCountChangeListener.onCountChanged(0);
        }

    }

    /**
     * Rebuilds the list from the databases on the calling thread. It runs from onViewCreated,
     * onResume and onDelete, and every run clears any selection because each row gets a new false
     * flag.
     */
    private void loadData() {

        mAllDownloadFinishList = DBManage.getInstance(KApp.getApplication()).getAllDownloadFinishList();

        // Gathers the course id of every finished row before asking for their content rows; for
        // example, rows for courses A, A and B give [A, A, B].
        String[] ids = new String[mAllDownloadFinishList.size()];
        for(int i=0;i<mAllDownloadFinishList.size();i++){
            ids[i] = mAllDownloadFinishList.get(i).courseId;
        }

        mAllDownloadContentList = DBManage.getInstance(KApp.getApplication()).getDownloadContentList(ids);

        mList.clear();


        Gson gson = new Gson();
        TeacherDao teacherDao = CourseRoomDatabase.getInstance(getContext()).teacherDao();
        for(DownloadContentBean d:mAllDownloadContentList){
           // Serializing the Room teacher entity to JSON and parsing it back copies its fields
           // into a DownloadTeacherData by matching JSON names.
           DownloadTeacherData t = gson.fromJson(
                   gson.toJson(teacherDao.getTeacherById(d.courseId)),
                   DownloadTeacherData.class);
            t.isChecked = new ObservableBoolean(false);
           mList.add(t);
        }
        mAdapter.notifyDataSetChanged();

        checkEmpty();

        // The host's space line is redrawn after every reload, including the one that follows a
        // delete.
        if(mOnCountChangeListener!=null) mOnCountChangeListener.refreshSpace();
    }

    private void checkEmpty() {
        // An empty list hides the bottom button in either mode; otherwise its visibility follows
        // the check mode, as set in onViewCreated.
        if(mList.isEmpty()){
            mBinding.llEmpty.setVisibility(View.VISIBLE);
            mBinding.llButton.setVisibility(View.GONE);
        }else {
            mBinding.llEmpty.setVisibility(View.GONE);
            mBinding.llButton.setVisibility(mIsCheckMode?View.GONE:View.VISIBLE);
        }
    }

    class DataAdapter extends RecyclerView.Adapter<BaseBindingViewHolder>{

        @NonNull
        @Override
        public BaseBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.item_wps_download_course,parent,false));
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

    class ItemViewHolder extends BaseBindingViewHolder<ItemWpsDownloadCourseBinding,DownloadTeacherData>{

        public ItemViewHolder(ItemWpsDownloadCourseBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(DownloadTeacherData detailList) {


            mBinding.setIsCheckMode(mIsCheckMode);
            // Passing the ObservableBoolean itself lets the row's check state follow later set
            // calls, such as those from onSelectAll, without a rebind.
            mBinding.setIsItemChecked(detailList.isChecked);

            ImageLoaderUtils.loadImageWithRoundedCorners2(
                    mBinding.ivAvatar, detailList.image,
                    Utils.dip2px(mBinding.getRoot().getContext(),4));
            mBinding.tvTitle.setText(detailList.courseTitle);
            mBinding.tvTeacherName.setText("老师 " + detailList.name);
            mBinding.tvCount.setText("共"+detailList.courseCount+"节");

            // The listener is set again on every bind so it acts on the item this recycled row now
            // shows.
            mBinding.getRoot().setOnClickListener(v -> {
                if(mIsCheckMode){
                    detailList.isChecked.set(!detailList.isChecked.get());
                    checkCount();
                }else {
                    // The course id comes from mAllDownloadContentList at the adapter position,
                    // which relies on its index alignment with mList.
                    CourseJumpHelper.getInstance().jumpToCourseCachedDetail(
                            mContext,
                            mAllDownloadContentList.get(getAdapterPosition()).courseId,
                            detailList.courseTitle
                    );
                }
            });
            // Applies the bindings now so a recycled row does not show the previous item's values
            // for a frame.
            mBinding.executePendingBindings();
        }
    }

    /**
     * For each checked index, takes the course id from the aligned content row. For every finished
     * row of that course, it deletes the downloading and finished database rows and the cached
     * video files. Afterwards loadData rebuilds the list with nothing checked, so checkCount
     * reports 0 to the host.
     */
    @Override
    public void onDelete() {//从 fragment 中删除数据

        for(int i=0;i<mList.size();i++){
            if(mList.get(i).isChecked.get()){
                String courseId = mAllDownloadContentList.get(i).courseId;
                for (DownloadFinishVideoBean downloadFinishVideoBean : mAllDownloadFinishList) {

                    if (courseId.equals(downloadFinishVideoBean.courseId)) {

                        DBManage.getInstance(KApp.getApplication().getApplicationContext())
                                .deleteDownloadingVideo(courseId, downloadFinishVideoBean.chapterId);
                        DBManage.getInstance(KApp.getApplication().getApplicationContext())
                                .deleteDownloadFinishVideo(courseId, downloadFinishVideoBean.chapterId);

                        // The Room download entry for the chapter supplies the media URL that
                        // names the cache files.
                        ChapterDownloadList bean =  CourseRoomDatabase
                                .getInstance(KApp.getApplication())
                                .downloadListDao()
                                .getDownloadBeanById(downloadFinishVideoBean.chapterId);

                        // Both cache names come from the MD5 of the media URL: with hash H, the
                        // files H.w and H are removed if present.
                        File videoFile = new File(
                                Const.COURSE_VIDEO_CACHE,
                                MD5Calculator.calculateMD5(bean.getMediaUrl()) + ".w");
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }

                        File videoFile2 = new File(Const.COURSE_VIDEO_CACHE,
                                MD5Calculator.calculateMD5(bean.getMediaUrl()));
                        if (videoFile2.exists()) {
                            videoFile2.delete();
                        }
                    }
                }
            }
        }
        loadData();
        checkCount();
        KToast.show(mContext,"课程已删除");
    }

    /**
     * Setting each ObservableBoolean updates the bound rows directly, so only the count has to be
     * pushed to the host.
     */
    @Override
    public void onSelectAll() {
        for(DownloadTeacherData t:mList){
            t.isChecked.set(true);
        }
        checkCount();
    }

    /**
     * Counts the checked rows and passes the number to the host if there is one; for example, 2
     * checked out of 5 gives 2.
     */
    private void checkCount() {
        int c=0;
        for(DownloadTeacherData t:mList){
            if(t.isChecked.get()) c++;
        }
        if(mOnCountChangeListener!=null){
            mOnCountChangeListener.onCountChanged(c);
        }
    }

    /**
     * Reloading on resume shows any rows that changed while this screen was not in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
