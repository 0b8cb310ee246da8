/*
 * Stores learning progress per chapter in progress_record, one row per chapter id.
 * ChapterDownloadList reads seconds and complete from it to report learn time and finished state,
 * and treats a missing row as 0 for both.
 */
package com.velberia.course.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = CourseProgressRecord.TABLE_NAME)
public final class CourseProgressRecord {
    public static final String TABLE_NAME = "progress_record";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_NAME_CHAPTER_ID = "_chapter_id";
    public static final String COLUMN_NAME_PROGRESS = "_progress";
    public static final String COLUMN_NAME_LEARN_SECONDS = "_learn_seconds";
    public static final String COLUMN_NAME_COMPLETE = "_complete";

    @PrimaryKey()
    @ColumnInfo(name = COLUMN_NAME_CHAPTER_ID)
    public String chapterId;

    @ColumnInfo(name = COLUMN_NAME_PROGRESS)
    public long progress;

    /**
     * Returned by ChapterDownloadList.getLearnLength as the learned length.
     */
    @ColumnInfo(name = COLUMN_NAME_LEARN_SECONDS)
    public int seconds;

    /**
     * Returned unchanged by ChapterDownloadList.getIsFinished; 0 there also means no row exists.
     */
    @ColumnInfo(name = COLUMN_NAME_COMPLETE)
    public int complete;

    /**
     * Sets all four stored columns, so a record is always built whole.
     */
    public CourseProgressRecord(String chapterId, long progress, int seconds, int complete) {
        this.chapterId = chapterId;
        this.progress = progress;
        this.seconds = seconds;
        this.complete = complete;
    }
}
