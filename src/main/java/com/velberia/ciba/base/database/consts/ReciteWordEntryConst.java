/*
 * Gathers table names, column names and SQL text for the word-recitation data: a recite_word_book
 * table of word books, a recite_word_list table of words, and a recite_sync table. Between them,
 * the two create statements lack uid, lastResetTime, browsing_time, dirty and downloadUrl. Those
 * columns exist only after the matching ALTER TABLE statements run, and SQLite rejects an ALTER
 * that adds a column already present. Rows belong to a user through uid. The value "none" stands
 * for no signed-in user, both as the column default the ALTERs give existing rows and as the value
 * getUserId falls back to.
 */
package com.velberia.ciba.base.database.consts;

import android.text.TextUtils;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;

/**
 * 有关背单词的constant类
 */


public class ReciteWordEntryConst {
    /**
     * recite_sync holds one row per user, since uid is its primary key; sn and sync_time both
     * default to 0 in SQL_CREATE_RECITE_SYNC_TABLE.
     */
    public final static String RECITE_SYNC_TABLE_NAME = "recite_sync";
    public static final String RECITE_SYNC_COLUMN_UID = "uid";
    public static final String RECITE_SYNC_COLUMN_SEQUENCE_NUMBER = "sn";
    public static final String RECITE_SYNC_COLUMN_SYNC_TIME = "sync_time";
    /**
     * Selects every book row for the one bound uid.
     */
    public static final String SQL_GET_EMPTY_UID_RECITE_BOOK = "SELECT * FROM recite_word_book WHERE uid =?";
    /**
     * Binds four values in order: the new uid, bookName, bookId and the current uid. For example,
     * ("u1", "Basic", 3, "none") moves book 3 named Basic from "none" to "u1"; name, id and old
     * uid must all match.
     */
    public static final String SQL_UPDATE_EMPTY_UID_RECITE_BOOK = "UPDATE recite_word_book SET uid =? "
            + " WHERE bookName =? "
            + " AND bookId =? "
            + " AND uid =? ";
    /**
     * Same four parameters as the book update, applied to the words of that book in
     * recite_word_list.
     */
    public static final String SQL_UPDATE_EMPTY_UID_RECITE_WORD = "UPDATE recite_word_list SET uid =? "
            + " WHERE bookName =? "
            + " AND bookId =? "
            + " AND uid =? ";
    /**
     * Has no WHERE clause, so it sets the bound uid on every word row regardless of owner;
     * SQL_UPDATE_WORD_BOOK_UID does the same for every book row.
     */
    public static final String SQL_UPDATE_WORD_LIST_UID = "UPDATE recite_word_list SET uid =? ";
    public static final String SQL_UPDATE_WORD_BOOK_UID = "UPDATE recite_word_book SET uid =? ";

