/*
 * Holds the table names, column names and SQL text used to store word books and their word lists
 * in a local SQLite database, with rows kept separately per user id. The book-scoped statements
 * filter on bookName, bookId and uid together, so one book kept for two users stays as separate
 * rows. Arguments must be bound in the exact order the '?' placeholders appear, and that order
 * differs between statements. getUserId supplies the uid to bind, falling back to DEFAULT_UID when
 * no user id is available.
 */
package com.velberia.reciteword.database;

import android.text.TextUtils;

import com.velberia.util.Utils;

public final class ReciteWordEntry {

    /**
     * Book-level rows (counts, streak, clock-in, schedule) live in this table, and one row per
     * word lives in the word-list table below.
     */
    public static final String WORD_BOOK_TABLE_NAME = "recite_word_book";

    public static final String WORD_LIST_TABLE_NAME = "recite_word_list";

    /**
     * Padded with spaces on both sides so it can be concatenated directly between two conditions.
     */
    public static final String AND = " AND ";

    public static final String COLUMN_NAME_ID = "_id";

    public static final String COLUMN_NAME_BOOK_NAME = "bookName";

    /**
     * Always used together with bookName and uid in the WHERE clauses, so a book name alone does
     * not identify a row.
     */
    public static final String COLUMN_NAME_BOOK_ID = "bookId";

    /**
     * In the word-list table it is compared with time bounds; in the book table it orders book
     * lists newest first.
     */
    public static final String COLUMN_NAME_LATEST_DATE = "latestDate";

    /**
     * The queries here select state 0 for the unshown list, states 2 or 3 for the memorizing list,
     * and any non-zero state for learned words; on the book table, state 1 is what the
     * recent-learning query selects.
     */
    public static final String COLUMN_NAME_STATE = "state";

    /**
     * Set to 1 to make a row show up in the dirty-word and dirty-book queries; the reset
     * statements set it back to 0 or to a bound value.
     */
    public static final String COLUMN_NAME_DIRTY = "dirty";

    public static final String WORD_LIST_COLUMN_NAME_WORD = "word";

    public static final String WORD_LIST_COLUMN_NAME_PARAPHRASE = "paraphrase" ;

    public static final String WORD_LIST_COLUMN_NAME_SYMBOL_US = "symbol_us";

    public static final String WORD_LIST_COLUMN_NAME_SYMBOL_UK = "symbol_uk";

    public static final String WORD_LIST_COLUMN_NAME_MP3_URL = "mp3_url";

    public static final String WORD_LIST_COLUMN_NAME_BROWSING_DATE = "browsing_time";

    public static final String WORD_LIST_COLUMN_NAME_EXAM_CORRECT = "exam_correct";

    public static final String WORD_LIST_COLUMN_NAME_RECITE_COUNT = "recite_count";

    public static final String WORD_BOOK_COLUMN_NAME_TYPE = "type";

    public static final String WORD_BOOK_COLUMN_NAME_BG_URL = "bg_url";

    public static final String WORD_BOOK_COLUMN_NAME_WORD_COUNT = "wordCount";

    public static final String WORD_BOOK_COLUMN_NAME_JOIN_COUNT = "joinCount";

    /**
     * Still listed in SQL_INSERT_WORD_BOOK, so removing it changes that insert's column list and
     * its eleven placeholders.
     */
    @Deprecated
    public static final String WORD_BOOK_COLUMN_NAME_CATEGORY_ID = "category_id";

    @Deprecated
    public static final String WORD_BOOK_COLUMN_NAME_CATEGORY_NAME = "category_name";

    /**
     * Private; referenced only by SQL_RESET_WORD_BOOK below.
     */
    @Deprecated
    private static final String WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_NEW_WORD_COUNT = "everydayNewWordCount";

    @Deprecated
    private static final String WORD_BOOK_COLUMN_NAME_EVERY_DAY_REVIEW_WORD_COUNT = "everydayReviewWordCount";
    /**
     * The learning-progress update writes the caller's progress value into this column.
     */
    public static final String WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_COUNT = "everydayLearningCount";

    public static final String WORD_BOOK_COLUMN_NAME_INSIST_DAYS = "insistDays";

    public static final String WORD_BOOK_COLUMN_NAME_LATEST_TIME_CLOCK_IN = "latestTimeClockIn";

    public static final String WORD_BOOK_COLUMN_NAME_CLOCK_IN_NUM = "clockInNum";

    public static final String WORD_BOOK_COLUMN_NAME_EXPECTED_CYCLE = "expectedCycle";

    public static final String WORD_BOOK_COLUMN_NAME_MAX_LEARNING_COUNT = "maxLearningCount";

