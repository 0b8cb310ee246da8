/*
 * Runs DownloadManager downloads for listening audio and reports their progress and outcome to a
 * single listener. A client binds, gets the service through DownloadBinder, calls
 * setOnProgressListener, and then calls download or cancel with RequestWrapper requests. download
 * enqueues a task and stores a new wrapper, keyed by the returned id and carrying the destination,
 * in requestWrapperMap. A main-thread Handler then queries every tracked id every 500 ms while a
 * listener is set. On each completion broadcast, the receiver notifies the listener, inserts a
 * database record on success, drops the id, and stops polling once no ids are left.
 */
package com.velberia.listening.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.listening.C;
import com.velberia.listening.databases.ListeningDatabase;
import com.velberia.listening.databases.dao.ListeningDownloadDao;
import com.velberia.listening.databases.entity.ListeningDownloadEntry;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 听力资源下载服务，使用 downloadManager 下载，下载成功后写入数据库
 */
public class TextbookListeningDownloadService extends Service {

    private static final String TAG = TextbookListeningDownloadService.class.getSimpleName();

    /**
     * Set in onCreate; only the completion receiver writes to it, and only for a successful
     * download whose wrapper is known.
     */
    private ListeningDownloadDao listeningDownloadDao;

    /**
     * Returned from onBind, so a client in the same process can call download, cancel and
     * setOnProgressListener directly on the service.
     */
    public class DownloadBinder extends Binder {
        public TextbookListeningDownloadService getService() {
            return TextbookListeningDownloadService.this;
        }
    }

    private DownloadBinder binder;

    private BroadcastReceiver downLoadBroadcast;

    private DownloadManager downloadManager;

    /**
     * Turns the source URL into the local file name; the same name is used for both the request
     * destination and the dest Uri stored in the map.
     */
    private Md5FileNameGenerator cacheFileNameGenerator = new Md5FileNameGenerator();
    /**
     * download manager id 转 RequestWrapper
     * downloadManager 下载一个任务时候会带一个 id，之后查询下载进度，以及监听下载成功和失败的广播时候都会带着这个 id
     */
    private Map<Long, RequestWrapper> requestWrapperMap = new HashMap<>();
    /**
     * 主线程 handler，用于 send/remove 进度查询 runnable
     */
    private final Handler downLoadHandler = new Handler();
    /**
     * 进度查询 runnable，downloadManager 没有下载进度回调。这里 send runnable 来循环查询
     * {@link #updateProgress()}
     */
    private final Runnable progressRunnable = this::updateProgress;
    /**
     * 进度监听器
     */
    private OnProgressListener onProgressListener;