    /**
     * Book table columns come from SQL_CREATE_WORD_BOOK_ENTRIES_V101: an autoincrement _id, text
     * columns defaulting to '' and integer columns defaulting to 0, including the deprecated
     * category and everyday count columns.
     */
    public final static String WORD_BOOK_TABLE_NAME = "recite_word_book";
    /**
     * Word table columns come from SQL_CREATE_WORD_LIST_ENTRIES: word, the two symbols, paraphrase
     * and mp3_url as text, and state, exam_correct, recite_count, latestDate and bookId as
     * integers, each with an empty or zero default. bookName and bookId tie a word to its book.
     */
    public final static String WORD_LIST_TABLE_NAME = "recite_word_list";
    /**
     * 背单词id
     */
    public static final String COLUMN_NAME_ID = "_id";
    /**
     * 单词
     */
    public static final String WORD_LIST_COLUMN_NAME_WORD = "word";
    /**
     * 自测状态 0 不熟悉 1 熟悉
     */
    public static final String WORD_LIST_COLUMN_NAME_EXAM_CORRECT = "exam_correct";
    /**
     * 背单词状态
     */
    public static final String COLUMN_NAME_STATE = "state";
    /**
     * 音标美式
     */
    public static final String WORD_LIST_COLUMN_NAME_SYMBOL_US = "symbol_us";
    /**
     * 音标英式
     */
    public static final String WORD_LIST_COLUMN_NAME_SYMBOL_UK = "symbol_uk";
    /**
     * 释义
     */
    public static final String WORD_LIST_COLUMN_NAME_PARAPHRASE = "paraphrase";
    /**
     * 发音
     */
    public static final String WORD_LIST_COLUMN_NAME_MP3_URL = "mp3_url";
    /**
     * 单词最后学习时间
     */
    public static final String COLUMN_NAME_LATEST_DATE = "latestDate";
    /**
     * 用户uid
     */
    public static final String COLUMN_NAME_UID = "uid";
    /**
     * 词书的默认uid
     */
    public static final String DEFAULT_UID = "none";
    /**
     * 背诵次数
     */
    public static final String WORD_LIST_COLUMN_NAME_RECITE_COUNT = "recite_count";
    /**
     * 背过的词书名
     */
    public static final String COLUMN_NAME_BOOK_NAME = "bookName";
    /**
     * 背过词对应的book
     */
    public static final String COLUMN_NAME_BOOK_ID = "bookId";
    /**
     * 脏数据标记
     */
    public static final String COLUMN_NAME_DIRTY = "dirty";
    /**
     * 单词浏览时间
     */
    public static final String WORD_LIST_COLUMN_NAME_BROWSING_DATE = "browsing_time";




    /**
     * 词书背景图片地址
     */
    public static final String WORD_BOOK_COLUMN_NAME_BG_URL = "bg_url";
    /**
     * 每日新词数
     */
    @Deprecated
    public static final String WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_NEW_WORD_COUNT = "everydayNewWordCount";
    /**
     * 每日复习词数
     */
    @Deprecated
    public static final String WORD_BOOK_COLUMN_NAME_EVERY_DAY_REVIEW_WORD_COUNT = "everydayReviewWordCount";
    /**
     * 词书每日学习数
     */
    public static final String WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_COUNT = "everydayLearningCount";
    /**
     * 是否加入计划
     */
    public static final String WORD_BOOK_COLUMN_NAME_IS_COMPLETE = "isComplete";

    /**
     * 循环周期
     */
    public static final String WORD_BOOK_COLUMN_NAME_EXPECTED_CYCLE = "expectedCycle";

    /**
     * 坚持天数
     */
    public static final String WORD_BOOK_COLUMN_NAME_INSIST_DAYS = "insistDays";

    /**
     * 词书一共有多少单词
     */
    public static final String WORD_BOOK_COLUMN_NAME_WORD_COUNT = "wordCount";
    /**
     * 最近打卡时间
     */
    public static final String WORD_BOOK_COLUMN_NAME_LATEST_TIME_CLOCK_IN = "latestTimeClockIn";
    /**
     * 打卡次数
     */
    public static final String WORD_BOOK_COLUMN_NAME_CLOCK_IN_NUM = "clockInNum";
    /**
     * 词书要背多少个词数
     */
    public static final String WORD_BOOK_COLUMN_NAME_MAX_LEARNING_COUNT = "maxLearningCount";


    /**
     * 词书类型
     * type = 1 为新增新词；type = 0为复习单词
     */
    public static final String WORD_BOOK_COLUMN_NAME_TYPE = "type";
    /**
     * 本地重置时间
     */
    public static final String WORD_BOOK_COLUMN_NAME_RESET_TIME = "lastResetTime";

    /**
     * 场景来源,参加人数
     */
    public static final String WORD_BOOK_COLUMN_NAME_SOURCE = "source";
    /**
     * joinCount is an integer defaulting to 0, while source above is text defaulting to ''.
     */
    public static final String WORD_BOOK_COLUMN_NAME_JOIN_COUNT = "joinCount";

