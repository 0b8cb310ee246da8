/*
 * Lists course downloads in progress, read from the local database, and lets the user pause,
 * resume or delete them through a binder from CourseDownloadServices. onCreate starts and binds
 * the service and uses the activity as an IDownloadCourseCountChange listener when it implements
 * that interface. onViewCreated sets up the adapter and calls loadData, which reloads the list,
 * updates the empty view and the bulk button, notifies the listener and reposts itself every
 * second, so progress is refreshed by polling. Each user action makes a binder call and then
 * reloads at once, and onDestroy stops polling and unbinds.
 */
package com.velberia.course.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.adapter.BaseBindingViewHolder;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.IDownloadCourseCountChange;
import com.velberia.course.download.CourseDownloadServices;
import com.velberia.course.download.bean.DownloadContentBean;
import com.velberia.course.download.bean.DownloadingBean;
import com.velberia.databinding.FragmentCourseDownloadingBinding;
import com.velberia.databinding.ItemWpsDownloadingCourseBinding;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.List;

public class CourseDownloadingFragment extends BaseFragment {

    private FragmentCourseDownloadingBinding mBinding;
    /**
     * Shared by loadData, checkEmpty and the adapter; it is refilled in place so the adapter keeps
     * the same list reference.
     */
    private List<DownloadingBean> mList = new ArrayList<>();
    private DataAdapter mAdapter;
    /**
     * Uses the looper of the thread that creates the fragment, so polling and the database reads
     * run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Created once and reused so that removeCallbacks can match the posted instance.
     */
    private Runnable mRunnable;
    private IDownloadCourseCountChange mOnCountChangeListener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getActivity() instanceof IDownloadCourseCountChange){
            mOnCountChangeListener=(IDownloadCourseCountChange)getActivity();
        }
        Intent intent =new Intent(getActivity(),CourseDownloadServices.class);
        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy.
        getActivity().startService(intent);
        getActivity().bindService(intent,downLoadConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding= DataBindingUtil.inflate(inflater, R.layout.fragment_course_downloading,container,false);
        mBinding.setIsDownloading(true);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new DataAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);
        // This first load also starts the one-second polling loop.
        loadData();
    }

    private void loadData() {
        mList.clear();
        mList.addAll(DBManage.getInstance(KApp.getApplication()).getAllDownloadingList());
        checkEmpty();
        mAdapter.notifyDataSetChanged();
        if(mRunnable == null){
            mRunnable = () -> loadData();
        }
        if(mOnCountChangeListener != null){
            mOnCountChangeListener.refreshSpace();
        }
        // Removing before posting keeps at most one pending reload, so a reload triggered by a
        // click does not start a second loop.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable,1000);
    }

    private void checkEmpty(){
        if(mList.isEmpty()){
            mBinding.llEmpty.setVisibility(View.VISIBLE);
            mBinding.llButton.setVisibility(View.GONE);
            // loadData posts the runnable again after checkEmpty returns, so polling continues
            // while the list is empty.
            mHandler.removeCallbacks(mRunnable);
        }else{
            mBinding.llEmpty.setVisibility(View.GONE);
            mBinding.llButton.setVisibility(View.VISIBLE);
            // Status 2 means downloading; if any item is downloading the button offers pause all,
            // otherwise it offers start all.
            boolean allPaurse=true;
            for (DownloadingBean bean:mList){
                if(bean.status==2){//如果下载信息的状态不是暂停则说明不是全部暂停
                    allPaurse = false;
                    break;
                }
            }
            if(allPaurse){
                mBinding.tvButton.setText("全部开始");
                mBinding.ivButton.setImageResource(R.drawable.library_icon_large_download);
                // The click listeners are replaced on every poll, so they always iterate the
                // current mList.
                mBinding.llButton.setOnClickListener(v->{
                    for (DownloadingBean bean:mList){
                        // Each item restarts with the first stored content entry for its course,
                        // so at least one entry per course is expected.
                        List<DownloadContentBean> contentList=DBManage.getInstance(mContext).getDownloadContentList(bean.courseId);
                        downloadBinder.start(bean.courseId,
                                bean.chapterId,
                                bean.courseTitle,
                                bean.videoUrl,
                                bean.chapterTitle,
                                bean.teacherName,
                                contentList.get(0).content,
                                null);
                    }
                    // Reloads at once so the new states appear without waiting for the next tick.
                    mHandler.removeCallbacks(mRunnable);
                    loadData();
                });
            }else{
                mBinding.tvButton.setText("全部暂停");
                mBinding.ivButton.setImageResource(R.drawable.library_course_download_paurse_all);
                mBinding.llButton.setOnClickListener(v->{
                    downloadBinder.pauseAll();
                    mHandler.removeCallbacks(mRunnable);
                    loadData();
                });

            }
        }
    }

    /**
     * Reads mList directly, so notifyDataSetChanged in loadData is what refreshes it.
     */
    class DataAdapter extends RecyclerView.Adapter<BaseBindingViewHolder>{

        @NonNull
        @Override
        public BaseBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemWpsDownloadingCourseBinding  mItemBinding= DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_wps_downloading_course,parent,false);
            return new ItemViewHolder(mItemBinding);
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

    class ItemViewHolder extends BaseBindingViewHolder<ItemWpsDownloadingCourseBinding,DownloadingBean>{

        public ItemViewHolder(ItemWpsDownloadingCourseBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(DownloadingBean bean) {
            mBinding.tvCourseTitle.setText(bean.courseTitle);
            mBinding.tvSubTitle.setText(bean.teacherName+"·"+bean.chapterTitle);

            // Status codes: 4 is waiting, 3 paused, 5 failed and 2 downloading, and any other
            // value is shown as an unknown error; the progress bar is visible only for 4 and 2.
            if(bean.status==4){//等待缓存
                mBinding.tvProgress.setText("等待缓存...");
                mBinding.progressBar.setVisibility(View.VISIBLE);
            }else if(bean.status==3){
                mBinding.tvProgress.setText("已暂停，点击继续");
                mBinding.progressBar.setVisibility(View.INVISIBLE);
            }else if(bean.status==5){
                mBinding.tvProgress.setText("下载失败，点击继续");
                mBinding.progressBar.setVisibility(View.INVISIBLE);
            }else if(bean.status==2){//开始缓存
                mBinding.tvProgress.setText("已下载"+bean.progress+"%");
                mBinding.progressBar.setVisibility(View.VISIBLE);
            }else{
                mBinding.tvProgress.setText("未知错误，点击继续");
                mBinding.progressBar.setVisibility(View.INVISIBLE);
            }
            // Progress is stored as a percentage and the bar takes a fraction, e.g. 45 becomes
            // 0.45.
            mBinding.progressBar.setProgress((float) bean.progress/100.0f);

            // A tap pauses a downloading item by its video URL and restarts an item in any other
            // state; taps do nothing until the service has connected.
            mBinding.getRoot().setOnClickListener(v->{
                if(downloadBinder!=null){
                    if(bean.status==2){
                        downloadBinder.pause(bean.videoUrl);
                    }else{
                        List<DownloadContentBean> contentList=DBManage.getInstance(mContext).getDownloadContentList(bean.courseId);

                        downloadBinder.start(
                                bean.courseId,
                                bean.chapterId,
                                bean.courseTitle,
                                bean.videoUrl,
                                bean.chapterTitle,
                                bean.teacherName,
                                contentList.get(0).content,
                                null);
                    }
                    mHandler.removeCallbacks(mRunnable);
                    loadData();
                }
            });

            mBinding.ivDelete.setOnClickListener(v->{
                // Deletes by course, chapter and video URL, then reloads so the row disappears at
                // once.
                downloadBinder.delete(bean.courseId,bean.chapterId,bean.videoUrl);
                mHandler.removeCallbacks(mRunnable);
                loadData();
                KToast.show(mContext,"课程已删除");
            });
            // Applies pending binding changes now rather than on the next frame.
            mBinding.executePendingBindings();
        }
    }
    /**
     * Stays null until onServiceConnected assigns the service's binder.
     */
    protected CourseDownloadServices.DownloadBinder downloadBinder;
    private ServiceConnection downLoadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            downloadBinder = (CourseDownloadServices.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops before the service is unbound.
        mHandler.removeCallbacks(mRunnable);
        getActivity().unbindService(downLoadConnection);
    }
}