    @Override
    public void onCreate() {
        super.onCreate();
        listeningDownloadDao = ListeningDatabase.getInstance(getApplicationContext()).downloadDao();
        binder = new DownloadBinder();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        registerBroadcast();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 取消当前 wrapper 的下载任务
     * @param wrapper
     */
    public void cancel(RequestWrapper wrapper) {
        if (!validateRequestWrapper(wrapper)) {
            return;
        }
        if (requestWrapperMap.isEmpty()) {
            return;
        }
        // Matches on type, section id and source, not on the key, because callers build a new
        // wrapper that has no download id.
        for (Map.Entry<Long, RequestWrapper> it : requestWrapperMap.entrySet()) {
            RequestWrapper requestWrapper = it.getValue();
            if (requestWrapper.getType() == wrapper.getType()
                 && requestWrapper.getSectionId() == wrapper.getSectionId()
                 && requestWrapper.getSource().equals(wrapper.getSource())) {
                long downloadId = it.getKey();
                // downloadManager 移除下载任务
                downloadManager.remove(downloadId);
                // Only the first matching DownloadManager task is removed; the map entry is left
                // in place here.
                break;
            }
        }
    }

    /**
     * Every call enqueues a new task, even for a source that is already tracked.
     */
    public void download(RequestWrapper wrapper) {
        if (!validateRequestWrapper(wrapper)) {
            return;
        }

        String source = wrapper.getSource();
        // DownloadManager.Request throws IllegalArgumentException for a source that is not an http
        // or https URL; the only check before this is that the source is non-empty.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(source));
        // 允许 WIFI、数据网络都下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 对下载事件进行一个简单的描述
        request.setTitle("文件下载");
        // 设置通知的显示类型，不显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // 设置不允许漫游
        request.setAllowedOverRoaming(false);
        // 下载限制及显示
        request.setVisibleInDownloadsUi(true);
        // 本地目录的名字，解析资源根路径的时候，使用 md5 的方式
        String fileName = cacheFileNameGenerator.generate(source);
        // 获得文件的 URI
        Uri fileUri = Uri.fromFile(new File(C.TEXTBOOK_CACHE_PATH, fileName));
        // 保存到应用外部文件目录的 powerword/textbook 下
        request.setDestinationInExternalFilesDir(getApplicationContext(), "powerword/textbook", fileName);
        // 任务入队，返回 downloadManager 分发的当前下载任务 id
        long downloadId = downloadManager.enqueue(request);
        Log.d(TAG, "download: id " + downloadId);

        // The stored wrapper is rebuilt so that it carries the download id and destination Uri,
        // which the caller's wrapper lacks.
        if (!requestWrapperMap.containsKey(downloadId)) {
            // 为了接下来查询下载进度方便，在 map 中保存下 downloadId
            RequestWrapper requestWrapper = RequestWrapper.newBuilder()
                .withDownloadId(downloadId)
                .withType(wrapper.getType())
                .withSectionId(wrapper.getSectionId())
                .withSource(wrapper.getSource())
                .withDest(fileUri)
                .build();

            requestWrapperMap.put(downloadId, requestWrapper);

            if (onProgressListener != null) {
                // Gives the listener a first callback, with 0 progress and STATUS_PENDING, before
                // any query has run.
                onProgressListener.onProgress(0.0f, DownloadManager.STATUS_PENDING, requestWrapper);
            }

            // 添加到入队，就开始进度查询
            updateProgress();
        }
    }

    /**
     * A request is usable only when it is non-null and has a non-empty source; download and cancel
     * silently ignore anything else.
     */
    private boolean validateRequestWrapper(RequestWrapper wrapper) {
        if (wrapper == null) {
            return false;
        }
        if (TextUtils.isEmpty(wrapper.getSource())) {
            return false;
        }
        return true;
    }

    /**
     * Registered on the service context, so the receiver lives only as long as the service.
     * NOTIFICATION_CLICKED is accepted but falls to the default branch and does nothing.
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // download manager 下载完成的广播
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // download manager 中下载通知点击的广播
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    private void unregisterBroadcast() {
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
    }

    private void close() {
        // Clears every pending callback on the handler, which stops the polling loop until
        // updateProgress runs again.
        if (downLoadHandler != null) {
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 进行下载进度查询，使用 downloadManager 查询，这里 500ms 一次查询
     */
    private void updateProgress() {
        // With no listener, nothing is queried and no next run is posted, so polling resumes only
        // through setOnProgressListener or download.
        if (onProgressListener == null) {
            return;
        }
        // Removing the queued runnable first keeps a single loop alive when download or
        // setOnProgressListener calls this while a run is already queued.
        downLoadHandler.removeCallbacks(progressRunnable);
        // 根据 id，查询当前下载任务的进度
        for (Map.Entry<Long, RequestWrapper> it : requestWrapperMap.entrySet()) {
            queryById(it.getKey(), it.getValue());
        }
        // Reposted even when the map is empty; only close(), called from the receiver or
        // onDestroy, ends the loop.
        downLoadHandler.postDelayed(progressRunnable, 500);
    }

    /**
     * Turns the byte counts into a fraction; for example, 300000 of 1200000 bytes gives 0.25. If
     * nothing has been downloaded yet, the total size is unknown, or the id is not found, it
     * reports 0 along with whatever status was read. That status is 0 for an id that is not found.
     */
    private void queryById(long downloadId, RequestWrapper requestWrapper) {
        // 0: bytes_so_far
        // 1: total_size
        // 2: status
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        int bytesSoFar = bytesAndStatus[0];
        int totalSize = bytesAndStatus[1];
        int status = bytesAndStatus[2];
        if (bytesSoFar > 0 && totalSize > 0) {
            // progressPercent 有值回调
            onProgressListener.onProgress(bytesSoFar / (float) totalSize, status, requestWrapper);
        } else {
            // progressPercent 没值回调
            onProgressListener.onProgress(0, status, requestWrapper);
        }
    }

    /**
     * 根据 id 查询下载进度，查询不到时返回 {-1, -1, 0}
     * @param downloadId
     * @return
     */
    private int[] getBytesAndStatus(long downloadId) {
        // Defaults mean "not found": both byte counts are -1 and the status is 0, which the
        // receiver treats the same as a failure.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            // Only the first row is read; filtering by a single id yields at most one row.
            if (cursor != null && cursor.moveToFirst()) {
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // Runs in finally, so the cursor is closed even when a column lookup throws.
            if (null != cursor) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        // Setting a listener starts an immediate round of queries and the 500 ms loop. Passing
        // null makes the next run return without reposting.
        this.onProgressListener = onProgressListener;
        updateProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling stops before the receiver is unregistered; DownloadManager tasks are not removed
        // here.
        close();
        unregisterBroadcast();
    }

    /**
     * All callbacks arrive on the main thread: progress from the Handler, and completion or
     * failure from the receiver.
     */
    public interface OnProgressListener {
        /**
         * 进度更新
         * {@link DownloadManager#STATUS_PAUSED}
         * {@link DownloadManager#STATUS_PENDING}
         * {@link DownloadManager#STATUS_RUNNING}
         * {@link DownloadManager#STATUS_SUCCESSFUL}
         * {@link DownloadManager#STATUS_FAILED}
         */
        void onProgress(float progressPercent, int status, RequestWrapper wrapper);

        /**
         * 下载失败回调
         */
        void onFailed(RequestWrapper requestWrapper);

        /**
         * 下载成功回调
         */
        void onComplete(RequestWrapper requestWrapper);
    }

    private class DownLoadBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 marks a broadcast without an id, and such a broadcast is skipped below.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            String action = intent.getAction();
            // Only ACTION_DOWNLOAD_COMPLETE does any work; notification clicks and anything else
            // fall through.
            switch (action) {
                // 下载任务完成
                case DownloadManager.ACTION_DOWNLOAD_COMPLETE:
                    if (downloadId != -1 && downloadManager != null) {
                        // Null for an id that is not in the map. onComplete and onFailed still
                        // receive that null, but the database insert is skipped.
                        RequestWrapper requestWrapper = requestWrapperMap.get(downloadId);
                        // The status is queried again here instead of being read from the
                        // broadcast; a record that cannot be found gives 0.
                        int status = getBytesAndStatus(downloadId)[2];
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            Log.d(TAG, "onReceive: STATUS_SUCCESSFUL");
                            if (onProgressListener != null) {
                                onProgressListener.onComplete(requestWrapper);
                            }
                            // 向数据库插入一条下载记录
                            if (requestWrapper != null) {
                                ListeningDownloadEntry entity = requestWrapper.toDownloadEntry();
                                listeningDownloadDao.insertDownloadResult(entity);
                            }
                        } else if (status == DownloadManager.STATUS_FAILED || status == 0) { // 0 是未知类型
                            if (onProgressListener != null) {
                                onProgressListener.onFailed(requestWrapper);
                            }
                            Log.d(TAG, "onReceive: STATUS_FAILED");
                        }
                        // Paused, pending or running statuses also reach this line and drop the
                        // id, so that id is no longer polled.
                        requestWrapperMap.remove(downloadId);
                        // Polling stops once nothing is tracked; the next download restarts it
                        // through updateProgress.
                        if (requestWrapperMap.isEmpty()) {
                            close();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