    public static final String WORD_BOOK_COLUMN_NAME_IS_COMPLETE = "isComplete" ;

    public static final String WORD_BOOK_COLUMN_NAME_SOURCE = "source";

    public static final String WORD_BOOK_COLUMN_NAME_DOWNLOAD_URL = "downloadUrl";

    public static final String WORD_BOOK_COLUMN_NAME_RESET_TIME = "lastResetTime";

    /**
     * The uid value stored and matched when getUserId finds no user id, so data created without
     * one is kept under this value.
     */
    public static final String DEFAULT_UID = "none";

    public static final String COLUMN_NAME_UID = "uid";

    @Deprecated
    private static final String SQL_RESET_WORD_LIST_BY_BOOK_NAME = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + COLUMN_NAME_STATE + " =0 " + " , " + COLUMN_NAME_LATEST_DATE + " =0 " + " , " + WORD_LIST_COLUMN_NAME_EXAM_CORRECT + " =0 " + " , " + COLUMN_NAME_DIRTY + " =0 " +
            " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";
    /**
     * Unlike the other columns, which are forced to 0, dirty is bound as the first placeholder,
     * followed by bookName, bookId and uid.
     */
    @Deprecated
    private static final String SQL_RESET_WORD_BOOK = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_COUNT + " =0 " + " , " + WORD_BOOK_COLUMN_NAME_INSIST_DAYS + " =0 " + " , " + WORD_BOOK_COLUMN_NAME_LATEST_TIME_CLOCK_IN + " =0 " + " , " + WORD_BOOK_COLUMN_NAME_CLOCK_IN_NUM + " =0 "

            + " , " + WORD_BOOK_COLUMN_NAME_IS_COMPLETE + " =0 " + " , " + WORD_BOOK_COLUMN_NAME_EVERY_DAY_REVIEW_WORD_COUNT + " =0 " + " , " + WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_NEW_WORD_COUNT + " =0 " + " , " + WORD_BOOK_COLUMN_NAME_EXPECTED_CYCLE + " =0 " + " , " + WORD_BOOK_COLUMN_NAME_MAX_LEARNING_COUNT + " =0 " + " , " + COLUMN_NAME_LATEST_DATE + " =0 " + " , " + COLUMN_NAME_STATE + " =0 " + " , " + COLUMN_NAME_DIRTY + " =? " +
            " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    // browsing_time is set to the current time, in milliseconds, each time the statement runs
    public static final String SQL_UPDATE_WORD_STATE_BY_BOOK_NAME = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + COLUMN_NAME_STATE + "=?," +
            WORD_LIST_COLUMN_NAME_BROWSING_DATE + "=" + "(CAST(strftime('%s','now') AS INTEGER)*1000)" + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND " +
            " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";
    
    /**
     * Binds latestDate, bookName, bookId, word, uid in that order. Only the stored word is passed
     * through trim(), so a stored " apple " matches "apple", but a bound value with spaces matches
     * nothing.
     */
    public static final String SQL_UPDATE_WORD_LATEST_TIME_BY_BOOK_NAME = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + COLUMN_NAME_LATEST_DATE + "=? WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND " +
            " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Same WHERE shape and binding order as the latest-time update, with exam_correct as the first
     * value.
     */
    public static final String SQL_UPDATE_WORD_EXAM_CORRECT_BY_BOOK_NAME = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + WORD_LIST_COLUMN_NAME_EXAM_CORRECT + "=? WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND " +
            " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";
    
