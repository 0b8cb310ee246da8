/*
 * Screen that lists the videos of one course, shows their offline download progress, and lets the
 * user download, cancel or delete each one, or clear every cached video at once. The video list
 * comes from the local database; if that is empty, it is fetched through CourseDataManager and
 * read from the database again. CourseVideoDownLoadManager reports progress and results through a
 * callback into mDownloadPercent, which the inner adapter reads and prunes on each bind. Each
 * row's button text stands for the download state: the adapter sets it from the manager's state,
 * and the click handler picks its action by comparing that text with the state strings.
 */
package com.velberia.daka;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CourseCacheProgressView;
import com.velberia.course.CourseVideoDownLoadManager;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnLoadNetCourseDataComplete;
import com.velberia.sqlite.DBManage;
import com.velberia.util.CourseDataManager;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DakaCourseVideoCacheActivity extends BaseActivity {
    private List<CourseVideoBean> list = new ArrayList<CourseVideoBean>();

    private String courseId;
    private MyAdapter adapter;
    private static final String TAG = "DakaCourseVideoCacheActivity";
    /**
     * Progress and state reported by the download callbacks, keyed by video URL. Entries are
     * created on the first callback and removed by the adapter once a final state is seen, or when
     * a download is cancelled.
     */
    private Map<String, DownLoadBean> mDownloadPercent;

    /**
     * Time of the last throttled list refresh in milliseconds; -1 means no refresh has happened
     * yet.
     */
    private long mLastUpdateTime = -1;
    private Context mContext;
    private Handler mHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.daka_activity_course_video_cache);
        mHandler = new Handler();

        Button button = (Button) findViewById(R.id.common_title_bar_right_button);
        button.setText(R.string.clear_cache);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirm action empties the progress map, sets every listed video to state -1
                // (the "can download" value in DownLoadBean) and clears its cache through
                // NetCatch.
                MyDailog.makeDialog(mContext, "清理课程所有缓存数据", new Runnable() {
                    public void run() {
                        if (mDownloadPercent != null) {
                            mDownloadPercent.clear();
                        }

                        for (CourseVideoBean bean : list) {
                            if (mCourseVideoDownLoadManager != null) {
                                mCourseVideoDownLoadManager.changeVideoDownloadState(bean.videoUrl, -1);
                            }
                            NetCatch.getInstance().clearCourseCache(bean.videoUrl, Const.COURSE_VIDEO_CACHE);
                        }

                        // The refresh, toast and "course_clear_cache" broadcast go through
                        // runOnUiThread, so they run on the main thread whichever thread MyDailog
                        // runs the action on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show(getBaseContext(), R.string.course_video_clear_success);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                sendLocalBroadcast(new Intent("course_clear_cache"));
                            }
                        });
                    }
                }, null);
            }

        });

        setTitle(R.string.course_cache);

        // The manager and progress map are set up before the adapter exists; the callbacks check
        // adapter for null, so early progress is stored without a refresh.
        initDownloadManager();

        ListView listview = (ListView) findViewById(R.id.list_view);
        adapter = new MyAdapter();
        courseId = getIntent().getStringExtra("course_id");
        // The adapter reads the list field on every call, so swapping in a new list here or in
        // loadData shows up on the next notifyDataSetChanged.
        list = DBManage.getInstance(KApp.getApplication()).getCourseVideoList(courseId);
        if (list == null || list.size() == 0) {
            loadData();
        }
        listview.setAdapter(adapter);
        mDownLoadImageView = (ImageView) findViewById(R.id.download_image_view);
    }

    private ImageView mDownLoadImageView;

    private CourseVideoDownLoadManager mCourseVideoDownLoadManager;

    /**
     * Starts the download service and registers the one progress listener. The listener creates a
     * DownLoadBean lazily for any URL it hears about, so callbacks for videos not yet shown are
     * still recorded.
     */
    private void initDownloadManager() {
        mCourseVideoDownLoadManager = CourseVideoDownLoadManager.getInstance();
        mCourseVideoDownLoadManager.startService();
        mDownloadPercent = new HashMap<String, DownLoadBean>();

        /**
         * 视频下载进度接口
         */
        mCourseVideoDownLoadManager.setIVideoDownloadProgressInterface(new CourseVideoDownLoadManager.IVideoDownloadProgressInterface() {
            @Override
            public void downloadProgress(String videoUrl, int downLoadPercent) {
                //刷新下载进度
                if (mDownloadPercent != null) {
                    if (mDownloadPercent.get(videoUrl) == null) {
                        DownLoadBean item = new DownLoadBean();
                        mDownloadPercent.put(videoUrl, item);
                    }

                    //更新进度
                    mDownloadPercent.get(videoUrl).downLoadPercent = downLoadPercent;
                    // The first progress callback refreshes at once; after that a refresh happens
                    // only when more than 1000 ms have passed. For example, callbacks at 0, 400
                    // and 1200 ms refresh at 0 and 1200. The percent is stored every time, so the
                    // next refresh shows the latest value.
                    if (adapter != null) {//优化处理
                        if (mLastUpdateTime == -1) {
                            adapter.notifyDataSetChanged();
                            mLastUpdateTime = System.currentTimeMillis();
                        } else {
                            long now = System.currentTimeMillis();
                            if (now - mLastUpdateTime > 1000) {
                                mLastUpdateTime = now;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void downLoadResult(String videoUrl, int downLoadState) {
                //下载完成,刷新下载列表

                if (mDownloadPercent.get(videoUrl) == null) {
                    DownLoadBean item = new DownLoadBean();
                    mDownloadPercent.put(videoUrl, item);
                }
                mDownloadPercent.get(videoUrl).downLoadState = downLoadState;

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    /**
     * Progress record for one video. downLoadState starts at -1; any other value tells the adapter
     * the download has reached a final or new state and the record can go.
     */
    private class DownLoadBean {
        public int downLoadState = -1; //-1:可以下载 ; 0:全部下载 1:等待下载 2:正在下载 3:下载暂停
        public int downLoadPercent = 0;
    }


    /**
     * Result 0 reloads the list from the database and refreshes; any other result shows the
     * network alert. The loading view is hidden in both cases.
     */
    private void loadData() {
        CourseDataManager.getInstance().startDakaLoadData(courseId, new IOnLoadNetCourseDataComplete() {
            @Override
            public void onComplete(int result) {

                if (result == 0) {
                    list = DBManage.getInstance(KApp.getApplication()).getCourseVideoList(courseId);
                    adapter.notifyDataSetChanged();
                } else {
                    showError();
                }
                stopLoad();
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When coming back with a connection while the network alert is still up, the alert is
        // hidden and the load is retried with the loading view shown.
        if (Utils.isNetConnectNoMsg(this)) {
            View alertLayout = findViewById(R.id.yd_alert_network);
            if (alertLayout.getVisibility() == View.VISIBLE) {
                alertLayout.setVisibility(View.GONE);
                loadData();
                startLoad();
            }
        }
    }

    private void startLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
    }

    private void stopLoad() {
        findViewById(R.id.loading_layout).setVisibility(View.GONE);
    }

    /**
     * Shows the network alert overlay, whose button does different things depending on whether a
     * connection exists when the error is shown.
     */
    private void showError() {
        final View alertLayout = findViewById(R.id.yd_alert_network);
        alertLayout.setClickable(true);

        TextView refreshText = (TextView) alertLayout
                .findViewById(R.id.alert_network_text);
        Button refreshBtn = (Button) alertLayout
                .findViewById(R.id.alert_network_btn);

        // With a connection the button retries the load; without one it opens the system settings.
        if (Utils.isNetConnectNoMsg(getBaseContext())) {
            refreshText
                    .setText(R.string.yd_no_data_refresh);
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                    startLoad();
                }
            });
            refreshBtn
                    .setText(R.string.alert_network_refreshing_btn_text);
        } else {// no net
            refreshText.setText(R.string.not_found_net);
            refreshBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startSettings(KApp.getApplication());
                }
            });
            refreshBtn.setText(R.string.alert_network_checksetting_btn_text);

        }

        alertLayout.findViewById(R.id.main)
                .setVisibility(View.VISIBLE);
        alertLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Binds one row per course video. The progress bar comes from mDownloadPercent, and the button
     * text comes from the manager's current state for the video URL.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(DakaCourseVideoCacheActivity.this).inflate(
                        R.layout.daka_course_video_cache_list_item, null);

            }

            final CourseVideoBean bean = list.get(position);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText(bean.title);
            TextView size = (TextView) view.findViewById(R.id.size);
            size.setText(bean.videoSize);

            CourseCacheProgressView progressBar = (CourseCacheProgressView) view.findViewById(R.id.progress_bar);
            // The bar is reset first so a recycled row never shows another video's progress.
            progressBar.setProgress(0);
            if (mDownloadPercent.get(bean.videoUrl) != null) {
                //不能下载的时候清除进度
                if (mDownloadPercent.get(bean.videoUrl).downLoadState != -1) {
                    progressBar.setProgress(0);
                    mDownloadPercent.remove(bean.videoUrl); // 到了这里为了节约内存，这个对应的进度log记录就可以删除了
                } else {
                    progressBar.setProgress(mDownloadPercent.get(bean.videoUrl).downLoadPercent);
                }
            }
            progressBar.postInvalidate();

            final Button btnDownload = (Button) view.findViewById(R.id.download_btn);
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the button's text at tap time: download, delete or
                    // cancel. Other texts, such as waiting or paused, do nothing.
                    if (mContext.getString(R.string.course_video_download_state_download).equals(btnDownload.getText())) {//点击下载
                        if (!Utils.isNetConnect(mContext)) {
                            return;
                        }

                        // Without any connection the tap is ignored. On a non-Wi-Fi connection the
                        // user must confirm before the download starts.
                        if (!Utils.isWifiConnected(mContext)) {
                            String title = mContext.getString(R.string.wx_alert);
                            String message = mContext.getString(R.string.wifi_download);
                            MyDailog.makeDialog(mContext, message, new Runnable() {
                                @Override
                                public void run() {
                                    // The confirmed start is posted through mHandler, which was
                                    // created in onCreate and so runs on the main thread, where
                                    // the button text is changed. State 2 means downloading. If
                                    // the manager refuses, a "please wait" toast is shown.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mCourseVideoDownLoadManager.changeVideoDownloadState(bean.videoUrl, 2)) {
                                                btnDownload.setText(mContext.getString(R.string.course_video_download_state_cancel));
                                            } else {
                                                KToast.show(mContext, "启动下载中，请稍等");
                                            }
                                        }
                                    });
                                }
                            }, null);
                        } else {
                            if (mCourseVideoDownLoadManager.changeVideoDownloadState(bean.videoUrl, 2)) {
                                btnDownload.setText(mContext.getString(R.string.course_video_download_state_cancel));
                                ImageLoader.getInstances().displayImage(bean.imageUrl, mDownLoadImageView);
                            } else {
                                KToast.show(mContext, "启动下载中，请稍等");
                            }
                        }
                    } else if (mContext.getString(R.string.course_video_download_state_delete).equals(btnDownload.getText())) {//点击删除
                        // Deleting the cached file runs on a new thread; the button reset and the
                        // "course_clear_cache" broadcast then go back to the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                NetCatch.getInstance().clearCourseCache(bean.videoUrl, Const.COURSE_VIDEO_CACHE);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnDownload.setText(mContext.getString(R.string.course_video_download_state_download));
                                        sendLocalBroadcast(new Intent("course_clear_cache"));
                                    }
                                });
                            }
                        }).start();
                    } else if (mContext.getString(R.string.course_video_download_state_cancel).equals(btnDownload.getText())) {//点击取消
                        // Cancelling sets the state to -1. Only if the manager accepts is the
                        // button reset and the stored progress dropped, so the bar goes back to
                        // empty on the next bind.
                        if (mCourseVideoDownLoadManager.changeVideoDownloadState(bean.videoUrl, -1)) {
                            btnDownload.setText(mContext.getString(R.string.course_video_download_state_download));//已取消，等待下载
                            //已取消，那么进度也要清除
                            if (mDownloadPercent != null) {
                                mDownloadPercent.remove(bean.videoUrl);
                            }
                        } else {
                            KToast.show(mContext, "取消中，请稍等");
                        }

                    }
                }
            });
            // This sets the button text from the manager's state on every bind, so text written by
            // the click handlers lasts only until the next refresh. 0 is fully downloaded, -1 not
            // downloaded, 1 queued, 2 downloading and 3 paused.
            int state = mCourseVideoDownLoadManager.checkVideoDownloadState(bean.videoUrl);
            //不同状态做按钮显示到操作
            switch (state) {
                case 0: {//已全部下载
                    btnDownload.setText(mContext.getString(R.string.course_video_download_state_delete));
                    break;
                }
                case -1: {//文件未下载到下载
                    btnDownload.setText(mContext.getString(R.string.course_video_download_state_download));
                    break;
                }
                case 1: {//文件在等待到队列中
                    btnDownload.setText(mContext.getString(R.string.course_video_download_state_waiting));
                    break;
                }
                case 2: {//文件正在下载
                    btnDownload.setText(mContext.getString(R.string.course_video_download_state_cancel));
                    break;
                }
                case 3: {//文件暂停下载
                    btnDownload.setText(mContext.getString(R.string.course_video_download_state_pause));
                    break;
                }
            }
            // Tapping the row closes the screen only when the button shows the delete text, that
            // is when the video is fully downloaded.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //已全部下载时点击条目关闭页面
                    if (mContext.getString(R.string.course_video_download_state_delete).equals(btnDownload.getText())) {
                        finish();
                    }
                }
            });
            return view;
        }
    }

}
