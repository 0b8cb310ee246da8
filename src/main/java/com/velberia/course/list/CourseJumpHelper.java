/*
 * Routes course navigation and resolves cached video files. jumpToCoursePlay checks the published
 * flag and the live state, then opens the recorded-video player, shows a toast, or hands off to
 * jumpToLiveStreaming, which packs the item into a JSON config for the live player. The cache
 * helpers start the cache and downloaded-course screens with intent extras. isMediaCached and
 * getFileUrl share one file-naming rule, the cache directory constant plus the MD5 of the video
 * URL, so a finished download can be played from disk instead of the network.
 */
package com.velberia.course.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseVideoActivity;
import com.velberia.course.CourseVideoCacheActivity;
import com.velberia.course.LivePlayerActivity;
import com.velberia.course.cache.CourseDownloadedActivity;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.list.adapter.INormalItemData;
import com.velberia.livemediaplayer.LivePlayerConfig;
import com.velberia.sqlite.DBManage;

import java.io.File;

/**
 * 跳转管理
 */
public class CourseJumpHelper {

    /**
     * Created eagerly; the class keeps no per-call state, so the single instance can serve every
     * caller.
     */
    private static final CourseJumpHelper ourInstance = new CourseJumpHelper();

    public static CourseJumpHelper getInstance() {
        return ourInstance;
    }

    private CourseJumpHelper() {
    }

    /**
     * Unpublished items (flag other than 1) only get a toast. For published items, live state -1
     * opens the recorded player with mLiveState passed through, 0 shows a not-started toast, and
     * any other value, for example 1, opens the live player with videoListType as its source tag.
     */
    public void jumpToCoursePlay(Context context, INormalItemData itemData, String videoListType, int mLiveState) {
        if (itemData.getIsPublished() == 1) {
            // -1: 非直播, 0: 直播未开始
            if (itemData.getLiveState() == -1) {
                CourseVideoActivity.startToPlayerActivity(context, itemData.getCourseId(), itemData.getId(), videoListType, mLiveState);

            } else {
                if (itemData.getLiveState() == 0) {
                    KToast.show(context, context.getResources().getString(R.string.live_stream_not_start_yet));
                    return;
                }
                jumpToLiveStreaming(context, itemData, videoListType);
            }
        } else {
            KToast.show(context, context.getString(R.string.course_not_published_text));
        }

    }

    public void jumpToLiveStreaming(Context context, INormalItemData itemData, String from) {
        LivePlayerConfig playerConfig = new LivePlayerConfig();
        playerConfig.courseId = String.valueOf(itemData.getCourseId());
        playerConfig.videoId = String.valueOf(itemData.getId());
        playerConfig.videoUrl = itemData.getUrl();
        // A null or empty source tag leaves the config's default value in place.
        if(!TextUtils.isEmpty(from)){
            playerConfig.from = from;
        }
        LivePlayerActivity.startActivity(context, new Gson().toJson(playerConfig));
    }

    /**
     * A null or empty id starts nothing. The extra key here is "course_id", while
     * jumpToCourseCachedDetail uses "courseId"; each key must match what its target activity
     * reads.
     */
    public void jumpToCourseCache(Context context, String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        Intent intent = new Intent(context, CourseVideoCacheActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }


    public void jumpToCourseCachedDetail(Context context, String courseId, String courseTitle) {
        Intent intent = new Intent(context, CourseDownloadedActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseTitle", courseTitle);
        context.startActivity(intent);
    }

    /**
     * Both checks must pass: a finished-download record for the course and video, and a non-empty
     * file. A record whose file has zero bytes returns false.
     */
    public boolean isMediaCached(String courseId, String videoId, String url) {
        DownloadFinishVideoBean downloadFinishVideoBean = DBManage.getInstance(KApp.getApplication()).getDownloadFinishBean(courseId, videoId);
        if (downloadFinishVideoBean == null)
            return false;
        String fileName = Const.COURSE_VIDEO_CACHE + MD5Calculator.calculateMD5(url);
        File file = new File(fileName);
        return file.exists() && file.length() > 0;
    }

    public String getFileUrl(String courseId, String videoId, String url) {
        if (isMediaCached(courseId, videoId, url)) {
            String fileName = Const.COURSE_VIDEO_CACHE + MD5Calculator.calculateMD5(url);
            File file = new File(fileName);
            if (file.exists()) {
                url = fileName;
            }
        }
        return url;
    }
}
