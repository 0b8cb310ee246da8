/*
 * Room DAO over course_expire_record, looked up by _course_id: it reads a stored expiry value or
 * the whole row, deletes a row, and writes one that replaces any conflicting row.
 */
package com.velberia.course.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velberia.course.database.entity.CourseExpireTable;

/**
 * @ClassName CourseExpireDao
 * @Description 用于保存课程过期时间DAO接口
 */
@Dao
public interface CourseExpireDao {
    /**
     * Yields 0 when no row matches, so a missing record and a stored 0 look the same to callers.
     */
    @Query("select _expire_date from course_expire_record where _course_id=:courseId")
    long getExpireDate(String courseId);

    @Query("select * from course_expire_record where _course_id=:courseId LIMIT 1")
    CourseExpireTable getExpireOne(String courseId);

    @Delete
    void deleteOne(CourseExpireTable courseExpireTable);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOne(CourseExpireTable courseExpireTable);
}
