/*
 * Stores an expiry time for a course in course_expire_record, one row per insert.
 */
package com.velberia.course.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "course_expire_record")
public class CourseExpireTable {
    public static final String COLUMN_NAME_COURSE_EXPIRE_DATE = "_expire_date";
    public static final String COLUMN_NAME_COURSE_ID = "_course_id";

    /**
     * With autoGenerate, an id of 0 lets SQLite assign the next rowid; because the key is this id
     * and not courseId, several rows can hold the same course id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    public int id;

    @ColumnInfo(name = COLUMN_NAME_COURSE_EXPIRE_DATE)
    public long expireDate;

    @ColumnInfo(name = COLUMN_NAME_COURSE_ID)
    public String courseId;

    public long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(long expireDate) {
        this.expireDate = expireDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
