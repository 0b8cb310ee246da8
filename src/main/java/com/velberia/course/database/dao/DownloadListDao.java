/*
 * Room DAO for course_download_list: it writes one chapter entry, replacing on conflict and
 * returning its row id, and reads one entry by _chapter_id or all of a course's entries by
 * _course_id.
 */
package com.velberia.course.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velberia.course.database.entity.ChapterDownloadList;

import java.util.List;

/**
 * @ClassName DownloadListDao
 */
@Dao
public interface DownloadListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChapterDownloadList downloadList);

    @Query("select * from course_download_list where _chapter_id = :chapterId limit 1")
    ChapterDownloadList getDownloadBeanById(String chapterId);

    @Query("select * from course_download_list where _course_id = :courseId")
    List<ChapterDownloadList> getAllListById(String courseId);
}
