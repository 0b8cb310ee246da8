/*
 * Tracks mall-item downloads on top of TaskDownLoadManager. The constructor starts the service and
 * registers a listener whose callbacks fill mDownloadPercent with per-id progress, state and size.
 * The query methods read that map, except checkDownloadStatus, which asks TaskDownLoadManager
 * directly. startDownload and cancelDownload change the state in TaskDownLoadManager first and
 * update the map only when that call returns true.
 */
package com.velberia.util;

import com.velberia.task.TaskDownLoadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 商品库下载管理类
 */

public class GoldMallDownloadManager {
    private static final String TAG = GoldMallDownloadManager.class.getSimpleName();
    private static volatile GoldMallDownloadManager sInstance;

    private TaskDownLoadManager taskDownLoadManager;

    /**
     * Keyed by item id. An entry appears on a successful start or on the first callback for an id,
     * and is removed only by cancelDownload.
     */
    private Map<String, DownLoadBean> mDownloadPercent = new HashMap<>();

    private GoldMallDownloadManager() {
        taskDownLoadManager = TaskDownLoadManager.getInstance();
        taskDownLoadManager.startService();
        taskDownLoadManager.setIVideoDownloadProgressInterface(new TaskDownLoadManager.ITaskDownloadProgressInterface() {
            @Override
            public void downloadProgress(String soundId, int progress) {
                if (null != mDownloadPercent) {
                    // Callbacks may come for ids not started here; a missing entry is created with
                    // default values before the field is set.
                    if (mDownloadPercent.get(soundId) == null) {
                        DownLoadBean bean = new DownLoadBean();
                        mDownloadPercent.put(soundId, bean);
                    }
                    mDownloadPercent.get(soundId).downLoadPercent = progress;
                }
            }//下载进度

            @Override
            public void downLoadResult(String soundId, int result) {
                if (null != mDownloadPercent) {
                    DownLoadBean bean = mDownloadPercent.get(soundId);
                    if (null == bean) {
                        bean = new DownLoadBean();
                        mDownloadPercent.put(soundId, bean);
                    }
                    bean.downLoadState = result;
                }
            }//下载状态，-1：强制终止 2：下载中

            @Override
            public void downloadTotalSize(String soundId, long size) {
                DownLoadBean bean = mDownloadPercent.get(soundId);
                if (null == bean) {
                    bean = new DownLoadBean();
                    mDownloadPercent.put(soundId, bean);
                }
                bean.size = size;
            }//下载大小
        });
    }

    public static GoldMallDownloadManager getInstance() {
        // Double-checked locking: the volatile field keeps other threads from seeing a partly
        // built instance.
        if (null == sInstance) {
            synchronized (GoldMallDownloadManager.class) {
                if (null == sInstance) {
                    sInstance = new GoldMallDownloadManager();
                }
            }
        }
        return sInstance;
    }

    public boolean startDownload(String id) {
        // 2：下载中
        boolean result = taskDownLoadManager.changeVideoDownloadState(id, 2);
        // A fresh bean replaces any old entry, so progress and size restart at 0 after each
        // successful start.
        DownLoadBean bean = new DownLoadBean();
        bean.downLoadState = 2;
        if (result) {
            mDownloadPercent.put(id, bean);
        }
        return result;
    }

    public boolean cancelDownload(String id) {
        // -1：强制终止
        boolean result = taskDownLoadManager.changeVideoDownloadState(id, -1);
        if (result) {
            // Removing the entry makes progress and size queries for this id return 0 until a
            // callback creates it again.
            mDownloadPercent.remove(id);
        }
        return result;
    }

    /**
     * Results follow the argument order: with "a" at 40 and "b" unknown, ("a", "b") gives [40, 0].
     */
    public int[] getDownloadProgress(String... id) {
        int[] result = new int[id.length];
        for (int i = 0; i < id.length; i++) {
            String soundId = id[i];
            DownLoadBean bean = mDownloadPercent.get(soundId);
            if (null != bean) {
                result[i] = bean.downLoadPercent;
            } else {
                result[i] = 0;
            }
        }
        return result;
    }

    public int[] checkDownloadStatus(String... id) {
        int[] result = new int[id.length];
        for (int i = 0; i < id.length; i++) {
            String soundId = id[i];
            int ret = taskDownLoadManager.checkVideoDownloadState(soundId);
            result[i] = ret;
        }
        return result;
    }

    public long[] getDownloadSize(String... id) {
        long[] result = new long[id.length];
        for (int i = 0; i < id.length; i++) {
            String soundId = id[i];
            DownLoadBean bean = mDownloadPercent.get(soundId);
            if (null != bean) {
                result[i] = bean.size;
            } else {
                result[i] = 0;
            }
        }
        return result;
    }

    public void cancelAll() {
        // Keys are copied first because cancelDownload removes entries, which would break
        // iteration over the live key set.
        List<String> urls = new ArrayList<>(mDownloadPercent.keySet());
        for (String id : urls) {
            cancelDownload(id);
        }
    }

    public boolean hasDownloading() {
        Set<Map.Entry<String, DownLoadBean>> entrySet = mDownloadPercent.entrySet();
        for (Map.Entry entry : entrySet) {
            // Only state 2 counts, set by startDownload or downLoadResult; progress and size are
            // not checked.
            if (((DownLoadBean) entry.getValue()).downLoadState == 2) {
                return true;
            }
        }
        return false;
    }

    private class DownLoadBean {
        /**
         * Starts at -1, the same value cancelDownload sends, until a start or a result callback
         * sets it.
         */
        public int downLoadState = -1;//状态
        public int downLoadPercent = 0;//百分比
        public long size = 0;//大小
    }
}
