/*
 * Defines the SQLite table that stores search history and the SQL run against it: create, insert,
 * list newest first, look up by text, update a timestamp, and delete everything. Each row holds an
 * autoincrement id, an integer time and the search text.
 */
package com.velberia.course.findcourse.bean;

public class SearchCourseHistoryModelBean {

    public static final String SEARCH_COURSE_HISTORY_TABLE = "searchCourseHistoryTable";

    public static final String COLUMN_NAME_ID = "_id";
    /**
     * The time is stored as INTEGER, and the history listing sorts on it in descending order.
     */
    public static final String COLUMN_NAME_SEARCH_COURSE_LATEST_DATE = "search_time";

    /**
     * The column has no UNIQUE constraint, so the table itself does not prevent duplicate texts.
     */
    public static final String SEARCH_COURSE_MESSAEG = "searchCourseMessage";

    /**
     * IF NOT EXISTS makes repeated creation harmless; the time defaults to 0 and the text to an
     * empty string.
     */
    public static final String SQL_CREATE_SEARCH_COURSEHISTORY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + SEARCH_COURSE_HISTORY_TABLE + " (" + COLUMN_NAME_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE + " INTEGER DEFAULT 0, "
            + SEARCH_COURSE_MESSAEG + " TEXT DEFAULT '')";


    /**
     * The placeholders bind the time first and then the text.
     */
    public static final String SQL_INSERT_SEARCH_COURSE_MESSAGE = "INSERT INTO "
            + SEARCH_COURSE_HISTORY_TABLE
            + " ( "
            + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE
            + "," + SEARCH_COURSE_MESSAEG + " ) "
            + " VALUES "
            + " ( ?,?) ";


    // 获取搜索列表
    public static final String SQL_GET_SEARCH_COURSE_HISTORY_MESSAGE = " SELECT * FROM "
            + SEARCH_COURSE_HISTORY_TABLE
            + " ORDER BY "
            + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE
            + " DESC ";

    // 按搜索内容获取一条记录
    public static final String SQL_GET_COURSE_MESSAGE =  " SELECT * FROM "
            + SEARCH_COURSE_HISTORY_TABLE + " WHERE " + SEARCH_COURSE_MESSAEG
            + "=?";


    // 更新时间
    public static final String SQL_UPDATE_SEARCH_COURSE_MESSAGE = "UPDATE "
            + SEARCH_COURSE_HISTORY_TABLE + " SET " + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE + " =? "

            + " WHERE " + SEARCH_COURSE_MESSAEG + "=?";

    // 清除搜索历史
    public static final String SQL_DELETE_SEARCH_COURSE_HISTORY = "DELETE FROM "
            + SEARCH_COURSE_HISTORY_TABLE;
}
