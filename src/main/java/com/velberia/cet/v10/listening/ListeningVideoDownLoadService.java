/*
 * Runs downloads of listening media as a bound service, with the media URL serving as both the
 * download id and the request URL. Callers bind through LocalBinder, register one progress
 * listener, and then start or cancel downloads through changeVideoDownloadState. The static map
 * created in onCreate tracks each active download with state 2 and its JSON. A download resumes
 * from a partial ".kdownload-cache" file by sending a Range header. On success the file takes its
 * final hashed name, the URL is marked cached, and the path is stored in the database with the
 * JSON.
 */
package com.velberia.cet.v10.listening;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.sqlite.DBManage;
import com.velberia.util.NetCatch;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 视频下载的service
 */
public class ListeningVideoDownLoadService extends Service {
    private static final String TAG = ListeningVideoDownLoadService.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder();
    /**
     * Active downloads keyed by URL; each Pair holds the state (always 2 for entries added here)
     * and the JSON later written to the database. Because the field is static, all instances share
     * it, and each onCreate replaces it with an empty map.
     */
    private static Map<String, Pair<Integer, String>> mCourseVideoDownList;
    /**
     * Only one listener is held, so setting a new one replaces the previous one for every running
     * download.
     */
    private static ListeningVideoDownLoadManager.IVideoDownloadProgressInterface mDownLoadProgressInterface;
    /**
     * Produces the same MD5-based name for the same URL, so the partial file and the final file of
     * one URL always sit at predictable paths.
     */
    private com.danikula.videocache.file.Md5FileNameGenerator cacheFileNameGenerator;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public ListeningVideoDownLoadService getService() {
            return ListeningVideoDownLoadService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mCourseVideoDownList = new HashMap<>();
        cacheFileNameGenerator = new com.danikula.videocache.file.Md5FileNameGenerator();
    }

    /**
     * 设置监听接口
     *
     * @param progressInterface 监听接口
     */
    public void setIVideoDownloadProgressInterface(ListeningVideoDownLoadManager.IVideoDownloadProgressInterface progressInterface) {
        mDownLoadProgressInterface = progressInterface;
    }

    /**
     * 查询视频下载状态，未在下载列表中时返回 -1
     */
    public int checkVideoDownLoadState(String videoId) {
        // Returns -1 for an unknown id, and also before onCreate has created the map.
        if (mCourseVideoDownList != null && mCourseVideoDownList.get(videoId) != null) {
            return mCourseVideoDownList.get(videoId).first;
        } else {
            return -1;
        }
    }

    /**
     * newState -1 cancels and 2 starts; any other value does nothing. Cancelling an unknown id is
     * a no-op, and starting an id already in the map does not begin a second transfer.
     */
    public void changeVideoDownloadState(final String videoId, int newState, String json) {
        switch (newState) {
            case -1:
                // 执行删除操作
                if (mCourseVideoDownList != null && mCourseVideoDownList.get(videoId) != null) {
                    mCourseVideoDownList.remove(videoId);
                    // Cancels by tag, which is the videoId set on the request below. Nothing here
                    // deletes the partial file, so a later start can resume from it.
                    OkHttpUtils.getInstance().cancelTag(videoId);
                }

                break;

            case 2:
                // 执行开始操作，已在下载中则不重复添加
                if (mCourseVideoDownList != null && mCourseVideoDownList.get(videoId) != null) {

                } else {
                    addVideoToDownload(videoId, json);
                }

                break;

            default:

        }
    }

    private void addVideoToDownload(final String videoId, String json) {
        // The entry is added before the request is sent, so a repeated start issued during the
        // transfer is ignored.
        mCourseVideoDownList.put(videoId, new Pair<Integer, String>(2, json));

        File updateFile = new File(Const.MEDIA_CACHE_TINGLI_VOA, cacheFileNameGenerator.generate(videoId) + ".kdownload-cache");
        String range = null;
        // For example, a 1048576-byte partial file gives "bytes=1048576-", which asks for the
        // remainder only; with no partial file, no Range header is sent.
        if (updateFile.exists()) {
            range = "bytes=" + updateFile.length() + "-";
        }
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(range)) {
            headers.put("Range", range);
        }
        OkHttpUtils.get().url(videoId).tag(videoId).headers(headers).build().execute(new FileResumeCallBack(Const.MEDIA_CACHE_TINGLI_VOA, cacheFileNameGenerator.generate(videoId) + ".kdownload-cache") {
            @Override
            public void inProgress(float progress, long total) {
                if (mDownLoadProgressInterface != null) {
                    // Scaled to a whole percent by multiplying by 100 and truncating, so 0.437
                    // becomes 43.
                    mDownLoadProgressInterface.downloadProgress(videoId, (int) (progress * 100));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (mDownLoadProgressInterface != null) {
                    // Result code 1 reports failure; 0 reports success.
                    mDownLoadProgressInterface.downLoadResult(videoId, 1);
                }
                // Removing the entry lets a later start retry this URL.
                mCourseVideoDownList.remove(videoId);
                Log.e(TAG, "Download video file failed", e);
            }

            @Override
            public void onResponse(File response) {
                File file1 = new File(Const.MEDIA_CACHE_TINGLI_VOA, cacheFileNameGenerator.generate(videoId));
                response.renameTo(file1);
                NetCatch.getInstance().setUrlCached(videoId);
                mCourseVideoDownList.remove(videoId);
                if (mDownLoadProgressInterface != null) {
                    mDownLoadProgressInterface.downLoadResult(videoId, 0);
                }

                DBManage.getInstance(KApp.getApplication()).insertListeningDownloaded(file1.getPath(), json);
            }
        });
    }

}
