/*
 * Bound service that exposes the download manager to clients through DownloadBinder, whose methods
 * forward to the DownloadManage singleton or work on database records and cache files directly.
 * onBind fetches the singleton before returning the binder, so each binder call runs after
 * downloadManage is set.
 */
package com.velberia.download;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.velberia.Application.KApp;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Const;
import com.velberia.util.MD5Calculator;

import java.io.File;

public class DownloadServices extends Service {

    private DownloadBinder binder = new DownloadBinder();



    private DownloadManage downloadManage;


    @Override
    public IBinder onBind(Intent intent) {
        downloadManage = DownloadManage.getInstance();
        return binder;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        // After the connection is unbound, all listeners are detached from the manager and its
        // tasks.
        downloadManage.resetDownloadListener();
    }


    public class DownloadBinder extends Binder {

        /**
         * 开始
         */
        public void start(String courseId, String id, String courseTitle, String videoUrl, String videoTitle, String teacherName, String remark, OnDownloadListener onDownloadListener) {
            downloadManage.start(courseId, id, courseTitle, videoUrl, videoTitle, teacherName, remark, onDownloadListener);
        }

        /**
         * 停止所有下载
         */
        public void pauseAll() {
            downloadManage.pauseAll();
        }

        /**
         * 停止下载
         */
        public void pause(String url) {
            downloadManage.pause(url);
        }

        /**
         * 删除下载
         */
        public void delete(String courseId, String chapterId, String url) {
            // Cancelling first stops any running task; then the downloading and finished database
            // records and both cache files, partial and finished, are removed, here without the
            // delayed retry that DownloadManage.delete uses.
            cancel(url);
            DBManage.getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadingVideo(courseId, chapterId);
            DBManage.getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadFinishVideo(courseId, chapterId);
            File file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url) + ".w");
            if (file.exists()) {
                file.delete();
            }
            file = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(url));
            if (file.exists()) {
                file.delete();
            }
        }

        /**
         * 取消下载
         */
        public void cancel(String url) {
            downloadManage.cancel(url);
        }

        /**
         * 获取下载状态
         */
        public int getStatus(String url) {
            return downloadManage.getStatus(url);
        }

        /**
         * 获取停止时的进度
         */
        public int getPauseProgress(String courseId, String videoId) {
            // Returns the last percentage that the wrappers' onProgress stored for this course and
            // video id.
            return DBManage.getInstance(KApp.getApplication().getApplicationContext()).getVideoProgress(courseId, videoId);

        }


        public void setOnDownloadListener(String courseId, String id, String courseTitle, String url, String videoTitle, String teacherName, String remark, OnDownloadListener onDownloadListener) {

            downloadManage.setDownloadListener(courseId, id, courseTitle, url, videoTitle, teacherName, remark, onDownloadListener);

        }

        /**
         * Removes only a registered callback; per-download listeners stay in place.
         */
        public void cancelDownloadListener(OnDownloadListener onDownloadListener) {
            downloadManage.unregisterCallbacks(onDownloadListener);
        }

        public void registerDownloadListener(OnDownloadListener onDownloadListener) {
            downloadManage.registerCallbacks(onDownloadListener);
        }


    }
}
