/*
 * Names the course search history table and its SQL. The table has an autoincrement _id, a
 * search_time integer and the search text. The statements list all entries newest first, fetch
 * rows by exact text, update the time of rows with a given text, insert an entry and delete every
 * entry. The update and the insert both bind the time first and the text second.
 */
package com.velberia.ciba.base.database.consts;

public class SearchCourseHistoryModelBean {
    public static final String SEARCH_COURSE_HISTORY_TABLE = "searchCourseHistoryTable";
    public static final String COLUMN_NAME_ID = "_id";
    /**
     * Defaults to 0 and drives the DESC order of SQL_GET_SEARCH_COURSE_HISTORY_MESSAGE, so larger
     * times come first.
     */
    public static final String COLUMN_NAME_SEARCH_COURSE_LATEST_DATE = "search_time";
    /**
     * Text column defaulting to ''. The lookup and the update match it with =, so only identical
     * text is found, and the update changes every row that matches.
     */
    public static final String SEARCH_COURSE_MESSAEG = "searchCourseMessage";
    
    /**
     * 创建 课程搜索历史表
     */
    public final static String SQL_CREATE_SEARCH_COURSEHISTORY_TABLE =
            "CREATE TABLE IF NOT EXISTS " + SEARCH_COURSE_HISTORY_TABLE
                    + " (" + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE + " INTEGER DEFAULT 0, "
                    + SEARCH_COURSE_MESSAEG + " TEXT DEFAULT '')";
    
    /**
     * 获得所有搜索历史
     */
    public static final String SQL_GET_SEARCH_COURSE_HISTORY_MESSAGE =
            " SELECT * FROM " + SEARCH_COURSE_HISTORY_TABLE + " ORDER BY " + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE + " DESC ";
    /**
     * 通过搜索内容获得记录
     */
    public static final String SQL_GET_COURSE_MESSAGE =
            " SELECT * FROM " + SEARCH_COURSE_HISTORY_TABLE + " WHERE " + SEARCH_COURSE_MESSAEG +"=?";
    /**
     * 更新搜索记录搜索时间
     */
    public static final String SQL_UPDATE_SEARCH_COURSE_MESSAGE =
            "UPDATE " + SEARCH_COURSE_HISTORY_TABLE + " SET "
                    + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE + " =? "
                    +" WHERE "+ SEARCH_COURSE_MESSAEG +"=?";
    /**
     * 插入搜索历史的sql语句
     */
    public static final String SQL_INSERT_SEARCH_COURSE_MESSAGE =
            "INSERT INTO " + SEARCH_COURSE_HISTORY_TABLE + " "
                    + "( "
                    + COLUMN_NAME_SEARCH_COURSE_LATEST_DATE + ","
                    + SEARCH_COURSE_MESSAEG + " ) "
                    + " VALUES "
                    + " ( ?,?) ";
    
    /**
     * 删除所有搜索历史
     */
    public static final String SQL_DELETE_SEARCH_COURSE_HISTORY = "DELETE FROM " + SEARCH_COURSE_HISTORY_TABLE;

}
