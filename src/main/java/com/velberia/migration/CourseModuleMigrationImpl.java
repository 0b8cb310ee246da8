/*
 * Backs the course module's callback interface with the app's download database and two screens.
 * Download queries and updates go to DBManage.getInstance(context), looked up anew in every method
 * with the stored application context. Their arguments and results pass through unchanged. Two
 * helpers read values from Utils and two methods start activities. The class keeps no state beyond
 * that context and needs no call order.
 */
package com.velberia.migration;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.velberia.WeixinQrHelpActivity;
import com.velberia.academy.MyCourseSearchActivity;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.download.bean.DownloadContentBean;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.download.bean.DownloadingBean;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

public class CourseModuleMigrationImpl implements ICourseModuleMigrationTempCallback {
    private final Context context;

    @Inject
    public CourseModuleMigrationImpl(Context context) {
        // Only the application context is kept, so a passed Activity is not referenced after
        // construction.
        this.context = context.getApplicationContext();
    }

    @Override
    public LinkedHashMap<String, String> getWpsNetParams() {
        return Utils.getWpsNetParams(context);
    }

    @Override
    public DownloadFinishVideoBean getDownloadFinishBean(String arg, String name) {
        // Looks up by arg and name together; the database layer decides what is returned when
        // nothing matches.
        return DBManage.getInstance(context).getDownloadFinishBean(arg, name);
    }

    @Override
    public void deleteDownloadWhenExpire(String url) {
        DBManage.getInstance(context).deleteDownloadWhenExpire(url);
    }

    @Override
    public void deleteDownloadFinishVideo(String url, String path) {
        DBManage.getInstance(context).deleteDownloadFinishVideo(url,path);
    }

    @Override
    public void deleteDownloadingVideo(String url, String path) {
        DBManage.getInstance(context).deleteDownloadingVideo(url,path);
    }

    @Override
    public List<DownloadingBean> getDownloadingList(String url) {
        return DBManage.getInstance(context).getDownloadingList(url);

    }

    @Override
    public List<DownloadFinishVideoBean> getDownloadFinishList(String url) {
        return DBManage.getInstance(context).getDownloadFinishList(url);
    }

    @Override
    public List<DownloadingBean> getAllDownloadingList() {
        return DBManage.getInstance(context).getAllDownloadingList();
    }

    /**
     * Status and progress are plain ints returned as the database layer gives them; no range or
     * meaning is checked here.
     */
    @Override
    public int getDownloadStatus(String url, String path) {
        return DBManage.getInstance(context).getDownloadStatus(url, path);
    }

    @Override
    public int getVideoProgress(String url, String path) {
        return DBManage.getInstance(context).getVideoProgress(url, path);
    }

    @Override
    public void jumpToCourseSearchActivity(Context context) {
        // Passing null options makes this a plain start. No FLAG_ACTIVITY_NEW_TASK is added, so
        // the given context must be an Activity for Android to accept it.
        ActivityCompat.startActivity(context, new Intent(context, MyCourseSearchActivity.class), null);
    }

    @Override
    public void jumpToWeixinQrHelpActivity(Context context) {
        // Same precondition as above: without FLAG_ACTIVITY_NEW_TASK the context has to be an
        // Activity.
        context.startActivity(new Intent(context, WeixinQrHelpActivity.class));
    }

    @Override
    public DownloadingBean getDownloadingBeanByUrl(String path) {
        return DBManage.getInstance(context).getDownloadingBeanByUrl(path);
    }

    @Override
    public int getAllDownloadingCount() {
        return DBManage.getInstance(context).getAllDownloadingCount();
    }

    @Override
    public List<DownloadFinishVideoBean> getAllDownloadFinishList() {
        return DBManage.getInstance(context).getAllDownloadFinishList();
    }

    @Override
    public List<DownloadContentBean> getDownloadContentList(String... value) {
        // The varargs arrive as one array and are handed on as that array. A call with no values
        // passes an empty array, not null.
        return DBManage.getInstance(context).getDownloadContentList(value);
    }

    @Override
    public int getDownloadFinishBeanCount(String url) {
        return DBManage.getInstance(context).getDownloadFinishBeanCount(url);
    }

    @Override
    public String getVipLevelStringStatisticForV10() {
        return Utils.getVipLevelStringStatisticForV10(context);
    }

    @Override
    public void addDownloading(String title, String url, String content_id, String language, String resume, String downdload, int status) {
        // The seven values are passed positionally in the order DBManage takes them, so reordering
        // either signature must be mirrored here.
        DBManage.getInstance(context).addDownloading(title, url, content_id, language, resume, downdload, status);
    }

    @Override
    public void addDownloadContent(String downloadUrl, String content) {
        DBManage.getInstance(context).addDownloadContent(downloadUrl, content);
    }

    @Override
    public void updateVideoStatus(String url, String courseId, int status) {
        DBManage.getInstance(context).updateVideoStatus(url, courseId, status);
    }

    @Override
    public void addDownloadFinishVideo(String url, String lid) {
        DBManage.getInstance(context).addDownloadFinishVideo(url,lid);
    }

    @Override
    public void updateVideoProgress(String url, String lid, int progress) {
        DBManage.getInstance(context).updateVideoProgress(url,lid,progress);
    }
}
