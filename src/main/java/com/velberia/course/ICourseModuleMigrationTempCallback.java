package com.velberia.course;

import android.content.Context;
import android.content.Intent;

import com.velberia.course.download.bean.DownloadContentBean;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.download.bean.DownloadingBean;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 课程模块迁移期间的过渡callback: what the course module still needs from the app — the
 * network parameters, the download bookkeeping and a few pages outside the module.
 */
public interface ICourseModuleMigrationTempCallback {

    /**
     * Returns a LinkedHashMap, so the parameters keep the order in which they were put.
     */
    LinkedHashMap<String, String> getWpsNetParams();

    DownloadFinishVideoBean getDownloadFinishBean(String arg, String name);

    void deleteDownloadWhenExpire(String url);

    void deleteDownloadFinishVideo(String url, String path);

    void deleteDownloadingVideo(String url, String path);

    List<DownloadingBean> getDownloadingList(String url);

    List<DownloadFinishVideoBean> getDownloadFinishList(String url);

    List<DownloadingBean> getAllDownloadingList();

    int getDownloadStatus(String url, String path);

    int getVideoProgress(String url, String path);

    void jumpToCourseSearchActivity(Context context);

    void jumpToWeixinQrHelpActivity(Context context);

    DownloadingBean getDownloadingBeanByUrl(String path);

    int getAllDownloadingCount();

    List<DownloadFinishVideoBean> getAllDownloadFinishList();

    /**
     * Takes any number of values, including none.
     */
    List<DownloadContentBean> getDownloadContentList(String... value);

    int getDownloadFinishBeanCount(String url);

    String getVipLevelStringStatisticForV10();

    /**
     * The status is an int, as in updateVideoStatus and getDownloadStatus.
     */
    void addDownloading(String title, String url, String content_id, String language, String resume, String downdload, int status);

    void addDownloadContent(String downloadUrl, String content);

    void updateVideoStatus(String url, String courseId, int status);

    void addDownloadFinishVideo(String url, String lid);

    void updateVideoProgress(String url, String lid, int progress);

    /** Opens the user's own courses. */
    default void toMyCourse(Context context) {
        context.startActivity(new Intent(context, WpsMyCourseActivity.class));
    }
}
