/*
 * Base activity for a course's chapter download screen. On creation it starts and binds the
 * download service, and once connected it registers a listener whose callbacks are posted to
 * mHandler and turned into adapter row updates by media URL. Subclasses supply the stored
 * downloading tasks and call onDataLoaded with the chapter list; that restarts tasks left
 * downloading or waiting, fills the adapter and derives the batch button state (download all,
 * pause all, all cached) passed back through onAllCachedButtonStatus. Item clicks toggle one
 * chapter between paused and downloading after network, URL, storage and cache checks.
 */
package com.velberia.course.cache;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.R;
import com.velberia.course.download.CourseDownloadServices;
import com.velberia.course.download.OnDownloadListener;
import com.velberia.course.download.bean.DownloadingBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.List;

public abstract class CacheDownloadWrapper extends BaseActivity {

    private static final String TAG = CacheDownloadWrapper.class.getSimpleName();

    /**
     * Registered with the binder on connection and set to null in onDestroy after being cancelled,
     * so a connection that arrives later registers nothing.
     */
    private DownloadListenerImpl downloadListener = new DownloadListenerImpl();
    /**
     * Holds the Rx subscriptions from resuming tasks and checking the cached state; it is disposed
     * in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected CourseDownloadServices.DownloadBinder downloadBinder;

    /**
     * Batch button states; the last computed one is kept in currentButtonStatus for subclasses.
     */
    protected static final int DOWNLOAD_ALL = 0;
    protected static final int PAUSE_ALL = 1;
    protected static final int ALL_CACHED = 2;

    protected int currentButtonStatus = DOWNLOAD_ALL;
    protected CourseDownloadAdapter downloadAdapter;


