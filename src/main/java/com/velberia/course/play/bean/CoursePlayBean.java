/*
 * Holds one lesson of a course for playback and adapts it to the media player's information
 * interface. Lengths and progress are stored in seconds and types and flags as ints, and the
 * media... methods turn them into a MediaType, URIs, millisecond durations and a metadata Bundle,
 * choosing audio or video behaviour from mediaType. The bean travels through a Parcel, where
 * writeToParcel and the Parcel constructor handle the same fields in the same order. cloneOneFake
 * gives callers a shallow copy.
 */
package com.velberia.course.play.bean;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evromex.media.core.MediaType;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.velberia.course.R;
import com.velberia.course.model.INormalItemData;
import com.velberia.course.model.share.ShareInfo;
import com.velberia.course.ui.list.CourseJumpHelper;

import java.io.Serializable;

/**
 * Description: 课程播放的实体
 */
public class CoursePlayBean implements Serializable, INormalItemData, IMultiBackAudioInformation, Cloneable {
    /**
     * chapter_id : 课时id
     * course_id : 课程id
     * chapter_title : 课时标题
     * chapter_image :
     * media_url : 视频或音频的url
     * media_length : 视频或音频的长度 s
     * play_length : 播放进度（仅针对视频）s
     * content : 备注信息
     * media_type : 媒体信息（1.视频，2.音频）
     * teacher_name : 讲师名称
     * teacher_image : 讲师头像
     * course_name : 课程名称
     * pre_lesson_id : 上一节
     * next_lesson_id : 下一节
     * is_finished : 是否学习过
     * can_try : 是否可以试听
     */

    private String chapterId;
    private String courseId;
    private String chapterTitle;
    private String chapterImage;
    private String mediaUrl;
    /**
     * Length in seconds; getVideoLength returns it unchanged, while mediaDuration multiplies it by
     * 1000.
     */
    private int mediaLength;
    /**
     * Playback progress in seconds, reported both as getLearnLength and, times 1000, as
     * mediaPosition.
     */
    private int playLength;
    private String content;
    /**
     * Raw type code: mediaType maps 1 to VIDEO, 2 to AUDIO and every other value to NONE.
     */
    private int mediaType;
    private String teacherName;
    private String teacherImage;
    private String courseName;
    /**
     * A null or empty neighbour id makes hasPrev or hasNext return false.
     */
    private String preLessonId;
    private String nextLessonId;
    private int isFinished;
    private int canTry;

    private int liveState;
    private int isPublish;
    /**
     * Handed to the player through mediaIconBitmap and written into the Parcel as a Parcelable.
     */
    private Bitmap fallbackBitmap;
    /**
     * Not parcelled, so it stays 0 unless set; it is sent as "total_media" in extraBundle.
     */
    private int totalVideoCount;

    public int getTotalVideoCount() {
        return totalVideoCount;
    }

    public void setTotalVideoCount(int totalVideoCount) {
        this.totalVideoCount = totalVideoCount;
    }