    /**
     * The deprecated columns are still created by SQL_CREATE_WORD_BOOK_ENTRIES_V101, so the
     * annotation only warns at use sites and does not remove the columns.
     */
    @Deprecated
    public static final String WORD_BOOK_COLUMN_NAME_CATEGORY_NAME = "category_name";

    /**
     * 单词本简略信息/类型的id
     */
    @Deprecated
    public static final String WORD_BOOK_COLUMN_NAME_CATEGORY_ID = "category_id";
    /**
     * 下载文件的Url
     */
    public static final String WORD_BOOK_COLUMN_NAME_DOWNLOAD_URL = "downloadUrl";
    /**
     * 单词所属的词书未下载时，ID为未显示类型
     */
    public static final int UNSHOWN_WORD = 0;

    /**
     * 创建nino词书表的sql语句
     */
    public final static String SQL_CREATE_WORD_BOOK_ENTRIES_V101 =
            "CREATE TABLE IF NOT EXISTS " + WORD_BOOK_TABLE_NAME
                    + " ("
                    + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_NAME_BOOK_NAME + " TEXT DEFAULT '',  "
                    + COLUMN_NAME_BOOK_ID + " INTEGER DEFAULT 0,    "
                    + COLUMN_NAME_STATE + " INTEGER DEFAULT 0,  "
                    + WORD_BOOK_COLUMN_NAME_TYPE + " INTEGER DEFAULT 0,  "
                    + WORD_BOOK_COLUMN_NAME_WORD_COUNT + " INTEGER DEFAULT 0,   "
                    + WORD_BOOK_COLUMN_NAME_MAX_LEARNING_COUNT + " INTEGER DEFAULT 0,   "
                    + WORD_BOOK_COLUMN_NAME_EXPECTED_CYCLE + " INTEGER DEFAULT 0,   "
                    + WORD_BOOK_COLUMN_NAME_INSIST_DAYS + " INTEGER DEFAULT 0,  "
                    + WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_COUNT + " INTEGER DEFAULT 0, "
                    + WORD_BOOK_COLUMN_NAME_IS_COMPLETE + " INTEGER DEFAULT 0,  "
                    + WORD_BOOK_COLUMN_NAME_BG_URL + " TEXT DEFAULT '' ,  "
                    + WORD_BOOK_COLUMN_NAME_LATEST_TIME_CLOCK_IN + " INTEGER DEFAULT 0, "
                    + WORD_BOOK_COLUMN_NAME_CLOCK_IN_NUM + " INTEGER DEFAULT 0, "
                    + WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_NEW_WORD_COUNT + " INTEGER DEFAULT 0, "
                    + WORD_BOOK_COLUMN_NAME_EVERY_DAY_REVIEW_WORD_COUNT + " INTEGER DEFAULT 0, "
                    + WORD_BOOK_COLUMN_NAME_CATEGORY_NAME + " TEXT DEFAULT '' , "
                    + WORD_BOOK_COLUMN_NAME_CATEGORY_ID + " INTEGER DEFAULT 0, "
                    + WORD_BOOK_COLUMN_NAME_JOIN_COUNT + " INTEGER DEFAULT 0, "
                    + WORD_BOOK_COLUMN_NAME_SOURCE + " TEXT DEFAULT '' , "
                    + COLUMN_NAME_LATEST_DATE + " INTEGER DEFAULT 0 )";
    /**
     * 创建nino单词表
     */
    public final static String SQL_CREATE_WORD_LIST_ENTRIES =
            "CREATE TABLE IF NOT EXISTS " + WORD_LIST_TABLE_NAME
                    + " ( " + COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + WORD_LIST_COLUMN_NAME_WORD + " TEXT DEFAULT '',  "
                    + COLUMN_NAME_STATE + " INTEGER DEFAULT 0,  "
                    + WORD_LIST_COLUMN_NAME_SYMBOL_US + " TEXT DEFAULT '',  "
                    + WORD_LIST_COLUMN_NAME_SYMBOL_UK + " TEXT DEFAULT '',  "
                    + WORD_LIST_COLUMN_NAME_PARAPHRASE + " TEXT DEFAULT '',  "
                    + WORD_LIST_COLUMN_NAME_MP3_URL + " TEXT DEFAULT '',  "
                    + WORD_LIST_COLUMN_NAME_EXAM_CORRECT + " INTEGER DEFAULT 0,  "
                    + WORD_LIST_COLUMN_NAME_RECITE_COUNT + " INTEGER DEFAULT 0,  "
                    + COLUMN_NAME_LATEST_DATE + " INTEGER DEFAULT 0,    "
                    + COLUMN_NAME_BOOK_NAME + " TEXT DEFAULT '',   "
                    + COLUMN_NAME_BOOK_ID + " INTEGER DEFAULT 0)";
    /**
     * 为nino词书表增加更新列：uid
     */
    public static final String SQL_ALTER_WORD_BOOK_ADD_UID =
            "ALTER TABLE " + WORD_BOOK_TABLE_NAME + " ADD " + COLUMN_NAME_UID + " TEXT DEFAULT " + DEFAULT_UID;
    /**
     * 为nino单词表增加更新列：uid
     */
    public static final String SQL_ALTER_WORD_LIST_ADD_UID =
            "ALTER TABLE " + WORD_LIST_TABLE_NAME + " ADD " + COLUMN_NAME_UID + " TEXT DEFAULT " + DEFAULT_UID;
    /**
     * 获得当前的用户，为空时返回默认uid
     */
    public static String getUserId() {
        // Looks the uid up on every call rather than caching it.
        String uid = BaseUtils.getUID(ApplicationDelegate.getApplicationContext());
        // TextUtils.isEmpty covers both null and "", so a missing user maps to "none", matching
        // the uid column default.
        return TextUtils.isEmpty(uid) ? DEFAULT_UID : uid;
    }

