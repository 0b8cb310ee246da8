/*
 * Routes a course item to the right screen and decides whether its video can be played from local
 * storage. jumpToCoursePlay checks publish and live state, then opens on-demand playback, shows a
 * toast, or builds a JSON live-player config through jumpToLiveStreaming. The cache-screen helpers
 * pass ids as intent extras. isMediaCached needs both a finished-download record from the module
 * callback and a non-empty file at the hashed cache path, and getFileUrl uses it to swap a remote
 * URL for that local path. One eagerly created instance is shared through getInstance.
 */
package com.velberia.course.ui.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.CourseVideoActivity;
import com.velberia.course.CourseVideoCacheActivity;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.LivePlayerActivity;
import com.velberia.course.R;
import com.velberia.course.cache.CourseDownloadedActivity;
import com.velberia.course.livemediaplayer.LivePlayerConfig;
import com.velberia.course.model.INormalItemData;

import java.io.File;

public class CourseJumpHelper {

    /**
     * Created when the class is loaded, so getInstance needs no locking.
     */
    private static final CourseJumpHelper ourInstance = new CourseJumpHelper();

    public static CourseJumpHelper getInstance() {
        return ourInstance;
    }

    private CourseJumpHelper() {
    }

    /**
     * Published items (isPublished 1) branch on liveState: -1 plays on demand, 0 shows a
     * not-started toast, and any other value, such as 1, opens the live player. Unpublished items
     * only show a toast.
     */
    public void jumpToCoursePlay(Context context, INormalItemData itemData, String from, int mediaType) {
        if (itemData.getIsPublished() == 1) {
            if (itemData.getLiveState() == -1) {
                // 点播
                CourseVideoActivity.startToPlayerActivity(context, itemData.getCourseId(), itemData.getId(), from, mediaType);
            } else if (itemData.getLiveState() == 0) {
                // 未开播
                KToast.show(context, context.getResources().getString(R.string.live_stream_not_start_yet));
            } else {
                // 开播中
                jumpToLiveStreaming(context, itemData, from);
            }
        } else {
            // 未发布
            KToast.show(context, context.getString(R.string.course_not_published_text));
        }
    }

    /**
     * The course and video ids are turned into strings and the config is serialized with Gson. An
     * empty or null from leaves the config's default from in place.
     */
    public void jumpToLiveStreaming(Context context, INormalItemData itemData, String from) {
        LivePlayerConfig livePlayerConfig = new LivePlayerConfig();
        livePlayerConfig.courseId = String.valueOf(itemData.getCourseId());
        livePlayerConfig.videoId = String.valueOf(itemData.getId());
        livePlayerConfig.videoUrl = itemData.getUrl();
        if (!TextUtils.isEmpty(from)) {
            livePlayerConfig.from = from;
        }
        LivePlayerActivity.startActivity(context, new Gson().toJson(livePlayerConfig));
    }

    public void jumpToCourseCache(Context context, final String courseId) {
        // An empty or null id opens nothing.
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        Intent intent = new Intent(context, CourseVideoCacheActivity.class);
        intent.putExtra("course_id", courseId);
        context.startActivity(intent);
    }

    /**
     * 跳转到课程视频已缓存列表
     *
     * @param context
     * @param courseId 课程id
     * @param courseTitle 课程标题
     */
    public void jumpToCourseCachedDetail (Context context, String courseId, String courseTitle) {
        Intent intent = new Intent(context, CourseDownloadedActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseTitle", courseTitle);
        context.startActivity(intent);
    }

    /**
     * 点播是否已经下载
     * 1.已缓存下载列表中有数据
     * 2.本地文件存在并且文件大小大于0
     * @param videoId
     * @param groupId
     * @param mediaUrl
     * @return
     */
    public boolean isMediaCached(String videoId, String groupId, String mediaUrl) {
        ICourseModuleMigrationTempCallback moduleMigrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
        if (moduleMigrationTempCallback == null) {
            return false;
        }
        if (moduleMigrationTempCallback.getDownloadFinishBean(videoId, groupId) == null) {
            return false;
        }
        // The file name is the MD5 of the media URL under the course cache directory, so one URL
        // always maps to one file. A zero-length file counts as not cached.
        String path = Const.COURSE_VIDEO_CACHE + MD5Calculator.calculateMD5(mediaUrl);
        File videoFile = new File(path);
        return videoFile.exists() && videoFile.length() > 0;
    }

    /**
     * 获取视频播放本地url
     * @param videoId
     * @param groupId
     * @param mediaUrl
     * @return 副本地url，如果找不到，返回原url
     */
    public String getFileUrl(String videoId, String groupId, String mediaUrl) {
        // The cache path is returned only when the download record exists and the file is
        // non-empty and still present. In every other case the given mediaUrl is returned
        // unchanged.
        boolean canPlay = isMediaCached(videoId, groupId, mediaUrl);
        if (canPlay) {
            String pathString = Const.COURSE_VIDEO_CACHE + MD5Calculator.calculateMD5(mediaUrl);
            File file = new File(pathString);
            if (file.exists()) {
                return pathString;
            }
        }
        return mediaUrl;
    }

}