    /**
     * Not written to or read from the Parcel, so a parcelled copy has a null ShareInfo.
     */
    private ShareInfo shareInfo;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every following value.
     */
    protected CoursePlayBean(Parcel in) {
        chapterId = in.readString();
        courseId = in.readString();
        chapterTitle = in.readString();
        chapterImage = in.readString();
        mediaUrl = in.readString();
        mediaLength = in.readInt();
        playLength = in.readInt();
        content = in.readString();
        mediaType = in.readInt();
        teacherName = in.readString();
        teacherImage = in.readString();
        courseName = in.readString();
        preLessonId = in.readString();
        nextLessonId = in.readString();
        isFinished = in.readInt();
        canTry = in.readInt();
        liveState = in.readInt();
        isPublish = in.readInt();
        // The Bitmap class loader is passed so the Parcelable is re-created as a Bitmap.
        fallbackBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * Leaves every field at null or 0 until the setters fill it.
     */
    public CoursePlayBean() {

    }

    @Override
    public int getLiveState() {
        return liveState;
    }

    /**
     * Returns seconds, not the milliseconds that mediaDuration gives.
     */
    @Override
    public int getVideoLength() {
        return mediaLength;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<CoursePlayBean> CREATOR = new Parcelable.Creator<CoursePlayBean>() {
        @Override
        public CoursePlayBean createFromParcel(Parcel in) {
            return new CoursePlayBean(in);
        }

        @Override
        public CoursePlayBean[] newArray(int size) {
            return new CoursePlayBean[size];
        }
    };

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    @Override
    public int getIsFinished() {
        return isFinished;
    }

    @Override
    public int getLearnLength() {
        return playLength;
    }


    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public String getName() {
        return chapterTitle;
    }

    @Override
    public String getId() {
        return chapterId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed on to the bitmap's own parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chapterId);
        dest.writeString(courseId);
        dest.writeString(chapterTitle);
        dest.writeString(chapterImage);
        dest.writeString(mediaUrl);
        dest.writeInt(mediaLength);
        dest.writeInt(playLength);
        dest.writeString(content);
        dest.writeInt(mediaType);
        dest.writeString(teacherName);
        dest.writeString(teacherImage);
        dest.writeString(courseName);
        dest.writeString(preLessonId);
        dest.writeString(nextLessonId);
        dest.writeInt(isFinished);
        dest.writeInt(canTry);
        dest.writeInt(liveState);
        dest.writeInt(isPublish);
        dest.writeParcelable(fallbackBitmap, flags);
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    /**
     * Goes through getMediaUrl, so it returns the helper-resolved url rather than the raw field.
     */
    @Override
    public String getUrl() {
        return getMediaUrl();
    }

    /**
     * Always 0, because the bean holds no publish date.
     */
    @Override
    public long getPublishDate() {
        return 0;
    }

    /**
     * Returns the same value as getIsPublish.
     */
    @Override
    public int getIsPublished() {
        return isPublish;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterImage(String chapterImage) {
        this.chapterImage = chapterImage;
    }

    public String getChapterImage() {
        return chapterImage;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    /**
     * Resolves the url on each call by handing the course id, chapter id and stored url to
     * CourseJumpHelper; getUrl, mediaUri and the player all see this result instead of the field.
     */
    public String getMediaUrl() {
        return CourseJumpHelper.getInstance().getFileUrl(this.courseId, this.chapterId, this.mediaUrl);
    }

    public void setMediaLength(int mediaLength) {
        this.mediaLength = mediaLength;
    }

    public int getMediaLength() {
        return mediaLength;
    }

    public void setPlayLength(int playLength) {
        this.playLength = playLength;
    }

    public int getPlayLength() {
        return playLength;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String getTitle() {
        return courseName;
    }

    @Override
    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setPreLessonId(String preLessonId) {
        this.preLessonId = preLessonId;
    }

    public String getPreLessonId() {
        return preLessonId;
    }

    public void setNextLessonId(String nextLessonId) {
        this.nextLessonId = nextLessonId;
    }

    public String getNextLessonId() {
        return nextLessonId;
    }

    public void setCanTry(int canTry) {
        this.canTry = canTry;
    }

    @Override
    public int getCanTry() {
        return canTry;
    }

    /**
     * The same key is used for both audio and video lessons.
     */
    @Override
    public String moduleKey() {
        return "course_audio";
    }

    @Override
    public String mediaId() {
        return getChapterId();
    }

    /**
     * Audio shows the course name as title with the chapter as subtitle; video and NONE show the
     * chapter title in both places.
     */
    @Override
    public CharSequence mediaTitle() {
        return mediaType() == MediaType.AUDIO ? getCourseName() : getChapterTitle();
    }

    @Override
    public CharSequence mediaSubTitle() {
        return getChapterTitle();
    }

    @Override
    public CharSequence mediaDescription() {
        return getChapterTitle();
    }

    /**
     * Audio uses the teacher image; any other type uses the chapter image, or the bundled default
     * drawable as an android.resource URI when that image is null or empty.
     */
    @Override
    public Uri mediaIconUri() {
        if (mediaType() == MediaType.AUDIO) {
            // Only a null check is made here, unlike the empty check in the video branch below.
            return getTeacherImage() == null ? null : Uri.parse(getTeacherImage());
        }
        return TextUtils.isEmpty(getChapterImage()) ? Uri.parse(
                "android.resource://com.velberia/" + R.drawable.icon_player_video_bg_default)
                : Uri.parse(getChapterImage());
    }

    @Override
    public Uri mediaUri() {
        // Returns null when the resolved url is null or empty, so the player gets no source rather
        // than an empty URI; each getMediaUrl call asks the helper again.
        return !TextUtils.isEmpty(getMediaUrl()) ? Uri.parse(getMediaUrl()) : null;
    }

    @Override
    public Bitmap mediaIconBitmap() {
        return getFallbackBitmap();
    }

    /**
     * The cast comes before the multiplication so the result is computed in long: 90 s gives
     * 90,000 ms, and 3,000,000 s gives 3,000,000,000 ms, which is past the int range.
     */
    @Override
    public long mediaDuration() {
        return ((long) getMediaLength()) * 1000L;
    }

    @Override
    public long mediaPosition() {
        return ((long) getPlayLength()) * 1000L;
    }

    /**
     * A new Bundle is built on each call; album art uses the raw chapterImage, without the default
     * that mediaIconUri falls back to.
     */
    @Override
    public Bundle extraBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("android.media.metadata.ARTIST", getTeacherName());
        bundle.putString("android.media.metadata.ALBUM_ART_URI",getChapterImage());
        bundle.putString("course_id", getCourseId());
        bundle.putInt("total_media", getTotalVideoCount());
        return bundle;
    }

    /**
     * For example, a stored 2 gives AUDIO and a stored 0 gives NONE.
     */
    @Override
    public MediaType mediaType() {
        if (getMediaType() == 1) {
            return MediaType.VIDEO;
        } else if (getMediaType() == 2) {
            return MediaType.AUDIO;
        } else {
            return MediaType.NONE;
        }
    }

    @Override
    public boolean hasNext() {
        return !TextUtils.isEmpty(getNextLessonId());
    }

    @Override
    public boolean hasPrev() {
        return !TextUtils.isEmpty(getPreLessonId());
    }

    /**
     * Public route to the protected clone; Object.clone copies fields shallowly, so the copy
     * shares the same Bitmap and ShareInfo objects.
     */
    public Object cloneOneFake() throws CloneNotSupportedException {
        return clone();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Always true, for every lesson.
     */
    @Override
    public boolean autoPlay() {
        return true;
    }

    public Bitmap getFallbackBitmap() {
        return fallbackBitmap;
    }

    public void setFallbackBitmap(Bitmap fallbackBitmap) {
        this.fallbackBitmap = fallbackBitmap;
    }
}
