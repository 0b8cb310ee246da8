/*
 * Room DAO for progress_record rows, one per _chapter_id: insert and update both abort on conflict
 * instead of replacing, and a lookup returns one chapter's record.
 */
package com.velberia.course.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velberia.course.database.entity.CourseProgressRecord;

/**
 * @ClassName ProgressRecordDao
 * @Description 进度保存
 */
@Dao
public interface ProgressRecordDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    long insert(CourseProgressRecord record);

    @Update(onConflict = OnConflictStrategy.ABORT)
    int update(CourseProgressRecord record);

    @Query("select * from progress_record where _chapter_id = :chapterId limit 1")
    CourseProgressRecord findRecordById(String chapterId);
}