    /**
     * Flattens the stored download records into single beans and restarts only those with status 2
     * (downloading) or 4 (waiting), delivering them on the main thread. It calls downloadBinder
     * directly, so it relies on onServiceConnected having set it.
     */
    private void resumeDownloadingTask() {
        getDownloadingObservable()
                .flatMap((Function<List<DownloadingBean>, ObservableSource<DownloadingBean>>) Observable::fromIterable)
                .filter(bean -> bean.status == 2 || bean.status == 4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DownloadingBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(DownloadingBean bean) {
                        downloadBinder.start(bean.courseId, bean.chapterId, bean.courseTitle, bean.videoUrl, bean.chapterTitle, bean.teacherName, null, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the stored-task stream ends the whole resume and only
                        // shows a toast.
                        KToast.show(getApplicationContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public abstract Observable<List<DownloadingBean>> getDownloadingObservable();

    private ServiceConnection downLoadConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own DownloadBinder class, which is how an
            // in-process bound service hands out its interface.
            downloadBinder = (CourseDownloadServices.DownloadBinder) service;
            if (downloadListener != null) {
                downloadBinder.registerDownloadListener(downloadListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动并绑定下载服务
        Intent downloadServiceIntent = new Intent(this, CourseDownloadServices.class);
        // Starting the service as well as binding it keeps the service running after this activity
        // unbinds, so downloads can continue once the screen is gone.
        startService(downloadServiceIntent);
        bindService(downloadServiceIntent, downLoadConnection, BIND_AUTO_CREATE);
        compositeDisposable.clear();

        downloadAdapter = new CourseDownloadAdapter(this);
    }

    /**
     * A null list is ignored entirely, so neither task resume nor the button update happens. Task
     * resume runs before the adapter gets the list, and the button state is computed from the list
     * just set.
     */
    protected void onDataLoaded(List<? extends ICourseDownloadData> downloadList) {
        if (downloadList == null) {
            return;
        }
        resumeDownloadingTask();

        downloadAdapter.setData(downloadList);
        checkAllCached();
    }

    protected List<ICourseDownloadData> getChapterDownloadList() {
        return downloadAdapter == null ? null : downloadAdapter.getDatas();
    }

    /**
     * 检查是否已经全部缓存完成，如果全部缓存完成需要标记全部缓存完成，否则检查是否可以全部下载
     */
    private void checkAllCached() {
        // An empty or missing list leaves the button untouched; all() over no items would report
        // true and wrongly select the all-cached state.
        List<ICourseDownloadData> dataList = getChapterDownloadList();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        // With no scheduler given, fromIterable and all() run synchronously here, so the button
        // state is set before checkAllCached returns.
        Flowable.fromIterable(dataList)
                .all(ICourseDownloadData::isMediaCached)
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(Boolean allCached) {
                        if (allCached) {
                            currentButtonStatus = ALL_CACHED;
                            onAllCachedButtonStatus(ALL_CACHED);
                        } else {
                            // Not every chapter is cached, so the result now depends on whether
                            // any remaining chapter is active.
                            checkCanDownloadAll(dataList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failing check falls back to showing download all, and
                        // currentButtonStatus is not changed.
                        onAllCachedButtonStatus(DOWNLOAD_ALL);

                    }
                });

    }

    /**
     * 检查是否可以全部下载
     *
     * @param dataList
     */
    private void checkCanDownloadAll(List<ICourseDownloadData> dataList) {
        //1、过滤掉已经缓存的章节
        //2、存在下载中或等待中的章节时显示全部暂停，否则显示全部下载
        Observable.fromIterable(dataList)
                .filter(nativeCourseChapter -> !nativeCourseChapter.isMediaCached())
                .any(nativeCourseChapter -> isAllReady(nativeCourseChapter.downloadStatus()))
                .subscribe(canDownloadAll -> {
                    // True means at least one uncached chapter is downloading or waiting, so the
                    // button offers pause all. Example: statuses cached, 3 and 4 leave 3 and 4
                    // after the filter, 4 matches, and the result is PAUSE_ALL; with only 3 left
                    // the result is DOWNLOAD_ALL.
                    if (canDownloadAll) {
                        currentButtonStatus = PAUSE_ALL;
                        onAllCachedButtonStatus(PAUSE_ALL);
                    } else {
                        currentButtonStatus = DOWNLOAD_ALL;
                        onAllCachedButtonStatus(DOWNLOAD_ALL);
                    }
                });
    }

    /**
     * The checks run in this order: network, URL, free space, already cached. Each failure returns
     * without touching the item's state.
     */
    protected void onDownLoadItemClicked(ICourseDownloadData bean) {
        if (!BaseUtils.isNetConnect(getApplicationContext())) {
            KToast.show(getApplicationContext(), getResources().getString(R.string.alert_network_checksetting_text));
            return;
        }

        if (TextUtils.isEmpty(bean.getUrl())) {
            return;
        }

        if (!MemorySpaceUtils.haveEnoughSpace()) {
            KToast.show(getApplicationContext(), "可用储存空间不足，暂时无法进行缓存");
            return;
        }

        if (bean.isMediaCached()) {
            return;
        }

        // 2：下载中，3：暂停
        if (bean.downloadStatus() == 2) {
            // The local state is updated before the binder call so the row shows the change at
            // once.
            bean.updateState(3);
            downloadBinder.pause(bean.getUrl());
        } else {
            // Every status other than 2, including paused 3 and waiting 4, restarts the download
            // through startDownload.
            bean.updateState(2);
            startDownload(bean);
        }

        // Refreshes all rows and recomputes the batch button, since one chapter's change can flip
        // it between pause all and download all.
        downloadAdapter.notifyDataSetChanged();
        checkAllCached();
    }

    private void startDownload(ICourseDownloadData bean) {
        // The chapter id comes from getId and the chapter title from getName; the seventh argument
        // is an empty string here, while resumed tasks pass null.
        downloadBinder.start(
                bean.getCourseId(),
                bean.getId(),
                bean.getTitle(),
                bean.getUrl(),
                bean.getName(),
                bean.getTeacherName(),
                "",
                null
        );
    }

    /**
     * Returns true when the user is not logged in, after starting the login flow, so callers treat
     * true as a reason to stop.
     */
    protected boolean checkLogin() {
        if (!BaseUtils.isLogin(getApplicationContext())) {
            doLogin();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any pending subscriptions, so their callbacks no longer touch this
        // activity.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        // A non-null binder means the connection succeeded, the only case in which the listener
        // was registered and unbinding applies.
        if (downloadBinder != null) {
            downloadBinder.cancelDownloadListener(downloadListener);
            downloadListener = null;

            unbindService(downLoadConnection);
        }
    }


    /**
     * status uses the codes the listener sends: 0 done, 1 cancelled, 2 downloading, 3 paused, 4
     * waiting, 5 failed.
     */
    protected void onStateChanged(int index, int status, int progress, long currentSize) {
        downloadAdapter.updateItem(index, status, progress, currentSize);
    }

    /**
     * 判断传入的数组索引是否有效
     *
     * @param index
     * @return
     */
    protected boolean indexAvailable(int index) {
        // The valid range is 0 to size minus one; with three chapters, index 2 passes and index 3
        // fails.
        if (index < 0)
            return false;

        if (index > downloadAdapter.getDatas().size() - 1)
            return false;

        return true;
    }

    public abstract void onAllCachedButtonStatus(int buttonState);

    /**
     * Scans linearly and returns the first chapter whose URL equals url, or -1 when the list is
     * missing or nothing matches; url must not be null.
     */
    protected int findIndexByUrl(String url) {
        if (getChapterDownloadList() != null) {
            for (int i = 0; i < getChapterDownloadList().size(); i++) {
                String mediaUrl = getChapterDownloadList().get(i).getUrl();
                if (url.equals(mediaUrl)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Used only for the pause log line; returns an empty string when nothing matches.
     */
    private String findTitleByUrl(String url) {
        if (getChapterDownloadList() != null) {
            for (int i = 0; i < getChapterDownloadList().size(); i++) {
                ICourseDownloadData bean = getChapterDownloadList().get(i);
                if (url.equals(bean.getUrl())) {
                    return bean.getName();
                }
            }
        }

        return "";
    }

    /**
     * Finds the chapter with this URL and asks for its stored progress by course and chapter id;
     * returns 0 when no chapter matches.
     */
    private int getDownloadingProgress(String url) {
        if (getChapterDownloadList() != null) {
            for (int i = 0; i < getChapterDownloadList().size(); i++) {
                ICourseDownloadData bean = getChapterDownloadList().get(i);
                if (url.equals(bean.getUrl())) {
                    return downloadProgress(bean.getCourseId(), bean.getId());
                }
            }
        }

        return 0;
    }

    /**
     * Progress comes from the app-level migration callback; when none is installed, every chapter
     * reports 0.
     */
    private int downloadProgress(String courseId, String chapterId) {
        ICourseModuleMigrationTempCallback callback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
        if (callback == null) {
            return 0;
        }

        return callback.getVideoProgress(courseId, chapterId);
    }


    protected boolean checkDownloadClickAvailable() {

        // A Wi-Fi connection is required here, unlike onDownLoadItemClicked, which accepts any
        // network.
        if (!BaseUtils.isWifiConnected(mContext)) {
            KToast.show(mContext, getString(R.string.not_found_net));
            return false;
        }

        if (checkLogin()) {
            return false;
        }

        // isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return false;
        }

        if (!MemorySpaceUtils.haveEnoughSpace()) {
            KToast.show(getApplicationContext(), "可用储存空间不足，暂时无法进行缓存");
            return false;
        }

        return true;
    }

    private class DownloadListenerImpl implements OnDownloadListener {

        @Override
        public void onStart(String mediaUrl) {
            // Callbacks are posted to mHandler so that row lookups and adapter updates run on that
            // handler's thread, in posting order.
            mHandler.post(() -> {
                int position = findIndexByUrl(mediaUrl);
                // Start and pause report the saved progress instead of zero, so the row keeps its
                // last known percentage.
                onStateChanged(position, 2, getDownloadingProgress(mediaUrl), 0);
            });
        }

        @Override
        public void onFail(String mediaUrl) {
            mHandler.post(() -> {
                int position = findIndexByUrl(mediaUrl);
                onStateChanged(position, 5, 0, 0);
            });
        }

        @Override
        public void onCancel(String mediaUrl) {
            mHandler.post(() -> {
                int position = findIndexByUrl(mediaUrl);
                onStateChanged(position, 1, 0, 0);
            });
        }

        @Override
        public void onPause(String mediaUrl) {
            mHandler.post(() -> {
                Log.d(TAG, String.format("onPause: %s", findTitleByUrl(mediaUrl)));
                int position = findIndexByUrl(mediaUrl);
                onStateChanged(position, 3, getDownloadingProgress(mediaUrl), 0);
            });
        }


        @Override
        public void onProgress(String mediaUrl, int progress, long currentSize) {
            mHandler.post(() -> {
                int position = findIndexByUrl(mediaUrl);
                // Progress is reported with status 2, so a row not yet marked as downloading
                // becomes so on its first update.
                onStateChanged(position, 2, progress, currentSize);
            });
        }

        @Override
        public void onSuccess(String mediaUrl, String file) {
            // Success is queued behind pending messages, so it is handled after progress updates
            // still waiting in the queue.
            mHandler.post(() -> {
                int position = findIndexByUrl(mediaUrl);
                // Success sets status 0 with progress 100.
                onStateChanged(position, 0, 100, 0);
            });
        }

        @Override
        public void onWait(String mediaUrl) {
            mHandler.post(() -> {
                int position = findIndexByUrl(mediaUrl);
                onStateChanged(position, 4, getDownloadingProgress(mediaUrl), 0);
            });
        }


    }

    // 下载中或等待中
    private boolean isAllReady(int state) {
        // Statuses 2 and 4 count as active, the same pair used to choose which stored tasks to
        // resume.
        return state == 2 || state == 4;
    }
}