    /**
     * Binds recite_count first, then bookName, bookId, word, uid.
     */
    public static final String SQL_UPDATE_WORD_RECITE_COUNT_BY_BOOK_NAME = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + WORD_LIST_COLUMN_NAME_RECITE_COUNT + "=? WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND " +
            " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Marks or clears a single word row's dirty flag; the value comes first, then bookName,
     * bookId, word, uid.
     */
    public static final String SQL_UPDATE_WORD_LIST_DIRTY = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + COLUMN_NAME_DIRTY + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND +
            " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * The joinCount value comes first, then bookName, bookId, uid.
     */
    public static final String SQL_UPDATE_WORD_BOOK_JONI_COUNT = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + WORD_BOOK_COLUMN_NAME_JOIN_COUNT + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * The book-level updates from here on bind their new value(s) first and then bookName, bookId,
     * uid.
     */
    public static final String SQL_UPDATE_WORD_BOOK_LATEST_DATE = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + COLUMN_NAME_LATEST_DATE + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_UPDATE_WORD_BOOK_LEARNING_PROGRESS = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + WORD_BOOK_COLUMN_NAME_EVERY_DAY_LEARNING_COUNT + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_UPDATE_WORD_BOOK_INSIST_DAYS = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + WORD_BOOK_COLUMN_NAME_INSIST_DAYS + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Two values in this order: latest clock-in time, then clock-in count.
     */
    public static final String SQL_UPDATE_WORD_BOOK_CLOCK_IN = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + WORD_BOOK_COLUMN_NAME_LATEST_TIME_CLOCK_IN + " =? " + " , " + WORD_BOOK_COLUMN_NAME_CLOCK_IN_NUM + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_UPDATE_WORD_BOOK_COMPLETE = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + WORD_BOOK_COLUMN_NAME_IS_COMPLETE + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Three values: maxLearningCount, expectedCycle, then book state, followed by the three key
     * columns.
     */
    public static final String SQL_UPDATE_WORD_BOOK_SCHEME = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + WORD_BOOK_COLUMN_NAME_MAX_LEARNING_COUNT + " =? " + " , " + WORD_BOOK_COLUMN_NAME_EXPECTED_CYCLE + " =? " + " , " + COLUMN_NAME_STATE + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_UPDATE_WORD_BOOK_DIRTY = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + COLUMN_NAME_DIRTY + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND + COLUMN_NAME_UID + " =? ";

    /**
     * Has no bookName, bookId or uid condition, so it marks every word row with a non-zero state
     * across all books and users.
     */
    public static final String SQL_UPDATE_WORD_LIST_DIRTY_FOR_MERGE = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + COLUMN_NAME_DIRTY + " =1 " + " WHERE " + COLUMN_NAME_STATE + " != 0";

    /**
     * No WHERE clause at all: every book row of every uid is marked dirty.
     */
    public static final String SQL_UPDATE_WORD_BOOK_DIRTY_FOR_MERGE = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + COLUMN_NAME_DIRTY + " =1 ";

    /**
     * The first placeholder is the new uid and the last is the uid to match, so rows stored under
     * one uid, such as DEFAULT_UID, can be reassigned to another.
     */
    public static final String SQL_UPDATE_EMPTY_UID_RECITE_BOOK = "UPDATE " + WORD_BOOK_TABLE_NAME + " SET " + COLUMN_NAME_UID + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND + COLUMN_NAME_UID + " =? ";

    /**
     * Same uid rewrite for the word rows of that book; it must be run alongside the book-row
     * rewrite, or the book and its words end up under different uids.
     */
    public static final String SQL_UPDATE_EMPTY_UID_RECITE_WORD = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + COLUMN_NAME_UID + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND + COLUMN_NAME_UID + " =? ";

    /**
     * Eight placeholders: paraphrase, US symbol, UK symbol, mp3 URL, then bookName, bookId, word,
     * uid.
     */
    public static final String SQL_UPDATE_WORD_BOOK_PARAPHRASE_AND_SYMBOL = "UPDATE " + WORD_LIST_TABLE_NAME + " SET " + WORD_LIST_COLUMN_NAME_PARAPHRASE + " =? " + " , " + WORD_LIST_COLUMN_NAME_SYMBOL_US + " =? " + " , " + WORD_LIST_COLUMN_NAME_SYMBOL_UK + " =? " + " , " + WORD_LIST_COLUMN_NAME_MP3_URL + " =? " + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ?" +
            "AND " +
            " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Returns no row when the word is not in that book for that uid, so callers must handle an
     * empty cursor as well as 0 or 1.
     */
    public static final String SQL_GET_WORD_LIST_IS_DIRTY = "SELECT " + COLUMN_NAME_DIRTY + " FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND +
            " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_GET_WORD_BOOK_IS_DIRTY = "SELECT " + COLUMN_NAME_DIRTY + " FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND + COLUMN_NAME_UID + " =? ";

    /**
     * Fetches every column of one word row, matched on the trimmed stored word.
     */
    public static final String SQL_GET_WORD_BOOK_PARAPHRASE = " SELECT  *  FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ?" + "AND " + " trim(" + WORD_LIST_COLUMN_NAME_WORD + ")" + "=? AND " + COLUMN_NAME_UID + " =? ";
    public static final String SQL_GET_WORD_BOOK_RESET_TIME = "SELECT " + WORD_BOOK_COLUMN_NAME_RESET_TIME + " FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND + COLUMN_NAME_UID + " =? ";

