/*
 * Queues video downloads by URL in insertion order, so that a new download starts only when no
 * entry is marked as started. start and setDownloadListener wrap the caller's listener in a
 * wrapper that updates the bean's status and the database, passes each event to the registered
 * callbacks and the caller, and calls startNext on pause, cancel, success or failure. startSync
 * either starts an entry or marks it waiting, and startNext promotes the first waiting one. Status
 * lives in the beans of map, while getStatus falls back to the cache files for URLs no longer in
 * map.
 */
package com.velberia.download;

import android.os.Handler;

import com.velberia.Application.KApp;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.MD5Calculator;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadManage {

    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that first creates
     * the manager; delete uses it for delayed file-removal retries.
     */
    private  Handler handler=new Handler();

    private static DownloadManage mInstance;

    /**
     * 下载任务列表
     */
    private Map<String, DownloadBean> map = new LinkedHashMap<>();

    /**
     * 回调
     */
    private HashSet<OnDownloadListener> callbacks = new HashSet<>();

    /**
     * 单例
     */
    public final static DownloadManage getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (DownloadManage.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManage();
                }
            }
        }
        return mInstance;
    }


    /**
     * 开始下载
     */
    public void start(String courseId, String chapterId, String courseTitle, String url, String videoTitle, String teacherName, String remark, final OnDownloadListener onDownloadListener) {

        // Each handler updates the bean's status and the database first, then tells the registered
        // callbacks and then the caller's listener.
        final OnDownloadListener o = new OnDownloadListener() {
            @Override
            public void onStart(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    bean.status = DownloadBean.STATUS_START;
                    //记录为下载中，并保存下载内容
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).addDownloading(bean.courseId, bean.chapterId, bean.url, bean.videoTitle, bean.courseTitle, bean.teacherName, DownloadBean.STATUS_START);
                    // Only this wrapper's onStart stores the course remark; the wrapper built in
                    // setDownloadListener records the downloading row but not the content.
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).addDownloadContent(bean.courseId, bean.remark);
                }

                for (OnDownloadListener callback : callbacks) {
                    callback.onStart(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onStart(url);
                }
            }

            @Override
            public void onPause(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    bean.status = DownloadBean.STATUS_PAUSE;
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).updateVideoStatus(bean.courseId, bean.chapterId, DownloadBean.STATUS_PAUSE);
                }

                for (OnDownloadListener callback : callbacks) {
                    callback.onPause(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onPause(url);
                }
                // The paused entry no longer counts as started, so the first waiting entry may now
                // begin.
                startNext();
            }

            @Override
            public void onCancel(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadingVideo(bean.courseId, bean.chapterId);
                    // With the entry gone, later getStatus calls answer from the cache files
                    // instead.
                    map.remove(url);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onCancel(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onCancel(url);
                }
                startNext();
            }

            @Override
            public void onSuccess(String url, String filePath) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadingVideo(bean.courseId, bean.chapterId);
                    // The downloading record is dropped and a finished record added for the same
                    // course and chapter.
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).addDownloadFinishVideo(bean.courseId, bean.chapterId);
                    map.remove(url);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onSuccess(url, filePath);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onSuccess(url, filePath);
                }
                startNext();
            }

            @Override
            public void onFail(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    // STATUS_FAIL is not STATUS_WAIT, so startNext never picks a failed entry; it
                    // stays in map until start is called for its URL again.
                    map.get(url).status = DownloadBean.STATUS_FAIL;
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).updateVideoStatus(bean.courseId, bean.chapterId, DownloadBean.STATUS_FAIL);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onFail(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onFail(url);
                }
                startNext();
            }

            @Override
            public void onProgress(String url, int progress) {
                for (OnDownloadListener callback : callbacks) {
                    callback.onProgress(url, progress);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onProgress(url, progress);
                }
                // Uses the ids passed to start rather than the bean's, so progress is written even
                // when no bean is mapped for the URL.
                DBManage.getInstance(KApp.getApplication().getApplicationContext()).updateVideoProgress(courseId, chapterId, progress);
            }

            @Override
            public void onWait(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    bean.status = DownloadBean.STATUS_WAIT;
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).addDownloading(bean.courseId, bean.chapterId, bean.url, bean.videoTitle, bean.courseTitle, bean.teacherName, DownloadBean.STATUS_WAIT);
                }
                // Unlike the other events, the caller's listener hears onWait before the
                // registered callbacks.
                if (onDownloadListener != null) {
                    onDownloadListener.onWait(url);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onWait(url);
                }
            }
        };
        // An existing bean keeps its old metadata and stored listener; only the new wrapper is
        // handed to startSync, and from there to a task if one is started.
        if (map.get(url) == null) {
            DownloadBean bean = new DownloadBean();
            bean.url = url;
            bean.courseId = courseId;
            bean.videoTitle = videoTitle;
            bean.chapterId = chapterId;
            bean.courseTitle = courseTitle;
            bean.teacherName = teacherName;
            bean.remark = remark;
            bean.onDownloadListener = o;
            map.put(url, bean);
        }
        // Example: while URL A is in STATUS_START, start for B marks B waiting; when A succeeds, A
        // is removed and startNext starts B. Calling start again for A itself finds A started and
        // changes nothing.
        startSync(url, o);
    }

    /**
     * These listeners hear the events of every URL besides the per-download listener; null is
     * ignored and adding an equal listener twice keeps one entry.
     */
    public void registerCallbacks(OnDownloadListener callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * Clears every registered callback; reached only through resetDownloadListener.
     */
    private void unregisterCallbacks() {
        callbacks.clear();
    }

    public void unregisterCallbacks(OnDownloadListener callback) {
        if (callback == null) {
            return;
        }
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }

    /**
     * 停止下载
     */
    public void pause(String url) {
        if (map.get(url) == null) {
            return;
        }
        // Status becomes PAUSE before the bean raises onPause, so the startNext in that handler
        // cannot pick this entry, since only waiting entries are chosen.
        map.get(url).status = DownloadBean.STATUS_PAUSE;
        map.get(url).pause();
    }

    /**
     * 取消下载
     */
    public void cancel(String url) {
        if (map.get(url) == null) {
            return;
        }
        DownloadBean bean = map.get(url);
        // A waiting entry is not downloading, so it is removed here directly; only the registered
        // callbacks are told, not the per-download listener, and no startNext is needed because
        // the started download is untouched.
        if (bean.status == DownloadBean.STATUS_WAIT) {
            DBManage.getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadingVideo(bean.courseId, bean.chapterId);
            map.remove(url);
            for (OnDownloadListener callback : callbacks) {
                callback.onCancel(url);
            }
            return;
        }
        // Otherwise the request is cancelled; the task's error handler then raises onCancel, whose
        // wrapper removes the entry and starts the next one, and deletes the cache files through
        // delete.
        map.get(url).status = DownloadBean.STATUS_CANCEL;
        map.get(url).cancel();
    }

    /**
     * For URLs not in map the answer comes from cache files named by the MD5 of the URL: no file
     * gives STATUS_UNSTART, the partial .w file gives STATUS_PAUSE, and the finished file gives
     * STATUS_SUCCESS, which wins when both exist because it is checked last.
     */
    public int getStatus(String url) {
        if (map.get(url) == null) {
            int status = DownloadBean.STATUS_UNSTART;
            File tmpFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
            if (tmpFile.exists()) {
                status = DownloadBean.STATUS_PAUSE;
            }
            tmpFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
            if (tmpFile.exists()) {
                status = DownloadBean.STATUS_SUCCESS;
            }
            return status;
        }
        return map.get(url).status;
    }

    /**
     * Detaches the wrapper from each bean's task and clears the registered callbacks; beans keep
     * their stored wrappers, so startNext can still start waiting entries, but tasks already
     * running report to no one until setDownloadListener attaches a new wrapper.
     */
    public void resetDownloadListener() {
        if (map != null) {
            for (String key : map.keySet()) {
                map.get(key).resetDownloadListener();
            }
        }
        unregisterCallbacks();
    }

    /**
     * Nothing is started here; the wrapper is only installed on the bean and on any task it
     * already has.
     */
    public void setDownloadListener(final String courseId, final String chapterId, final String courseTitle, final String url, final String videoTitle, final String teacherName, final String remark, final OnDownloadListener onDownloadListener) {
    /*如果map中没有这个id逻辑，添加逻辑那个回调的实现，这个回调updateVideoStatus,透底还是调用map的回调
     * 否则
     * 改变那个map中参数的回调为当前onDownloadListener
     * */
        OnDownloadListener o = new OnDownloadListener() {
            @Override
            public void onStart(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    bean.status = DownloadBean.STATUS_START;
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).addDownloading(bean.courseId, bean.chapterId, bean.url, bean.videoTitle, bean.courseTitle, bean.teacherName, DownloadBean.STATUS_START);
                }

                for (OnDownloadListener callback : callbacks) {
                    callback.onStart(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onStart(url);
                }
            }

            @Override
            public void onPause(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    bean.status = DownloadBean.STATUS_PAUSE;
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).updateVideoStatus(bean.courseId, bean.chapterId, DownloadBean.STATUS_PAUSE);
                }

                for (OnDownloadListener callback : callbacks) {
                    callback.onPause(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onPause(url);
                }
                startNext();

            }

            @Override
            public void onCancel(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadingVideo(bean.courseId, bean.chapterId);
                    map.remove(url);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onCancel(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onCancel(url);
                }
                startNext();
            }

            @Override
            public void onSuccess(String url, String filePath) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadingVideo(bean.courseId, bean.chapterId);
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).addDownloadFinishVideo(bean.courseId, bean.chapterId);
                    map.remove(url);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onSuccess(url, filePath);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onSuccess(url, filePath);
                }
                startNext();
            }

            @Override
            public void onFail(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    map.get(url).status = DownloadBean.STATUS_FAIL;
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).updateVideoStatus(bean.courseId, bean.chapterId, DownloadBean.STATUS_FAIL);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onFail(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onFail(url);
                }
                startNext();
            }

            @Override
            public void onProgress(String url, int progress) {
                for (OnDownloadListener callback : callbacks) {
                    callback.onProgress(url, progress);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onProgress(url, progress);
                }
                DBManage.getInstance(KApp.getApplication().getApplicationContext()).updateVideoProgress(courseId, chapterId, progress);
            }

            @Override
            public void onWait(String url) {
                //更新下载管理状态
                DownloadBean bean = map.get(url);
                if (bean != null) {
                    bean.status = DownloadBean.STATUS_WAIT;
                    DBManage.getInstance(KApp.getApplication().getApplicationContext()).addDownloading(bean.courseId, bean.chapterId, bean.url, bean.videoTitle, bean.courseTitle, bean.teacherName, DownloadBean.STATUS_WAIT);
                }
                for (OnDownloadListener callback : callbacks) {
                    callback.onWait(url);
                }
                if (onDownloadListener != null) {
                    onDownloadListener.onWait(url);
                }
            }
        };

        // A bean created here keeps status 0, equal to STATUS_SUCCESS, and has no task until start
        // runs for its URL.
        if (map.get(url) == null) {
            map.put(url, new DownloadBean());
            map.get(url).url = url;
            map.get(url).courseId = courseId;
            map.get(url).videoTitle = videoTitle;
            map.get(url).chapterId = chapterId;
            map.get(url).courseTitle = courseTitle;
            map.get(url).teacherName = teacherName;
            map.get(url).remark = remark;

            map.get(url).onDownloadListener = o;
        }
        //每次设置都替换为当前的回调
        map.get(url).onDownloadListener = o;
        //同步给正在执行的下载任务
        map.get(url).setDownloadListener(o);
    }

    /**
     * 同步开始
     */
    private void startSync(String url, OnDownloadListener onDownloadListener) {
        // Any entry in STATUS_START, including this URL's own, counts as a running download.
        boolean isDownloading = false;
        //判断有没有下载队列在执行
        for (String key : map.keySet()) {
            if (map.get(key).status == DownloadBean.STATUS_START) {
                isDownloading = true;
                break;
            }
        }
        //如果没有下载队列在执行
        if (!isDownloading) {
            // Status is set before start because start may call onSuccess at once when the
            // finished file exists, and that handler removes the entry, so a later map.get(url)
            // would find nothing.
            map.get(url).status = DownloadBean.STATUS_START;
            map.get(url).start(onDownloadListener);
        } else {
            if (map.get(url).status != DownloadBean.STATUS_START) {
                // The database gets STATUS_WAIT first; the onWait wrapper then also writes the
                // full downloading record with that status.
                DBManage.getInstance(KApp.getApplication().getApplicationContext()).updateVideoStatus(map.get(url).courseId, map.get(url).chapterId, DownloadBean.STATUS_WAIT);
                onDownloadListener.onWait(url);
                map.get(url).status = DownloadBean.STATUS_WAIT;
            }
        }
    }


    /**
     * 开始下一个队列
     */
    private void startNext() {
        // The map keeps insertion order, so the earliest added waiting entry starts first, and
        // only one is started per call.
        for (String key : map.keySet()) {
            if (map.get(key).status == DownloadBean.STATUS_WAIT) {
                DownloadBean bean = map.get(key);
                // Going through startSync reuses the stored listener as it is, without wrapping
                // it again.
                startSync(bean.url, bean.onDownloadListener);
                break;
            }
        }
    }

    /**
     * 删除下载
     */
    public void delete(final String url) {
        // Only the map entry and cache files are removed; database rows and any running task are
        // left alone. A file that fails to delete gets one more attempt 1000 ms later on the
        // handler.
        map.remove(url);
        File tempFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
        if (tempFile.exists()) {
            if (!tempFile.delete()) {
                handler.postDelayed(() -> {
                    File tempFile1 = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
                    tempFile1.delete();
                },1000);
            }
        }
        tempFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
        if (tempFile.exists()) {
            if (!tempFile.delete()) {
                handler.postDelayed(() -> {
                    File tempFile2 = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
                    tempFile2.delete();
                },1000);
            }
        }
    }

    /**
     * 暂停所有下载
     */
    public void pauseAll() {
        // Every status is set to PAUSE before any bean is paused, because each bean's onPause
        // calls startNext, which would otherwise start an entry still marked waiting.
        for (DownloadBean bean : map.values()) {
            bean.status = DownloadBean.STATUS_PAUSE;
        }
        for (String key : map.keySet()) {
            map.get(key).status = DownloadBean.STATUS_PAUSE;
            map.get(key).pause();
        }
    }
}
