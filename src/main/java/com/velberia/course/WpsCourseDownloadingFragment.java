/*
 * Shows the in-progress downloads from DBManage and re-reads them every 1000 ms, because each
 * loadData call cancels the pending run of mRunnable and posts it again. onCreate starts and binds
 * DownloadServices, and the DownloadBinder received in the connection drives start, pause,
 * pauseAll and delete. After each action the pending poll is cancelled and loadData runs at once.
 * The bottom button offers start all while no row has status 2, and pause all otherwise. onDestroy
 * removes the pending poll and unbinds.
 */
package com.velberia.course;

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
import com.velberia.cet.v10.viewholder.BaseBindingViewHolder;
import com.velberia.comui.KToast;
import com.velberia.databinding.FragmentCourseDownloadedBinding;
import com.velberia.databinding.ItemWpsDownloadingCourseBinding;
import com.velberia.download.DownloadServices;
import com.velberia.course.download.bean.DownloadingBean;
import com.velberia.fragment.BaseFragment;
import com.velberia.sqlite.DBManage;

import java.util.ArrayList;
import java.util.List;

public class WpsCourseDownloadingFragment extends BaseFragment {

    private FragmentCourseDownloadedBinding mBinding;
    private DataAdapter mAdapter;
    private List<DownloadingBean> mList = new ArrayList<>();
    /**
     * Created once on the first loadData and reused, so removeCallbacks can find and cancel the
     * same instance.
     */
    private Runnable mRunnable;
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so polls
     * run on that thread.
     */
    private Handler mHandler = new Handler();