    /**
     * Reads the stored wordCount column of the book row; it is not counted from the word-list
     * table.
     */
    public static final String SQL_GET_WORD_COUNT_BY_BOOK_NAME = "SELECT " + WORD_BOOK_COLUMN_NAME_WORD_COUNT + " FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_GET_TOTAL_WORD_LIST_BY_BOOK_NAME = "SELECT * FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Counts the books of one uid; with no books it returns one row holding 0.
     */
    public static final String SQL_GET_ALL_RECITE_BOOK_COUNTS = "SELECT COUNT(*)" + " FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_UID + "=?";

    /**
     * Selects one book's words whose dirty flag is exactly 1.
     */
    public static final String SQL_GET_DIRTY_WORDS = " SELECT  *  FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + " =? " + AND + COLUMN_NAME_BOOK_ID + " =? " + AND + COLUMN_NAME_DIRTY + " = 1 " + AND + COLUMN_NAME_UID + " =? ";

    /**
     * Placeholder order is bookName, bookId, uid, state, with uid before state.
     */
    public static final String SQL_GET_WORD_LIST_BY_BOOK_NAME_STATE = "SELECT * FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? " + " AND " + COLUMN_NAME_STATE + "=?";

    /**
     * Five placeholders: bookName, bookId, uid, state, then the time bound. The bound is
     * inclusive, so with a bound of 1000 a word whose latestDate is 1000 is returned.
     */
    public static final String SQL_GET_PAST_WORD_LIST_BY_BOOK_NAME_STATE = "SELECT * FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? " + " AND " + COLUMN_NAME_STATE + "=?" + " AND " + COLUMN_NAME_LATEST_DATE + "<=?";

    /**
     * Its placeholder order differs from the list query above: bookName, bookId, state, time
     * bound, then uid last, so the same argument array cannot be reused for both.
     */
    public static final String SQL_GET_PAST_WORD_COUNT_BY_BOOK_NAME_STATE = "SELECT COUNT(*) FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND " + COLUMN_NAME_STATE + "=? AND " + COLUMN_NAME_LATEST_DATE + "<=? AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_GET_ALL_BOOK_LIST_ORDER_BY_TIME = " SELECT * FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_UID + " =? " + " ORDER BY " + COLUMN_NAME_LATEST_DATE + " DESC ";

    /**
     * The book state filter is the literal 1, so only the uid is bound.
     */
    public static final String SQL_GET_RECENT_LEARNING_WORD_BOOK = "SELECT * FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + ReciteWordEntry.COLUMN_NAME_STATE + "=1" + " AND " + COLUMN_NAME_UID + " =? " + " ORDER BY " + COLUMN_NAME_LATEST_DATE + " DESC ";

    /**
     * Dirty books of one uid, newest latestDate first.
     */
    public static final String SQL_GET_ALL_DIRTY_BOOK_LIST_ORDER_BY_TIME = " SELECT * FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_DIRTY + " =1 " + AND + COLUMN_NAME_UID + " =? " + " ORDER BY " + COLUMN_NAME_LATEST_DATE + " DESC ";

    public static final String SQL_GET_RECITE_BOOK = "SELECT * FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? " + " AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Rows come in random order, and the limit is bound last. For example, a limit of 20 with 5
     * unshown words returns those 5; in SQLite a negative limit means no upper bound.
     */
    public static final String SQL_GET_UNSHOWN_WORD_LIST_BY_BOOK_NAME = "SELECT * FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND " + COLUMN_NAME_STATE + "=0 AND " + COLUMN_NAME_UID + " =? " + " ORDER BY RANDOM() LIMIT ?";

    /**
     * Memorizing words are those in state 3 or 2, matching the count query below.
     */
    public static final String SQL_GET_MEMORIZING_WORDS_BY_BOOK_NAME = "SELECT * FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? " + " AND " + "(" + COLUMN_NAME_STATE + "=3" + " OR " + COLUMN_NAME_STATE + "=2" + ")";

    /**
     * Counts the same state 2 or 3 set as the memorizing-word query, but binds uid last instead of
     * third.
     */
    public static final String SQL_GET_MEMORIZING_WORDS_COUNT_BY_BOOK_NAME = "SELECT COUNT(*) FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND" + " (" + COLUMN_NAME_STATE + "=3 OR " + COLUMN_NAME_STATE + "=2) AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Needs two time values after bookName, bookId and uid. The range includes its start and
     * excludes its end, so the bounds 0 and 86,400,000 cover a first day without overlapping the
     * next.
     */
    public static final String SQL_GET_TODAY_LEARNED_WORDS_BY_BOOK_NAME = "SELECT * FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + " = ? AND " + COLUMN_NAME_UID + " =? " + " AND " + COLUMN_NAME_STATE + "!=0" + " AND " + COLUMN_NAME_LATEST_DATE + ">=?" + " AND " + COLUMN_NAME_LATEST_DATE + "<?";

