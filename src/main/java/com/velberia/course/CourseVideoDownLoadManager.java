/*
 * Keeps one shared link to the video download service and answers download-state queries for
 * course videos. The single instance binds the service with the application context. Once
 * connected, the service reference is held statically and any listener registered before binding
 * is handed over. State checks look at the cache first, then ask the service, and fall back to
 * NORMAL when it is unbound. State changes go to the service or, if it is unbound, only start
 * binding.
 */
package com.velberia.course;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.util.NetCatch;

public class CourseVideoDownLoadManager implements ServiceConnection {

    /**
     * Download status codes returned by checkVideoDownloadState; NORMAL (-1) is the value used
     * when neither the cache nor the service can answer.
     */
    public static final int COURSE_VIDEO_DOWNLOAD_COMPLETE = 0;
    public static final int COURSE_VIDEO_DOWNLOAD_WAITING = 1;
    public static final int COURSE_VIDEO_DOWNLOAD_DOWNLOADING = 2;
    public static final int COURSE_VIDEO_DOWNLOAD_PAUSE = 3;
    public static final int COURSE_VIDEO_DOWNLOAD_NORMAL = -1;

    private static final String TAG = CourseVideoDownLoadManager.class.getSimpleName();

    private Context mContext;
    private static CourseVideoDownLoadService mCourseVideoDownLoadService = null;
    private static CourseVideoDownLoadManager mInstance = new CourseVideoDownLoadManager();

    private static CourseVideoDownLoadManager.IVideoDownloadProgressInterface mDownLoadProgressInterface;

    private CourseVideoDownLoadManager() {
        mContext = KApp.getApplication();
    }

    public static CourseVideoDownLoadManager getInstance() {
        return mInstance;
    }

    public interface IVideoDownloadProgressInterface {
        void downLoadResult(String url, int result);

        void downloadProgress(String url, int progress);
    }


    /**
     * A listener set while unbound is held and passed on in onServiceConnected; once bound it goes
     * straight to the service and any held listener is dropped.
     */
    public void setIVideoDownloadProgressInterface(CourseVideoDownLoadManager.IVideoDownloadProgressInterface downLoadProgressInterface) {

        if (mCourseVideoDownLoadService != null) {
            mCourseVideoDownLoadService.setIVideoDownloadProgressInterface(downLoadProgressInterface);
            mDownLoadProgressInterface = null;
        } else {
            // Kept until the service is bound
            mDownLoadProgressInterface = downLoadProgressInterface;
        }

    }

    public void startService() {
        if (mCourseVideoDownLoadService == null) {
            startAndBindMediaService();
        }

    }

    private void startAndBindMediaService() {
        // BIND_AUTO_CREATE creates the service if needed.
        mContext.bindService(new Intent(mContext, CourseVideoDownLoadService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        CourseVideoDownLoadService.LocalBinder binder = (CourseVideoDownLoadService.LocalBinder) iBinder;
        mCourseVideoDownLoadService = binder.getService();
        if (mDownLoadProgressInterface != null) {
            mCourseVideoDownLoadService.setIVideoDownloadProgressInterface(mDownLoadProgressInterface);
            mDownLoadProgressInterface = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the reference makes later checks fall back to the cache or NORMAL, and makes
        // later changes rebind.
        mCourseVideoDownLoadService = null;
    }

    public int checkVideoDownloadState(String videoUri) {

        // A URL found in the course video cache reports COMPLETE even with no service bound; an
        // empty URL skips this check.
        if (!TextUtils.isEmpty(videoUri) && NetCatch.getInstance().isUrlCached(videoUri, Const.COURSE_VIDEO_CACHE)) {
            return COURSE_VIDEO_DOWNLOAD_COMPLETE;
        }
        if (mCourseVideoDownLoadService != null) {
            return mCourseVideoDownLoadService.checkVideoDownLoadState(videoUri);
        }
        return COURSE_VIDEO_DOWNLOAD_NORMAL;
    }

    public boolean changeVideoDownloadState(String videoUri, int type) {
        if (mCourseVideoDownLoadService != null) {
            mCourseVideoDownLoadService.changeVideoDownloadState(videoUri, type);
            return true;
        }
        // With no service the requested change is not kept; binding starts and false tells the
        // caller nothing was applied.
        startAndBindMediaService();
        return false;
    }
}
