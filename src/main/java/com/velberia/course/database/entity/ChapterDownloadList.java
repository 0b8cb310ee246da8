/*
 * Describes one downloaded chapter row in course_download_list, keyed by chapter id, and also
 * serves as an ICourseDownloadData item for download screens. The stored columns hold course,
 * chapter, teacher and media details. The @Ignore fields progress, speed, state and isSelected
 * exist only in memory: the update methods change them while a download runs, and each object
 * loaded from the database starts them at their defaults again. Learn time and finished state are
 * not kept here; each call looks them up in progress_record by chapter id. Cache status is asked
 * of CourseJumpHelper using the course id, chapter id and media URL.
 */
package com.velberia.course.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.course.cache.ICourseDownloadData;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.ui.list.CourseJumpHelper;

@Entity(tableName = ChapterDownloadList.TABLE_NAME)
public final class ChapterDownloadList implements ICourseDownloadData {
    public static final String TABLE_NAME = "course_download_list";

    public static final String COLUMN_NAME_CHAPTER_ID = "_chapter_id";
    public static final String COLUMN_NAME_COURSE_ID = "_course_id";
    public static final String COLUMN_NAME_CAN_TRY = "_can_try";
    public static final String COLUMN_NAME_CHAPTER_TITLE = "_chapter_title";
    public static final String COLUMN_NAME_MEDIA_LENGTH = "_media_length";
    public static final String COLUMN_NAME_MEDIA_URL = "_media_url";
    public static final String COLUMN_NAME_MEDIA_TYPE = "_media_type";
    public static final String COLUMN_NAME_FILE_SIZE = "_size";
    public static final String COLUMN_NAME_WEB_CONTENT = "_web_content";
    public static final String COLUMN_NAME_LIVE_STATE = "_live_state";
    public static final String COLUMN_NAME_TEACHER_NAME = "_teacher_name";
    public static final String COLUMN_NAME_TEACHER_IMAGE = "_teacher_img";
    public static final String COLUMN_NAME_COURSE_TITLE = "_course_title";

    @ColumnInfo(name = COLUMN_NAME_COURSE_TITLE)
    private String courseName;

    @ColumnInfo(name = COLUMN_NAME_TEACHER_IMAGE)
    private String teacherImage;

    @ColumnInfo(name = COLUMN_NAME_TEACHER_NAME)
    private String teacherName;

    /**
     * One row per chapter: saving a second entry for the same chapter id conflicts on this key.
     */
    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_CHAPTER_ID)
    private String chapterId;

    @ColumnInfo(name = COLUMN_NAME_COURSE_ID)
    private String courseId;

    @ColumnInfo(name = COLUMN_NAME_CAN_TRY)
    private int canTry;

    @ColumnInfo(name = COLUMN_NAME_CHAPTER_TITLE)
    private String chapterTitle;

    @ColumnInfo(name = COLUMN_NAME_MEDIA_LENGTH)
    private int mediaLength;

    @ColumnInfo(name = COLUMN_NAME_MEDIA_URL)
    private String mediaUrl;

    @ColumnInfo(name = COLUMN_NAME_MEDIA_TYPE)
    private int mediaType;

    /**
     * Stored in the _size column and reported unchanged by downloadFileSize.
     */
    @ColumnInfo(name = COLUMN_NAME_FILE_SIZE)
    private double mediaSize;

    @ColumnInfo(name = COLUMN_NAME_WEB_CONTENT)
    private String webContent;

    @ColumnInfo(name = COLUMN_NAME_LIVE_STATE)
    private int liveState;

    /**
     * Starts at 0 and changes only through updateProgress; it is not persisted.
     */
    @Ignore
    public int progress = 0;

    @Ignore
    public boolean isSelected;

    @Ignore
    public double speed = 0;

    /**
     * Stays -1 until updateState is called, and that is what downloadStatus reports for an object
     * just loaded from the database.
     */
    @Ignore
    public int state = -1;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherImage() {
        return teacherImage;
    }

    public void setTeacherImage(String teacherImage) {
        this.teacherImage = teacherImage;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Same value as getMediaUrl; isMediaCached passes it as the cache lookup key.
     */
    @Override
    public String getUrl() {
        return getMediaUrl();
    }

    @Override
    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getWebContent() {
        return webContent;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setMediaLength(int mediaLength) {
        this.mediaLength = mediaLength;
    }

    public int getMediaLength() {
        return mediaLength;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int getMediaType() {
        return mediaType;
    }

    public void setCanTry(int canTry) {
        this.canTry = canTry;
    }

    public double getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(double mediaSize) {
        this.mediaSize = mediaSize;
    }

    @Override
    public int getCanTry() {
        return this.canTry;
    }

    /**
     * The interface's name is the chapter title, which is why getTitle can return null.
     */
    @Override
    public String getName() {
        return this.chapterTitle;
    }

    /**
     * getTitle returns null here; callers
     * of this interface get the chapter title from getName.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getId() {
        return this.chapterId;
    }

    /**
     * No column backs publication, so this row always reports 1 here and 0 from getPublishDate.
     */
    @Override
    public int getIsPublished() {
        return 1;
    }

    @Override
    public long getPublishDate() {
        return 0;
    }

    @Override
    public int getVideoLength() {
        return getMediaLength();
    }

    /**
     * Runs a progress_record query on each call; with no record for this chapter it reports 0.
     */
    @Override
    public int getIsFinished() {
        CourseProgressRecord record = getProgressRecord();
        return (record == null) ? 0 : record.complete;
    }

    @Override
    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Reads the stored learn seconds for this chapter, or 0 when no progress record exists yet.
     */
    @Override
    public int getLearnLength() {
        CourseProgressRecord record = getProgressRecord();
        return (record == null) ? 0 : record.seconds;
    }

    /**
     * Gets the database singleton from the application context and queries by chapterId on the
     * calling thread, so getIsFinished and getLearnLength each cost one query.
     */
    private CourseProgressRecord getProgressRecord() {
        return CourseRoomDatabase.getInstance(ApplicationDelegate.getApplicationContext()).progressRecord().findRecordById(chapterId);
    }

    @Override
    public int downloadProgress() {
        return progress;
    }

    @Override
    public double downloadSpeed() {
        return speed;
    }

    @Override
    public int downloadStatus() {
        return state;
    }

    @Override
    public double downloadFileSize() {
        return getMediaSize();
    }

    @Override
    public void updateProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void updateSpeed(double speed) {
        this.speed = speed;
    }

    @Override
    public void updateState(int itemStatus) {
        this.state = itemStatus;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void updateSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * The cache check is done outside this class, keyed by course id, chapter id and media URL.
     */
    @Override
    public boolean isMediaCached() {
        return CourseJumpHelper.getInstance().isMediaCached(getCourseId(), getId(), getUrl());
    }
}
