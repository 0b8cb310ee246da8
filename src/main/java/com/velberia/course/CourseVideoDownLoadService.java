package com.velberia.course;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.ciba.base.utils.Const;
import com.velberia.util.NetCatch;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Bound service that downloads course videos into the course video cache, resuming a partial
 * file, and reports progress and results to the listener set by CourseVideoDownLoadManager.
 * States are the manager's: 2 downloading, 3 paused; a video not in the list is -1.
 */
public class CourseVideoDownLoadService extends Service {

    private static final String TAG = CourseVideoDownLoadService.class.getSimpleName();
    private final IBinder mBinder = new LocalBinder();
    // Video url -> download state.
    private final Map<String, Integer> mCourseVideoDownList = new HashMap<>();
    private CourseVideoDownLoadManager.IVideoDownloadProgressInterface mDownLoadProgressInterface;
    private final Md5FileNameGenerator cacheFileNameGenerator = new Md5FileNameGenerator();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public CourseVideoDownLoadService getService() {
            return CourseVideoDownLoadService.this;
        }
    }

    public void setIVideoDownloadProgressInterface(CourseVideoDownLoadManager.IVideoDownloadProgressInterface progressInterface) {
        mDownLoadProgressInterface = progressInterface;
    }

    public int checkVideoDownLoadState(String videoUri) {
        Integer state = mCourseVideoDownList.get(videoUri);
        // A url not in the map is -1.
        return state != null ? state : CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_NORMAL;
    }

    /**
     * -1 cancels the download, 2 starts (or resumes) it and 3 pauses it; other values are
     * ignored.
     */
    public void changeVideoDownloadState(String videoUri, int newState) {
        switch (newState) {
            case CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_NORMAL:
                // Cancels the request only if the url was tracked.
                if (mCourseVideoDownList.remove(videoUri) != null) {
                    OkHttpUtils.getInstance().cancelTag(videoUri);
                }
                break;
            case CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_DOWNLOADING: {
                Integer state = mCourseVideoDownList.get(videoUri);
                // A running download is left alone. A paused one gets a new request that resumes
                // from the partial file.
                if (state == null || state != CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_DOWNLOADING) {
                    addVideoToDownload(videoUri);
                }
                break;
            }
            case CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_PAUSE:
                if (mCourseVideoDownList.containsKey(videoUri)) {
                    // The state is set to paused before cancelling, so onError sees the pause and
                    // reports no failure.
                    mCourseVideoDownList.put(videoUri, CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_PAUSE);
                    OkHttpUtils.getInstance().cancelTag(videoUri);
                }
                break;
            default:
        }
    }

    private void addVideoToDownload(final String videoUri) {
        mCourseVideoDownList.put(videoUri, CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_DOWNLOADING);
        final String fileName = cacheFileNameGenerator.generate(videoUri);
        // Writes to a separate name so a partial file is never taken for the cached video.
        File partFile = new File(Const.COURSE_VIDEO_CACHE, fileName + ".kdownload-cache");
        Map<String, String> headers = new HashMap<>();
        // A partial file from an earlier attempt is resumed from its length.
        if (partFile.exists()) {
            // For example, 1048576 bytes already on disk gives "bytes=1048576-".
            headers.put("Range", "bytes=" + partFile.length() + "-");
        }
        OkHttpUtils.get().url(videoUri).tag(videoUri).headers(headers).build().execute(new FileResumeCallBack(Const.COURSE_VIDEO_CACHE, fileName + ".kdownload-cache") {
            @Override
            public void inProgress(float progress, long total) {
                if (mDownLoadProgressInterface != null) {
                    // Progress is a fraction, sent as a whole percent: 0.375 gives 37.
                    mDownLoadProgressInterface.downloadProgress(videoUri, (int) (progress * 100));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Integer state = mCourseVideoDownList.get(videoUri);
                // A pause cancels the request; that is not a failure.
                if (state != null && state == CourseVideoDownLoadManager.COURSE_VIDEO_DOWNLOAD_PAUSE) {
                    return;
                }
                mCourseVideoDownList.remove(videoUri);
                if (mDownLoadProgressInterface != null) {
                    // Result 1 is a failure; onResponse reports 0.
                    mDownLoadProgressInterface.downLoadResult(videoUri, 1);
                }
                Log.e(TAG, "Download course video failed", e);
            }

            @Override
            public void onResponse(File response) {
                // Renamed to the name the video cache uses for this url, so playback finds it.
                File cached = new File(Const.COURSE_VIDEO_CACHE, fileName);
                // The url is marked cached only when the rename succeeded.
                if (response.renameTo(cached) && !TextUtils.isEmpty(videoUri)) {
                    NetCatch.getInstance().setUrlCached(videoUri);
                }
                mCourseVideoDownList.remove(videoUri);
                if (mDownLoadProgressInterface != null) {
                    mDownLoadProgressInterface.downLoadResult(videoUri, 0);
                }
            }
        });
    }
}