    private IDownloadCourseCountChange mOnCountChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() instanceof IDownloadCourseCountChange) {
            mOnCountChangeListener = ((IDownloadCourseCountChange) getActivity());
        }
        // Starting the service as well as binding it keeps it running after this fragment unbinds.
        Intent startIntent = new Intent(getActivity(), DownloadServices.class);
        getActivity().startService(startIntent);
        // Binding completes asynchronously, so downloadBinder stays null until onServiceConnected
        // runs.
        getActivity().bindService(startIntent, downLoadConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = new com.velberia.databinding.FragmentCourseDownloadedBindingImpl(null, inflater.inflate(R.layout.fragment_course_downloaded, container, false));
        // Same layout as the finished list, switched to its downloading variant by this flag.
        mBinding.setIsDownloading(true);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new DataAdapter();
        mBinding.recyclerView.setAdapter(mAdapter);

        loadData();
    }

    /**
     * Replaces the list with the current downloading rows, updates the bottom button, refreshes
     * the adapter and the host's space line, then schedules the next run.
     */
    private void loadData() {
        mList.clear();
        List<DownloadingBean> videoList = DBManage.getInstance(KApp.getApplication()).getAllDownloadingList();
        mList.addAll(videoList);

        checkEmpty();

        mAdapter.notifyDataSetChanged();

        if (mRunnable == null) {
            mRunnable = () -> loadData();
        }
        if (mOnCountChangeListener != null) {
            mOnCountChangeListener.refreshSpace();
        }
        // Removing before posting keeps at most one poll pending, and each call, including those
        // from clicks, restarts the 1000 ms wait.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 1000);
    }

    private void checkEmpty() {
        if (mList.isEmpty()) {
            mBinding.llEmpty.setVisibility(View.VISIBLE);
            mBinding.llButton.setVisibility(View.GONE);
            mHandler.removeCallbacks(mRunnable);
        } else {
            mBinding.llEmpty.setVisibility(View.GONE);
            mBinding.llButton.setVisibility(View.VISIBLE);

            // status 2: downloading
            boolean isAllPause = true;
            // The button offers start all when no row has status 2, whatever the other rows'
            // statuses are; a single row in status 2 is enough to switch it to pause all.
            for (DownloadingBean downloadingBean : mList) {
                if (downloadingBean.status == 2) {
                    isAllPause = false;
                    break;
                }
            }

            if (isAllPause) {
                mBinding.tvButton.setText("全部开始");
                mBinding.ivButton.setImageResource(R.drawable.library_icon_large_download);
                // Restarts every row with its stored fields plus the content of the first content
                // row DBManage returns for its course, then reloads so the button label follows
                // the new statuses.
                mBinding.llButton.setOnClickListener(v -> {
                    for (DownloadingBean downloadingBean : mList) {
                        downloadBinder.start(downloadingBean.courseId,
                                downloadingBean.chapterId,
                                downloadingBean.courseTitle,
                                downloadingBean.videoUrl, downloadingBean.chapterTitle,
                                downloadingBean.teacherName,
                                DBManage.getInstance(mContext).getDownloadContentList(downloadingBean.courseId).get(0).content, null);
                    }
                    mHandler.removeCallbacks(mRunnable);
                    loadData();
                });
            } else {
                mBinding.tvButton.setText("全部暂停");
                mBinding.ivButton.setImageResource(R.drawable.library_course_download_paurse_all);
                mBinding.llButton.setOnClickListener(v -> {
                    // Pauses every download through the binder, then reloads at once instead of
                    // waiting for the next poll.
                    downloadBinder.pauseAll();
                    mHandler.removeCallbacks(mRunnable);
                    loadData();
                });
            }
        }
    }

    class DataAdapter extends RecyclerView.Adapter<BaseBindingViewHolder> {

        @NonNull
        @Override
        public BaseBindingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_wps_downloading_course, parent, false));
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

    class ItemViewHolder extends BaseBindingViewHolder<ItemWpsDownloadingCourseBinding, DownloadingBean> {


        public ItemViewHolder(ItemWpsDownloadingCourseBinding binding) {
            super(binding);
        }

        @Override
        public void onBind(DownloadingBean downloadingBean) {

            mBinding.tvCourseTitle.setText(downloadingBean.courseTitle);
            mBinding.tvSubTitle.setText(downloadingBean.teacherName + "·" + downloadingBean.chapterTitle);
            // Statuses 2 and 4 keep the progress bar visible; 3, 5 and any other value hide it,
            // and a value not listed here still gets a text.
            if (downloadingBean.status == 4) {
                mBinding.tvProgress.setText("等待缓存...");
                mBinding.progressBar.setVisibility(View.VISIBLE);
            } else if (downloadingBean.status == 3) {
                mBinding.tvProgress.setText("已暂停，点击继续");
                mBinding.progressBar.setVisibility(View.INVISIBLE);
            } else if (downloadingBean.status == 5) {
                mBinding.tvProgress.setText("下载失败，点击继续");
                mBinding.progressBar.setVisibility(View.INVISIBLE);
            }else if(downloadingBean.status == 2) {
                mBinding.tvProgress.setText("已下载" + downloadingBean.progress + "%");
                mBinding.progressBar.setVisibility(View.VISIBLE);
            }else {
                mBinding.tvProgress.setText("未知错误，点击继续");
                mBinding.progressBar.setVisibility(View.INVISIBLE);
            }

            // Divides the stored percentage by 100, so a progress of 45 is passed as 0.45.
            mBinding.progressBar.setProgress(downloadingBean.progress / 100f);

            // A tap pauses a row in status 2 by its video URL and starts a row in any other status
            // with the same arguments as start all. Taps made before the service is bound do
            // nothing.
            mBinding.getRoot().setOnClickListener(view -> {
                if (downloadBinder != null) {
                    if (downloadingBean.status == 2) {
                        downloadBinder.pause(downloadingBean.videoUrl);
                    } else {
                        downloadBinder.start(downloadingBean.courseId,
                                downloadingBean.chapterId,
                                downloadingBean.courseTitle,
                                downloadingBean.videoUrl, downloadingBean.chapterTitle,
                                downloadingBean.teacherName,
                                DBManage.getInstance(mContext).getDownloadContentList(downloadingBean.courseId).get(0).content, null);
                    }
                    mHandler.removeCallbacks(mRunnable);
                    loadData();
                }
            });
            // Deletes the download by course, chapter and video URL through the binder, then
            // reloads the list at once.
            mBinding.ivDelete.setOnClickListener(v -> {
                downloadBinder.delete(downloadingBean.courseId,
                        downloadingBean.chapterId,
                        downloadingBean.videoUrl);
                mHandler.removeCallbacks(mRunnable);
                loadData();
                KToast.show(mContext,"课程已删除");
            });
            mBinding.executePendingBindings();
        }
    }

    /**
     * Cancels the pending poll before unbinding; because the service was also started, unbinding
     * does not stop it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mRunnable);
        getActivity().unbindService(downLoadConnection);
    }

    /**
     * Set in onServiceConnected and used by every start, pause and delete action in the list.
     */
    protected DownloadServices.DownloadBinder downloadBinder;

    private ServiceConnection downLoadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when DownloadServices returns its DownloadBinder from onBind in
            // the same process.
            downloadBinder = (DownloadServices.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

}