    /**
     * Placeholder order is bookName, bookId, state, uid.
     */
    public static final String SQL_GET_WORDS_COUNT_BY_STATE = "SELECT COUNT(*) FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + "=? AND " + COLUMN_NAME_BOOK_ID + "=? AND " + COLUMN_NAME_STATE + "=? AND " + COLUMN_NAME_UID + " =? ";

    /**
     * Counts learned words across all books of one uid, not one book.
     */
    public static final String SQL_GET_ALL_LEARNED_WORDS_BY_UID = "SELECT COUNT(*) FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_STATE + "!=0 AND " + COLUMN_NAME_UID + " =? ";

    /**
     * With OR REPLACE, a unique-constraint conflict deletes the old row and inserts a new one, so
     * its unlisted columns, such as state, latestDate and dirty, take their defaults instead of
     * keeping progress.
     */
    public static final String SQL_INSERT_WORD_TO_WORD_LIST_TABLE = "INSERT OR REPLACE INTO " + WORD_LIST_TABLE_NAME + " ( " + WORD_LIST_COLUMN_NAME_WORD + "," + COLUMN_NAME_BOOK_NAME + "," + COLUMN_NAME_BOOK_ID + "," + COLUMN_NAME_UID + " )  VALUES " + " (?,?,?,?)";

    /**
     * A plain insert with eleven placeholders in the listed column order; unlike the word insert,
     * a constraint conflict makes it fail rather than replace.
     */
    public static final String SQL_INSERT_WORD_BOOK = "INSERT INTO " + WORD_BOOK_TABLE_NAME + " ( " + COLUMN_NAME_BOOK_NAME + "," + COLUMN_NAME_BOOK_ID + "," + WORD_BOOK_COLUMN_NAME_WORD_COUNT + "," + WORD_BOOK_COLUMN_NAME_BG_URL + "," + WORD_BOOK_COLUMN_NAME_TYPE + "," + WORD_BOOK_COLUMN_NAME_CATEGORY_ID + "," + WORD_BOOK_COLUMN_NAME_CATEGORY_NAME + "," + WORD_BOOK_COLUMN_NAME_JOIN_COUNT + "," + ReciteWordEntry.WORD_BOOK_COLUMN_NAME_SOURCE + "," + ReciteWordEntry.WORD_BOOK_COLUMN_NAME_DOWNLOAD_URL + "," + COLUMN_NAME_UID + " )  VALUES " +
            " (?,?,?,?,?,?,?,?,?,?,?)" + " ";

    /**
     * Selects every book row stored under the bound uid, such as DEFAULT_UID.
     */
    public static final String SQL_GET_EMPTY_UID_RECITE_BOOK = "SELECT * FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_UID + " =?";

    /**
     * A bare condition without the WHERE keyword, for APIs that take a selection string plus
     * arguments bound as bookName, bookId, uid.
     */
    public static final String RECITE_BOOK_WHERE_CONDITION = "bookName=? and bookId = ? and uid =? ";

    /**
     * The word is compared here without trim(), unlike the SQL statements above, so stored words
     * with surrounding spaces do not match.
     */
    public static final String RECITE_UPDATE_WRONG_WORD_CONDITION = "bookName=? and bookId = ? and uid =?  and word =? ";

    /**
     * Removes only the book row; its words are deleted by the separate word-list statement below.
     */
    public static final String SQL_DELETE_WORD_BOOK_FROM_TABLE = "DELETE FROM " + WORD_BOOK_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + " = ? AND " + COLUMN_NAME_BOOK_ID + " = ? " + " AND " + COLUMN_NAME_UID + " =? ";

    public static final String SQL_DELETE_WORD_LIST_FROM_TABLE = "DELETE FROM " + WORD_LIST_TABLE_NAME + " WHERE " + COLUMN_NAME_BOOK_NAME + " = ? AND " + COLUMN_NAME_BOOK_ID + " = ?" + " AND " + COLUMN_NAME_UID + " =? ";




    /**
     * 背单词生词本OrUID运行用户不同，数据也必须分开。
     * 此方法用来获取UID，如果UID不存在，则返回默认值。
     *
     * @return
     */
    public static String getUserId() {
        // Both empty and null results from Utils.getUID() are handled by the check below.
        String uid = Utils.getUID();
        // TextUtils.isEmpty is true for null and for a zero-length string, so both fall back to
        // the default.
        if (TextUtils.isEmpty(uid)) {
            return DEFAULT_UID;
        }

        return uid;
    }
}