    /**
     * 创建背单词同步数据的表
     */
    public static final String SQL_CREATE_RECITE_SYNC_TABLE =
            "create table if not exists " + RECITE_SYNC_TABLE_NAME
                    + " ( " + RECITE_SYNC_COLUMN_UID + " text primary key, "
                    + RECITE_SYNC_COLUMN_SEQUENCE_NUMBER + " int default 0, "
                    + RECITE_SYNC_COLUMN_SYNC_TIME + " integer default 0 "
                    + " ) ";

    /**
     * nino词书表增加重置列
     */
    public static final String SQL_ALTER_WORD_BOOK_ADD_RESET_TIME =
            "ALTER TABLE " + WORD_BOOK_TABLE_NAME + " ADD " + WORD_BOOK_COLUMN_NAME_RESET_TIME + " INTEGER DEFAULT 0 ";

    /**
     * nino单词浏览时间
     */
    public static final String SQL_ALTER_WORD_LIST_ADD_BROWSING_DATE =
            "ALTER TABLE " + WORD_LIST_TABLE_NAME + " ADD " + WORD_LIST_COLUMN_NAME_BROWSING_DATE + " INTEGER DEFAULT 0 ";

    /**
     * 新增dirty列
     */
    public static final String SQL_ALTER_WORD_BOOK_ADD_DIRTY =
            "ALTER TABLE " + WORD_BOOK_TABLE_NAME + " ADD " + COLUMN_NAME_DIRTY + " INTEGER DEFAULT 0 ";

    /**
     * 新增dirty列
     */
    public static final String SQL_ALTER_WORD_LIST_ADD_DIRTY =
            "ALTER TABLE " + WORD_LIST_TABLE_NAME + " ADD " + COLUMN_NAME_DIRTY + " INTEGER DEFAULT 0 ";
    /**
     * 新增downloadUrl列
     */
    public static final String SQL_ALTER_WORD_BOOK_ADD_DOWNLOAD_URL =
            "ALTER TABLE " + WORD_BOOK_TABLE_NAME + " ADD " + WORD_BOOK_COLUMN_NAME_DOWNLOAD_URL + " TEXT ";


}
