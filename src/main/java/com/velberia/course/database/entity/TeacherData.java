/*
 * Holds the teacher and course details shown for one course, stored in course_teacher with course
 * id as the key and written and read by TeacherDao_Impl. Each column name constant must match the
 * names in that class's SQL strings, because its insert, update and query statements write them
 * out in full.
 */
package com.velberia.course.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = TeacherData.TABLE_NAME)
public class TeacherData {
    public static final String TABLE_NAME = "course_teacher";
    public static final String COLUMN_NAME_COURSE_ID = "_course_id";
    public static final String COLUMN_NAME_IMAGE = "_image";
    public static final String COLUMN_NAME_INTRODUCTION = "_des";
    public static final String COLUMN_NAME_NAME = "_name";
    public static final String COLUMN_NAME_TAG = "_tag";
    public static final String COLUMN_NAME_VIDEO_COUNT = "_count";
    public static final String COLUMN_NAME_COURSE_TITLE = "_course_title";
    public static final String COLUMN_NAME_COURSE_DESC = "_course_desc";
    public static final String COLUMN_NAME_TEACHER_LABEL = "_label";

    /**
     * Primary key, so there is one teacher row per course: TeacherDao_Impl aborts an insert with a
     * duplicate id and finds rows to update by this value.
     */
    @PrimaryKey
    @ColumnInfo(name = COLUMN_NAME_COURSE_ID)
    public String courseId;

    @ColumnInfo(name = COLUMN_NAME_IMAGE)
    public String image;

    // 简介
    @ColumnInfo(name = COLUMN_NAME_INTRODUCTION)
    public String introduction;

    // 名字
    @ColumnInfo(name = COLUMN_NAME_NAME)
    public String name;

    // 标识
    @ColumnInfo(name = COLUMN_NAME_TAG)
    public String tag;

    // 视频个数
    @ColumnInfo(name = COLUMN_NAME_VIDEO_COUNT)
    public int courseCount;

    // 课程名
    @ColumnInfo(name = COLUMN_NAME_COURSE_TITLE)
    public String courseTitle;

    // 课程简介
    @ColumnInfo(name = COLUMN_NAME_COURSE_DESC)
    public String courseDescription;

    /**
     * Stored in _label and bound last, as parameter 9, by both TeacherDao_Impl write statements.
     */
    @ColumnInfo(name = COLUMN_NAME_TEACHER_LABEL)
    public String labelText;
}
