/*
 * Keeps one process-wide link to ListeningVideoDownLoadService and routes download state queries,
 * state changes and progress listeners through it. Binding starts on demand. Until
 * onServiceConnected stores the service, a listener is parked here and handed over on connection.
 * In that time, state queries fall back to the media cache or the idle state, and change requests
 * trigger a bind and report false.
 */
package com.velberia.cet.v10.listening;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.util.NetCatch;

public class ListeningVideoDownLoadManager implements ServiceConnection {
    /**
     * State codes returned by checkVideoDownloadState; 0 and -1 match what ListeningDataParse
     * stores in a bean's state.
     */
    public static final int COURSE_VIDEO_DOWNLOAD_NORMAL = -1;//原始
    public static final int COURSE_VIDEO_DOWNLOAD_COMPLETE = 0;//完成
    public static final int COURSE_VIDEO_DOWNLOAD_WAITING = 1;//等待
    public static final int COURSE_VIDEO_DOWNLOAD_DOWNLOADING = 2;//下载中

    public static final int COURSE_VIDEO_DOWNLOAD_PAUSE = 3;//暂停

    private Context mContext;

    private static ListeningVideoDownLoadManager mInstance = new ListeningVideoDownLoadManager();

    public static ListeningVideoDownLoadManager getInstance() {
        // Each call resets the context to the application context, so binding uses it rather than
        // an Activity's.
        mInstance.mContext = KApp.getApplication().getApplicationContext();
        return mInstance;
    }

    private ListeningVideoDownLoadService sMListeningVideoDownLoadService = null;

    public void startService() {
        if (sMListeningVideoDownLoadService == null) {
            startAndBindMediaService();
        }
    }

    private void startAndBindMediaService() {
        Intent it = new Intent(mContext, ListeningVideoDownLoadService.class);
        mContext.bindService(it, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to the service's LocalBinder, so the service must run in this
        // process; a parked listener is handed over once and then cleared.
        sMListeningVideoDownLoadService = ((ListeningVideoDownLoadService.LocalBinder) service).getService();
        if (mDownLoadProgressInterface != null) {
            sMListeningVideoDownLoadService.setIVideoDownloadProgressInterface(mDownLoadProgressInterface);
            mDownLoadProgressInterface = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the reference makes startService and changeVideoDownloadState bind again.
        sMListeningVideoDownLoadService = null;
    }

    private IVideoDownloadProgressInterface mDownLoadProgressInterface;

    /**
     * 服务尚未连接时先保存监听，连接上之后再设置给服务
     */
    public void setIVideoDownloadProgressInterface(IVideoDownloadProgressInterface listener) {
        // Only one listener is parked; a later call before connection replaces the earlier one.
        if (sMListeningVideoDownLoadService != null) {
            sMListeningVideoDownLoadService.setIVideoDownloadProgressInterface(listener);
            mDownLoadProgressInterface = null;
        } else {
            mDownLoadProgressInterface = listener;
        }
    }

    public interface IVideoDownloadProgressInterface {
        public void downloadProgress(String url, int percentage);

        public void downLoadResult(String url, int percentage);
    }

    public int checkVideoDownloadState(String videoId) {
        // A cached URL counts as complete whether or not the service is bound; an empty id skips
        // the cache check.
        if (!TextUtils.isEmpty(videoId) && NetCatch.getInstance().isUrlCached(videoId, Const.MEDIA_CACHE_TINGLI_VOA)) {
            return COURSE_VIDEO_DOWNLOAD_COMPLETE;
        }
        return sMListeningVideoDownLoadService != null ? sMListeningVideoDownLoadService.checkVideoDownLoadState(videoId) : COURSE_VIDEO_DOWNLOAD_NORMAL;
    }

    public boolean changeVideoDownloadState(String videoUrl, int state, String title) {
        if (sMListeningVideoDownLoadService != null) {
            sMListeningVideoDownLoadService.changeVideoDownloadState(videoUrl, state, title);
            return true;
        }
        // The request is not queued: the caller gets false and must repeat it once the service is
        // connected.
        startAndBindMediaService();
        return false;
    }
}
