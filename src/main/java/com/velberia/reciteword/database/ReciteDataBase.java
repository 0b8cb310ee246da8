/*
 * Keeps the local SQLite store for word-recitation books and their words. Every book and word
 * query and update is scoped to the uid from ReciteWordEntry.getUserId(), and a separate
 * recite_sync row is keyed by Utils.getUID(). One lazily built instance holds a single
 * SQLiteDatabase taken from DBManageHelper, and all methods share it. Most local edits set dirty =
 * 1 on the book row, and word edits also set it on the word row. Upload code reads those rows
 * through the dirty queries, and updateLocalDirtyValueAfterSync clears them afterwards. Data
 * pulled from the server goes through the cover methods, which write dirty = 0 and first replay a
 * newer remote reset.
 */
package com.velberia.reciteword.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;
import com.velberia.reciteword.sync.ReciteSyncManager;
import com.velberia.reciteword.sync.bean.ReciteBookSyncBean;
import com.velberia.reciteword.sync.bean.ReciteSyncData;
import com.velberia.reciteword.sync.bean.ReciteWrongWordUpdateBean;
import com.velberia.util.TimeUtils;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Final with only a private constructor, so getInstance is the one way to get an object, and every
 * caller shares the same database handle.
 */
public final class ReciteDataBase {

    // 单例模式获取
    private static volatile ReciteDataBase instance;

    /**
     * Obtained once in the constructor and then reused by every method, including the lambdas run
     * on PowerThreadPool.ioThread; the class itself never opens or closes it.
     */
    private final SQLiteDatabase mSQLiteDatabase;

    private ReciteDataBase() {
        mSQLiteDatabase = getDatabase();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the object exists, and the
     * inner test stops two threads that both saw null from each building an instance. The volatile
     * field makes the fully built object visible to other threads.
     */
    public static ReciteDataBase getInstance() {
        if (instance == null) {
            synchronized (ReciteDataBase.class) {
                if (instance == null) {
                    instance = new ReciteDataBase();
                }
            }
        }

        return instance;
    }

    private SQLiteDatabase getDatabase() {
        return getDBManage().getSQLiteDatabase();
    }

    private DBManageHelper getDBManage() {
        // Uses the application context from KApp, so the helper is not bound to any activity's
        // lifetime.
        return DBManageHelper.getInstance(KApp.getApplication().getApplicationContext());
    }

    /**
     * 获取当前用户参与的所有背单词的数量
     *
     * @return
     */
    public int getAllReciteBookCountByUid() {
        // Counts book rows for the current uid only, so rows stored under other uids, such as the
        // "none" rows handled by mergeNoLoginReciteBook, are not included. Returns 0 when the
        // cursor yields no row.
        Cursor cur = mSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM recite_word_book WHERE uid=?", new String[]{ReciteWordEntry.getUserId()});
        int data = 0;
        if (cur != null && cur.moveToFirst()) {
            data = cur.getInt(0);
        }
        cur.close();
        return data;
    }

    public void insertReciteBook(String bookName, int bookId, int wordCount, String bgUrl, int type, int categoryId, String categoryName, int joinCount, String source, String downloadUrl) {

        // A book this uid already has, matched by bookName and bookId, is left untouched and none
        // of the passed values overwrite it, so metadata changes must go through the update
        // methods.
        if (checkReciteWordBookAlreadyExist(bookName, bookId)) {
            return;
        }

        // Numbers are bound as strings, and a null or empty downloadUrl is stored as an empty
        // string. The array order must match the column list of the INSERT below, with uid last.
        Object[] bindArgs = new Object[]{bookName, String.valueOf(bookId), String.valueOf(wordCount), bgUrl, String.valueOf(type), String.valueOf(categoryId)
                , categoryName, String.valueOf(joinCount), source, TextUtils.isEmpty(downloadUrl) ? "" : downloadUrl,
                ReciteWordEntry.getUserId()};
        mSQLiteDatabase.execSQL("INSERT INTO recite_word_book ( bookName,bookId,wordCount,bg_url,type,category_id,category_name,joinCount,source,downloadUrl,uid )  VALUES  (?,?,?,?,?,?,?,?,?,?,?) ", bindArgs);
    }

    // 删除用户正在参与的词单
    public void deleteReciteBook(String bookName, int bookId, boolean isNeedSyncToServer) {
        // With no row for this uid there is nothing to delete, and no upload is started either.
        if (!checkReciteWordBookAlreadyExist(bookName, bookId)) {
            return;
        }

        // When sync is requested, the row is flagged dirty and given state 2 before the upload
        // call, so the upload runs while the row still exists and carries the deleted state.
        // updateLocalDirtyValueAfterSync later skips beans with state 2.
        if (isNeedSyncToServer) {
            updateWordBookDirty(true, bookName, bookId);

            // 已删除数据需要上传到服务器同步删除
            updateReciteBookState(bookName, bookId, 2);
            ReciteSyncManager.getInstance().uploadIncrementalDataByBookName(bookName, bookId);
        }

        // Removes both the book row and all of its word rows for this uid. Without the second
        // delete, word rows would stay behind and still be counted by getAllLearnedWordsCount,
        // which does not check that the book exists.
        mSQLiteDatabase.execSQL("DELETE FROM recite_word_book WHERE bookName = ? AND bookId = ?  AND uid =? ", new String[]{
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });

        mSQLiteDatabase.execSQL("DELETE FROM recite_word_list WHERE bookName = ? AND bookId = ? AND uid =? ", new String[]{
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });
    }

    /**
     * 仅更新词单状态
     *
     * @param bookName
     * @param bookId
     * @param state
     */
    public void updateReciteBookState(String bookName, int bookId, int state) {
        // Writes only the state column and leaves dirty as it is; deleteReciteBook calls
        // updateWordBookDirty itself before using this.
        ContentValues values = new ContentValues();
        values.put("state", state);
        String whereClause = "bookName=? and bookId = ? and uid =? ";
        mSQLiteDatabase.update("recite_word_book", values, whereClause, new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
    }

    /**
     * 重置当前计划：
     * 1.删除该词书的所有字单词的学习记录。
     * 2.重置所有参与方式表格都清零
     *
     * @param bookName
     * @param bookId
     */
    public void resetReciteBook(String bookName, int bookId) {
        // A local reset stamps the current wall-clock time as lastResetTime and marks the book
        // dirty so that the reset is uploaded.
        long currentResetTime = System.currentTimeMillis();
        resetReciteBookInner(bookName, bookId, true, currentResetTime);
    }

    /**
     * 重置当前计划：
     * 1.删除该词书的所有字单词的学习记录。
     * 2.重置所有参与方式表格都清零
     *
     * @param bookName
     * @param bookId
     */
    private void resetReciteBookInner(String bookName, int bookId, boolean isNeedDirty, long currentResetTime) {

        // lastResetTime is stamped first so coverLocalReciteBookFromSync can compare reset times.
        // A remote reset with a larger stamp reruns this method with that stamp and isNeedDirty
        // false, and once the stamps are equal the reset is not repeated.
        updateReciteBookResetTime(bookName, bookId, currentResetTime);

        // Clears the plan (expectedCycle, maxLearningCount), daily progress, clock-in and
        // completion, and sets state to 0. With maxLearningCount at 0, getReciteBook reports
        // leftProgress 0 and the day as complete until a new scheme is set.
        ContentValues values = new ContentValues();
        values.put("everydayLearningCount", 0);
        values.put("insistDays", 0);
        values.put("latestTimeClockIn", 0);
        values.put("clockInNum", 0);
        values.put("isComplete", 0);

        values.put("expectedCycle", 0);
        values.put("maxLearningCount", 0);

        values.put("latestDate", 0);
        values.put("state", 0);

        // dirty follows isNeedDirty: 1 for a reset started here that must be uploaded, and 0 when
        // replaying a reset that came from sync.
        values.put("dirty", isNeedDirty ? 1 : 0);

        String whereClause = "bookName=? and bookId = ? and uid =? ";
        mSQLiteDatabase.update("recite_word_book", values, whereClause, new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});

        // Every word of the book goes back to state 0, with latestDate and exam_correct cleared;
        // recite_count is kept. Word rows get dirty 0 in both cases, so only the book row carries
        // the reset to the server.
        ContentValues values1 = new ContentValues();
        values1.put("state", 0);
        values1.put("latestDate", 0);
        values1.put("exam_correct", 0);
        values1.put("dirty", 0);
        String whereClause1 = "bookName=? and bookId = ? and uid =? ";
        mSQLiteDatabase.update("recite_word_list", values1, whereClause1, new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});

        // Only resets started locally are uploaded; a reset replayed from sync data is not sent
        // back.
        if (isNeedDirty) {
            ReciteSyncManager.getInstance().uploadIncrementalDataByBookName(bookName, bookId);
        }
    }

    public void insertReciteWord(String bookName, String word, int bookId) {
        // The word is trimmed before it is stored, which is why the word-level updates compare
        // against trim(word). Whether a repeated insert replaces an earlier row depends on the
        // table's unique constraints.
        Object[] bindArgs = new Object[]{word.trim(), bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()};
        mSQLiteDatabase.execSQL("INSERT OR REPLACE INTO recite_word_list ( word,bookName,bookId,uid )  VALUES  (?,?,?,?)", bindArgs);
    }

    /**
     * Removes one word of a book for the current user; the word is trimmed as insertReciteWord
     * stores it.
     */
    public void deleteReciteWord(String bookName, String word, int bookId) {
        Object[] bindArgs = new Object[]{word.trim(), bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()};
        mSQLiteDatabase.execSQL("DELETE FROM recite_word_list WHERE word = ? AND bookName = ? AND bookId = ? AND uid = ?", bindArgs);
    }

    /**
     * 查询词书是否存在
     *
     * @param bookName
     * @param bookId
     * @return
     */
    public boolean checkReciteWordBookAlreadyExist(String bookName, int bookId) {
        // Only existence matters here; the cursor is read just far enough to see whether a first
        // row exists. Many writers use this as a guard, so a book missing for the current uid
        // turns them into silent no-ops.
        Cursor cur = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_book WHERE bookName=?  AND bookId = ? AND uid =? ", new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
        if (cur.moveToFirst()) {
            cur.close();
            return true;
        }
        cur.close();
        return false;
    }

    public long getReciteBookResetTime(String bookName, int bookId) {
        long time = 0;
        // Returns 0 when the book has no row for this uid.
        Cursor cur = mSQLiteDatabase.rawQuery("SELECT lastResetTime FROM recite_word_book WHERE bookName =?  AND bookId =?  AND uid =? ", new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
        if (cur != null && cur.moveToFirst()) {
            time = cur.getLong(0);
        }

        return time;
    }

    private void updateReciteBookResetTime(String bookName, int bookId, long currentResetTime) {
        ContentValues values = new ContentValues();
        // Changes only lastResetTime and leaves dirty to the caller.
        values.put("lastResetTime", currentResetTime);

        String whereClause = "bookName=? and bookId = ? and uid =? ";
        mSQLiteDatabase.update("recite_word_book", values, whereClause, new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
    }

    public void updateReciteBookDownloadUrl(String bookName, int bookId, String url) {
        ContentValues values = new ContentValues();
        // Sets downloadUrl without marking the book dirty, so this change alone does not put the
        // book into getAllDirtyBookListOrderByTime.
        values.put("downloadUrl", url);

        String whereClause = "bookName=? and bookId = ? and uid =? ";
        mSQLiteDatabase.update("recite_word_book", values, whereClause, new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
    }

    public void updateReciteBookLearningProgress(String bookName, int bookId, int leftProgress) {
        // Stores leftProgress in everydayLearningCount, the count of words already done today, and
        // flags the book dirty. The day rollover in getReciteBook calls this with 0.
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET everydayLearningCount =?  WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{
                String.valueOf(leftProgress),
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });
        updateWordBookDirty(true, bookName, bookId);
    }

    public void updateReciteBookInsistDays(String bookName, int bookId, int days) {
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET insistDays =?  WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{
                String.valueOf(days),
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });
        updateWordBookDirty(true, bookName, bookId);
    }

    public void updateReciteBookScheme(String bookName, int bookId, int maxLearningCount, int expectedCycle, int status) {
        // state is written together with the plan. State 1 is what getRecentLearningWordBook
        // selects and what the day rollover in getReciteBook checks for.
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET maxLearningCount =?  , expectedCycle =?  , state =?  WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{
                String.valueOf(maxLearningCount),
                String.valueOf(expectedCycle),
                String.valueOf(status),
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });

        updateWordBookDirty(true, bookName, bookId);
    }

    public void updateReciteBookComplete(String bookName, int bookId, boolean isComplete) {
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET isComplete =?  WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{
                String.valueOf(isComplete ? 1 : 0),
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });

        updateWordBookDirty(true, bookName, bookId);
    }

    public void updateReciteBookClockIn(String bookName, int bookId, long latestTimeClockIn, int clockInNum) {
        // latestTimeClockIn is compared with the current time in getReciteBook to set
        // todayClockedIn. clockInNum is stored as given and is not incremented here.
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET latestTimeClockIn =?  , clockInNum =?  WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{
                String.valueOf(latestTimeClockIn),
                String.valueOf(clockInNum),
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });

        updateWordBookDirty(true, bookName, bookId);
    }

    public void updateReciteBookJoinCount(String bookName, int bookId, int joinCount) {
        // Like the other single-column setters above, this writes the value and then flags the
        // book row dirty so the next incremental upload picks it up.
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET joinCount =?  WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{
                String.valueOf(joinCount),
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });

        updateWordBookDirty(true, bookName, bookId);
    }

    public ReciteWordBookModel getReciteBook(String bookName, int bookId) {
        // Uses the current time as the reference and runs both the day rollover and the progress
        // computation, so even this read can write to the database.
        long currentTime = System.currentTimeMillis();
        return getReciteBook(bookName, bookId, currentTime, true, true);
    }

    /**
     * Loads one book for this uid and returns null when it is absent; otherwise it enriches the
     * model. It resets today's count on a new day, splits today's quota into review and new words,
     * keeps isComplete in line with the number of state 1 words, and sets todayClockedIn. The
     * flags skip the first two steps, but the completion check always runs and may write.
     */
    public ReciteWordBookModel getReciteBook(String bookName, int bookId, long currentTime, boolean isNeedCheckTodayInsist, boolean isNeedUpdateProgress) {
        //当前词书不存在返回null
        ReciteWordBookModel resultModel = null;
        // 判断该词书是否存在
        Cursor cur = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_book WHERE bookName=?  AND bookId = ? AND uid =? ", new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
        // If several rows match, only the first one is used.
        if (cur.moveToFirst()) {
            resultModel = getReciteWordBookFromCursor(cur);
        }
        cur.close();

        // The rollover looks at the book's latestDate, not latestTimeClockIn. When that time is
        // not today and the book is in state 1, both the model and the row get
        // everydayLearningCount 0, which also flags the row dirty.
        if (isNeedCheckTodayInsist && resultModel != null) {
            // 每日打卡学习模块加上当日的更新确认
            long date = resultModel.getLatestDate();
            // 跨天更新
            if (!TimeUtils.checklatestTimeIsToday(date, currentTime)) {//跨天更新状态
                if (resultModel.getState() == 1) {
                    resultModel.setEverydayLearningCount(0);
                    updateReciteBookLearningProgress(bookName, bookId, 0);
                }
            }
        }

        if (isNeedUpdateProgress && resultModel != null) {
            int maxLearningCount = resultModel.getMaxLearningCount();
            int everydayLearningCount = resultModel.getEverydayLearningCount();

            // Due counts for states 2 and 3 require latestDate <= currentTime, so words with a
            // later latestDate are not due yet. State 0 words are counted regardless of time.
            int rightToReviewNumber = getPastReciteWordsCount(bookName, bookId, 2, currentTime);//需要复习的单词数
            int rightToMemorizedNumber = getPastReciteWordsCount(bookName, bookId, 3, currentTime); //需要记忆的单词数
            int rightToLearnNumber = getReciteWordsCountByState(bookName, bookId, 0);   //需要学习的单词数
            // Example: maxLearningCount 20, everydayLearningCount 5, 4 words in state 2, 3 in
            // state 3 and 50 in state 0 give a total of 57. That makes leftProgress min(15, 57) =
            // 15, and the 7 review words leave 15 - 7 = 8 new words.
            int totalRightToLearnNumber = rightToReviewNumber + rightToMemorizedNumber + rightToLearnNumber;
            // 每天单词上限 - 每日已经背的单词数
            int leftProgress = Math.min(maxLearningCount - everydayLearningCount, rightToReviewNumber + rightToMemorizedNumber +
                    rightToLearnNumber);
            // Clamped to 0 for the case where everydayLearningCount already exceeds
            // maxLearningCount.
            if (leftProgress < 0) {
                leftProgress = 0;
            }
            resultModel.setLeftProgress(leftProgress);

            // 复习数
            int reviewNumber = rightToReviewNumber + rightToMemorizedNumber;
            // Review words fill leftProgress first, and new words only get what remains. Example:
            // with leftProgress 5 and 7 due review words, the result is 5 review words and 0 new.
            if (reviewNumber >= leftProgress) {
                reviewNumber = leftProgress;
            }

            // 新学数
            int rightToLearnAdjustedNumber = leftProgress - reviewNumber;
            // Caps the number of new words at maxLearningCount.
            rightToLearnAdjustedNumber = rightToLearnAdjustedNumber >= maxLearningCount ? maxLearningCount : rightToLearnAdjustedNumber;

            reviewNumber = Math.max(reviewNumber, 0);
            rightToLearnAdjustedNumber = Math.max(rightToLearnAdjustedNumber, 0);

            resultModel.setReviewWordsCount(reviewNumber);
            resultModel.setNewWordsCount(rightToLearnAdjustedNumber);

            // The day counts as done once the daily quota is reached, or otherwise when nothing is
            // due or left to learn. After a reset, maxLearningCount is 0, so the first branch
            // applies.
            if (everydayLearningCount >= maxLearningCount) {
                resultModel.setTodayMissionComplete(true);
            } else {
                resultModel.setTodayMissionComplete(totalRightToLearnNumber <= 0);
            }
        }

        if (resultModel != null) {
            // Compares the number of state 1 words with the stored wordCount. isComplete is
            // written only when the flag actually changes, and that write also flags the book
            // dirty. A word list whose state 1 count differs from wordCount keeps the book
            // incomplete.
            int currentLearnedWordsCount = getReciteWordsCountByState(bookName, bookId, 1);
            if (currentLearnedWordsCount == resultModel.getWordCount()) {
                if (!resultModel.isComplete()) {
                    resultModel.setComplete(true);
                    updateReciteBookComplete(bookName, bookId, true);
                }
            } else {
                if (resultModel.isComplete()) {
                    resultModel.setComplete(false);
                    updateReciteBookComplete(bookName, bookId, false);
                }
            }
        }

        // 判断最后一次是否是点击日
        if (resultModel != null) {
            // todayClockedIn is recomputed from latestTimeClockIn against currentTime on every
            // load and is never stored.
            long latestClockInTime = resultModel.getLatestClockInTime();
            boolean latestTimeIsToday = TimeUtils.checklatestTimeIsToday(latestClockInTime, currentTime);
            if (latestTimeIsToday) {
                resultModel.setTodayClockedIn(true);
            } else {
                resultModel.setTodayClockedIn(false);
            }
        }

        return resultModel;
    }

    /**
     * 从Cursor中解析词书信息
     *
     * @param cur
     * @return
     */
    private ReciteWordBookModel getReciteWordBookFromCursor(Cursor cur) {
        // Reads columns by name from the cursor's current row without moving it. Integer flags
        // become true only when equal to 1. The computed fields (leftProgress, review and new
        // counts, todayClockedIn) are left at the model's defaults.
        ReciteWordBookModel resultModel = new ReciteWordBookModel();
        String bookName = cur.getString(cur.getColumnIndex("bookName"));
        int bookId = cur.getInt(cur.getColumnIndex("bookId"));
        int wordCount = cur.getInt(cur.getColumnIndex("wordCount"));
        int maxLearningCount = cur.getInt(cur.getColumnIndex("maxLearningCount"));
        int expectedCycle = cur.getInt(cur.getColumnIndex("expectedCycle"));
        int insistDays = cur.getInt(cur.getColumnIndex("insistDays"));
        int everydayLearningCount = cur.getInt(cur.getColumnIndex("everydayLearningCount"));
        long latestDate = cur.getLong(cur.getColumnIndex("latestDate"));
        long latestTimeClockIn = cur.getLong(cur.getColumnIndex("latestTimeClockIn"));
        int clockInNum = cur.getInt(cur.getColumnIndex("clockInNum"));
        int isComplete = cur.getInt(cur.getColumnIndex("isComplete"));
        int state = cur.getInt(cur.getColumnIndex("state"));
        String bgUrl = cur.getString(cur.getColumnIndex("bg_url"));
        int bookItemType = cur.getInt(cur.getColumnIndex("type"));
        int categoryId = cur.getInt(cur.getColumnIndex("category_id"));
        String categoryName = cur.getString(cur.getColumnIndex("category_name"));
        int joinCount = cur.getInt(cur.getColumnIndex("joinCount"));
        String source = cur.getString(cur.getColumnIndex("source"));
        int dirty = cur.getInt(cur.getColumnIndex("dirty"));
        String downloadUrl = cur.getString(cur.getColumnIndex("downloadUrl"));
        long lastResetTime = cur.getLong(cur.getColumnIndex("lastResetTime"));


        resultModel.setSource(source);
        resultModel.setJoinCount(joinCount);
        resultModel.setType(bookItemType);
        resultModel.setCategoryId(categoryId);
        resultModel.setCategoryName(categoryName);
        resultModel.setBookName(bookName);
        resultModel.setBookId(bookId);
        resultModel.setState(state);
        resultModel.setComplete(isComplete == 1);
        resultModel.setWordCount(wordCount);
        resultModel.setMaxLearningCount(maxLearningCount);
        resultModel.setExpectedCycle(expectedCycle);
        resultModel.setInsistDays(insistDays);
        resultModel.setEverydayLearningCount(everydayLearningCount);
        resultModel.setLatestDate(latestDate);
        resultModel.setLatestClockInTime(latestTimeClockIn);
        resultModel.setClockInNum(clockInNum);
        resultModel.setBgUrl(bgUrl);
        resultModel.setDownloadUrl(downloadUrl);
        resultModel.setLastResetTime(lastResetTime);

        resultModel.setDirty(dirty == 1);

        return resultModel;
    }

    public List<ReciteWordBookModel> getAllBookListOrderByTime() {
        // Newest latestDate first. The models come straight from the rows, without the rollover
        // and progress steps of getReciteBook.
        Cursor cur = mSQLiteDatabase.rawQuery(" SELECT * FROM recite_word_book WHERE uid =?  ORDER BY latestDate DESC ", new String[]{ReciteWordEntry.getUserId()});
        List<ReciteWordBookModel> bookList = new ArrayList<>();
        while (cur != null && cur.moveToNext()) {
            bookList.add(getReciteWordBookFromCursor(cur));
        }

        return bookList;
    }

    //获取所有脏数据
    public List<ReciteWordBookModel> getAllDirtyBookListOrderByTime() {
        // Returns only rows of this uid with dirty = 1, in the same order; these are the books
        // with pending local changes.
        Cursor cur = mSQLiteDatabase.rawQuery(" SELECT * FROM recite_word_book WHERE dirty =1  AND uid =?  ORDER BY latestDate DESC ", new String[]{ReciteWordEntry.getUserId()});
        List<ReciteWordBookModel> bookList = new ArrayList<>();
        while (cur != null && cur.moveToNext()) {
            bookList.add(getReciteWordBookFromCursor(cur));
        }
        return bookList;
    }

    /**
     * 获取正在学习中的词书信息
     *
     * @return
     */
    public ReciteWordBookModel getRecentLearningWordBook() {
        ReciteWordBookModel resultBook = null;
        // Picks the state 1 book with the largest latestDate. The cursor is closed before
        // getReciteBook runs its own queries and writes.
        Cursor cur = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_book WHERE state=1 AND uid =?  ORDER BY latestDate DESC ", new String[]{ReciteWordEntry.getUserId()});
        if (cur != null && cur.moveToFirst()) {
            String bookName = cur.getString(cur.getColumnIndex("bookName"));
            int bookId = cur.getInt(cur.getColumnIndex("bookId"));
            cur.close();
            resultBook = getReciteBook(bookName, bookId, System.currentTimeMillis(), true, true);
            return resultBook;
        }

        cur.close();
        return resultBook;
    }

    /**
     * 获取当前用户学习过的所有单词数量
     *
     * @return
     */
    public int getAllLearnedWordsCount() {
        // Counts words in every book of this uid whose state is anything but 0.
        Cursor c = mSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM recite_word_list WHERE state!=0 AND uid =? ", new String[]{ReciteWordEntry.getUserId()});
        int count = 0;
        if (c != null && c.moveToFirst()) {
            count = c.getInt(0);
            c.close();
        }

        return count;
    }

    public void mergeNoLoginReciteBook() {
        // Rows stored under the literal uid "none" are the candidates for moving to the current
        // uid.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_book WHERE uid =?", new String[]{"none"});

        try {
            while (cursor != null && cursor.moveToNext()) {
                ReciteWordBookModel book = getReciteWordBookFromCursor(cursor);
                // When the current user already has a book with the same name and id, that copy is
                // kept, and the "none" book and its words stay under "none".
                if (checkReciteWordBookAlreadyExist(book.getBookName(), book.getBookId())) {
                    Log.d("MergeReciteDB", "合并本地数据 ===> " + book.getBookName());
                    continue;
                }

                // The book row and its word rows move to the new uid together, so the word queries
                // keyed by uid find them afterwards.
                mSQLiteDatabase.execSQL("UPDATE recite_word_book SET uid =?  WHERE bookName =?  AND bookId =?  AND uid =? ", new String[]{
                        ReciteWordEntry.getUserId(),
                        book.getBookName(), String.valueOf(book.getBookId()), "none"
                });

                mSQLiteDatabase.execSQL("UPDATE recite_word_list SET uid =?  WHERE bookName =?  AND bookId =?  AND uid =? ", new String[]{
                        ReciteWordEntry.getUserId(),
                        book.getBookName(), String.valueOf(book.getBookId()), "none"
                });

                Log.d("MergeReciteDB", "更新 ===> " + book.getBookName() + " | uid = " + ReciteWordEntry.getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 合并后统一置脏处理
        ContentValues values = new ContentValues();
        values.put("dirty", 1);
        mSQLiteDatabase.update("recite_word_book", values,
                "state != ?", new String[]{String.valueOf(-1)});
        mSQLiteDatabase.update("recite_word_list", values,
                "state != ?", new String[]{String.valueOf(0)});
        cursor.close();
    }

    /**
     * 根据 Cursor解析单词数据
     *
     * @param cursor
     * @return
     */
    private List<ReciteWordModel> getReciteWordModelFromCursor(Cursor cursor) {
        if (cursor == null) {
            cursor.close();
            return null;
        }

        // Maps each row to a ReciteWordModel, trimming the word, and closes the cursor after the
        // last row, so callers must not reuse it. exam_correct becomes true for any non-zero
        // value, while dirty becomes true only for 1. The symbol and mp3 columns are not read.
        List<ReciteWordModel> wordList = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            ReciteWordModel model = new ReciteWordModel();
            int bookId = cursor.getInt(cursor.getColumnIndex("bookId"));
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            String word = cursor.getString(cursor.getColumnIndex("word"));
            String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
            long latestDate = cursor.getLong(cursor.getColumnIndex("latestDate"));
            int isExamResultCorrect = cursor.getInt(cursor.getColumnIndex("exam_correct"));
            int reciteCount = cursor.getInt(cursor.getColumnIndex("recite_count"));
            int dirty = cursor.getInt(cursor.getColumnIndex("dirty"));
            String mean = cursor.getString(cursor.getColumnIndex("paraphrase"));

            model.setReciteCount(reciteCount);
            model.setExamCorrect(isExamResultCorrect != 0);
            model.setBookId(bookId);
            model.setState(state);
            model.setLatestDate(latestDate);
            model.setWord(word.trim());
            model.setBookName(bookName);
            model.setMean(mean);

            model.setDirty(dirty == 1);

            wordList.add(model);
        }

        if (cursor != null) {
            cursor.close();
        }
        return wordList;
    }

    /**
     * 获取该单词书所有单词
     *
     * @param bookName
     * @param bookId
     * @return
     */
    public List<ReciteWordModel> getReciteTotalWords(String bookName, int bookId) {
        // Returns every word row of the book for this uid, or an empty list when the book has no
        // words.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_list WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
        return getReciteWordModelFromCursor(cursor);
    }

    /**
     * 从词单中随机获取n个学习状态为未学的单词，用于背词页面
     *
     * @param bookName
     * @param bookId
     * @param limitNum
     * @return
     */
    public List<ReciteWordModel> getReciteUnShownWordsWithLimit(String bookName, int bookId, int limitNum) {
        // ORDER BY RANDOM() gives a different selection on each call. LIMIT is bound as a string,
        // and fewer than limitNum rows come back when fewer state 0 words remain.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_list WHERE bookName=? AND bookId=? AND state=0 AND uid =?  ORDER BY RANDOM() LIMIT ?", new String[]{bookName, String.valueOf
                (bookId), ReciteWordEntry.getUserId(), String.valueOf(limitNum)});

        return getReciteWordModelFromCursor(cursor);
    }

    /**
     * 获取某词单中今日已学习的单词
     *
     * @param bookName
     * @param bookId
     * @param latestTime
     * @return
     */
    public List<ReciteWordModel> getReciteTodayLearnedWords(String bookName, int bookId, long latestTime) {
        // The window runs from the start of the day containing latestTime to the start of the next
        // day, as computed by TimeUtils. The lower bound is inclusive and the upper exclusive, so
        // a word stamped exactly at the next day's start is not included.
        long tomorrowTime = TimeUtils.getNextDayTimeMillis(latestTime);
        long todayTime = TimeUtils.getTodayStartTimeMillis(latestTime);
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_list WHERE bookName=? AND bookId = ? AND uid =?  AND state!=0 AND latestDate>=? AND latestDate<?", new String[]{bookName, String.valueOf
                (bookId), ReciteWordEntry.getUserId(), String.valueOf(todayTime), String.valueOf(tomorrowTime)});

        return getReciteWordModelFromCursor(cursor);
    }

    /**
     * 获取某词单中记忆中的单词
     *
     * @param bookName
     * @param bookId
     * @return
     */
    public List<ReciteWordModel> getReciteMemorizingWords(String bookName, int bookId) {
        // States 2 and 3 are taken together regardless of latestDate, unlike
        // getPastReciteWordsByState.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_list WHERE bookName=? AND bookId = ? AND uid =?  AND (state=3 OR state=2)", new String[]{bookName, String.valueOf
                (bookId), ReciteWordEntry.getUserId()});

        return getReciteWordModelFromCursor(cursor);
    }

    /**
     * 根据单词学习状态查询单词
     *
     * @param bookName
     * @param bookId
     * @param state
     * @return
     */
    public List<ReciteWordModel> getReciteWordsByState(String bookName, int bookId, int state) {
        // Returns an empty list, not null, when no word has this state.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_list WHERE bookName=? AND bookId = ? AND uid =?  AND state=?", new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId(), String.valueOf(state)});

        return getReciteWordModelFromCursor(cursor);
    }

    /**
     * 一定时间前的复习的单词
     *
     * @param bookName
     * @param bookId
     * @param state
     * @param validTime
     * @return
     */
    public List<ReciteWordModel> getPastReciteWordsByState(String bookName, int bookId, int state, long validTime) {
        // latestDate <= validTime is inclusive, so a word stamped exactly at validTime is
        // returned.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT * FROM recite_word_list WHERE bookName=? AND bookId = ? AND uid =?  AND state=? AND latestDate<=?", new String[]{bookName, String.valueOf
                (bookId), ReciteWordEntry.getUserId(), String.valueOf(state), String.valueOf(validTime)});

        return getReciteWordModelFromCursor(cursor);
    }

    /**
     * 获取一定时间前的复习的单词数量
     *
     * @param bookName
     * @param bookId
     * @param state
     * @param validTime
     * @return
     */
    public int getPastReciteWordsCount(String bookName, int bookId, int state, long validTime) {
        int wordCount = 0;
        // Same filter as getPastReciteWordsByState, but counted in SQL. getReciteBook relies on it
        // for the due counts of states 2 and 3.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM recite_word_list WHERE bookName=? AND bookId=? AND state=? AND latestDate<=? AND uid =? ", new String[]{bookName, String.valueOf
                (bookId), String.valueOf(state), String.valueOf(validTime), ReciteWordEntry.getUserId()});
        if (cursor != null && cursor.moveToFirst()) {
            wordCount = cursor.getInt(0);
        }

        if (cursor != null) {
            cursor.close();
        }
        return wordCount;
    }

    /**
     * 更新单词考试结果
     *
     * @param bookName
     * @param bookId
     * @param word
     * @param correct
     */
    public void updateWordExamResultByBookName(String bookName, int bookId, String word, boolean correct) {
        // Compares against trim(word) while binding the argument unchanged, so an argument with
        // surrounding spaces matches no row.
        mSQLiteDatabase.execSQL("UPDATE recite_word_list SET exam_correct=? WHERE bookName=? AND bookId=? AND  trim(word)=? AND uid =? ", new String[]{
                String.valueOf(correct ? 1 : 0),
                bookName, String.valueOf(bookId), word, ReciteWordEntry.getUserId()
        });
        // Both the book row and the word row are flagged dirty, so the upload finds this word
        // through getDirtyWordListByBookNameForSync.
        updateWordBookDirty(true, bookName, bookId);

        // 更新单词脏数据
        updateWordListDirty(true, bookName, bookId, word, ReciteWordEntry.getUserId());
    }

    public void updateWordReciteCountByBookName(String bookName, int bookId, String word, int reciteCount) {
        mSQLiteDatabase.execSQL("UPDATE recite_word_list SET recite_count=? WHERE bookName=? AND bookId=? AND  trim(word)=? AND uid =? ", new String[]{
                String.valueOf(reciteCount),
                bookName, String.valueOf(bookId), word, ReciteWordEntry.getUserId()
        });
        updateWordListDirty(true, bookName, bookId, word, ReciteWordEntry.getUserId());

        updateWordBookDirty(true, bookName, bookId);
    }

    /**
     * 更新单词学习状态
     * state 0, "待学习"
     * state 1, "已掌握"
     * state 2, "学习中"
     * state 3, "已学习"
     *
     * @param bookName
     * @param bookId
     * @param word
     * @param state
     */
    public void updateWordStateByBookName(String bookName, int bookId, String word, int state) {
        // The SQL text comes from ReciteWordEntry; the bind order here is state, bookName, bookId,
        // word, uid.
        mSQLiteDatabase.execSQL(ReciteWordEntry.SQL_UPDATE_WORD_STATE_BY_BOOK_NAME, new String[]{
                String.valueOf(state),
                bookName, String.valueOf(bookId), word, ReciteWordEntry.getUserId()
        });
        updateWordListDirty(true, bookName, bookId, word, ReciteWordEntry.getUserId());

        updateWordBookDirty(true, bookName, bookId);
    }

    /**
     * 更新单词学习时间
     *
     * @param bookName
     * @param bookId
     * @param word
     * @param latestTime
     */
    public void updateWordLatestTimeByBookName(String bookName, int bookId, String word, long latestTime) {
        // This latestDate is the value the due-word queries compare against validTime.
        mSQLiteDatabase.execSQL("UPDATE recite_word_list SET latestDate=? WHERE bookName=? AND bookId=? AND  trim(word)=? AND uid =? ", new String[]{
                String.valueOf(latestTime),
                bookName, String.valueOf(bookId), word, ReciteWordEntry.getUserId()
        });

        updateWordBookDirty(true, bookName, bookId);
        // 更新单词脏数据
        updateWordListDirty(true, bookName, bookId, word, ReciteWordEntry.getUserId());
    }

    // 该词单的最近修改时间
    public void updateReciteWordBookLatestTimeByBookName(String bookName, int bookId, long latestTime) {
        // The book's latestDate orders the book lists and is the time the day rollover in
        // getReciteBook checks.
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET latestDate =?  WHERE bookName=? AND bookId = ? AND uid =? ", new String[]{
                String.valueOf(latestTime),
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()
        });

        // 更新本书本脏数据
        updateWordBookDirty(true, bookName, bookId);
    }

    /**
     * Returns 0 when no word has this state. getReciteBook uses state 0 for words still to learn
     * and state 1 for the completion check.
     */
    public int getReciteWordsCountByState(String bookName, int bookId, int state) {
        int count = 0;
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM recite_word_list WHERE bookName=? AND bookId=? AND state=? AND uid =? ", new String[]{
                bookName, String.valueOf(bookId), String.valueOf(state), ReciteWordEntry.getUserId()});
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }

        cursor.close();
        return count;
    }

    public int getReciteBookMemorizingWordsCount(String bookName, int bookId) {
        int memorizingWordCount = 0;
        // Counts states 2 and 3 regardless of latestDate, so it equals the size of
        // getReciteMemorizingWords.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT COUNT(*) FROM recite_word_list WHERE bookName=? AND bookId=? AND (state=3 OR state=2) AND uid =? ", new String[]{
                bookName, String.valueOf(bookId), ReciteWordEntry.getUserId()});
        if (cursor != null && cursor.moveToFirst()) {
            memorizingWordCount = cursor.getInt(0);
        }

        return memorizingWordCount;
    }

    public void updateWordParaphrase(String paraphrase, String symbol_us, String symbol_uk, String mp3_url, String bookName, int bookId, String word) {
        // The dictionary fields are written without setting dirty on the word or the book.
        mSQLiteDatabase.execSQL("UPDATE recite_word_list SET paraphrase =?  , symbol_us =?  , symbol_uk =?  , mp3_url =?  WHERE bookName=? AND bookId = ?AND  trim(word)=? AND uid =? ", new String[]{
                paraphrase, symbol_us, symbol_uk, mp3_url, bookName, String.valueOf(bookId), word, ReciteWordEntry.getUserId()
        });
    }

    /**
     * 获取指定词单中的脏数据
     *
     * @param bookName
     * @param bookId
     * @return
     */
    public List<ReciteWordModel> getDirtyWordListByBookName(String bookName, int bookId) {
        // Selects this book's word rows with dirty = 1 as ReciteWordModel objects; the variant
        // below returns sync beans instead.
        Cursor cursor = mSQLiteDatabase.rawQuery(" SELECT  *  FROM recite_word_list WHERE bookName =?  AND bookId =?  AND dirty = 1  AND uid =? ", new String[]{bookName, String.valueOf
                (bookId), ReciteWordEntry.getUserId()});

        return getReciteWordModelFromCursor(cursor);
    }

    /**
     * 获取指定词单中的脏数据，专门用于同步使用
     *
     * @param bookName
     * @param bookId
     * @return
     */
    public List<ReciteBookSyncBean.ReciteWordListBean> getDirtyWordListByBookNameForSync(String bookName, int bookId) {
        // Same query as getDirtyWordListByBookName, mapped to the beans used for upload.
        Cursor cursor = mSQLiteDatabase.rawQuery(" SELECT  *  FROM recite_word_list WHERE bookName =?  AND bookId =?  AND dirty = 1  AND uid =? ", new String[]{bookName, String.valueOf
                (bookId), ReciteWordEntry.getUserId()});

        return getReciteWordListBeanFromCursor(cursor);
    }

    /**
     * 从Cursor中解析同步用的单词数据
     *
     * @param cursor
     * @return
     */
    private List<ReciteBookSyncBean.ReciteWordListBean> getReciteWordListBeanFromCursor(Cursor cursor) {
        if (cursor == null) {
            cursor.close();
            return null;
        }

        // Each bean gets only state, the trimmed word, latestDate, exam_correct as a boolean and
        // recite_count; bookName and bookId are not copied.
        List<ReciteBookSyncBean.ReciteWordListBean> reciteWordListBeanList = new ArrayList<>();
        while (cursor != null && cursor.moveToNext()) {
            ReciteBookSyncBean.ReciteWordListBean bean = new ReciteBookSyncBean.ReciteWordListBean();
            int state = cursor.getInt(cursor.getColumnIndex("state"));
            String word = cursor.getString(cursor.getColumnIndex("word"));
            long latestDate = cursor.getLong(cursor.getColumnIndex("latestDate"));
            int isExamResultCorrect = cursor.getInt(cursor.getColumnIndex("exam_correct"));
            int reciteCount = cursor.getInt(cursor.getColumnIndex("recite_count"));

            bean.reciteCount = reciteCount;
            bean.examCorrect = isExamResultCorrect != 0;
            bean.state = state;
            bean.latestDate = latestDate;
            bean.word = word.trim();

            reciteWordListBeanList.add(bean);
        }

        if (cursor != null) {
            cursor.close();
        }
        return reciteWordListBeanList;
    }

    /**
     * 单独更新词单词的dirty
     *
     * @param dirty
     * @param bookName
     * @param bookId
     * @param word
     * @param uid
     */
    public void updateWordListDirty(boolean dirty, String bookName, int bookId, String word, String uid) {
        // Takes uid as an argument rather than reading it, and every caller in this class passes
        // ReciteWordEntry.getUserId(). The word is matched with trim(word).
        mSQLiteDatabase.execSQL("UPDATE recite_word_list SET dirty =?  WHERE bookName =?  AND bookId =?  AND  trim(word)=? AND uid =? ", new String[]{
                String.valueOf(dirty ? 1 : 0),
                bookName, String.valueOf(bookId),
                word, uid
        });
    }

    /**
     * 更新词单上的 dirty
     *
     * @param dirty
     * @param bookName
     * @param bookId
     */
    public void updateWordBookDirty(boolean dirty, String bookName, int bookId) {
        // Passing false clears the flag, as updateLocalDirtyValueAfterSync does after an upload.
        mSQLiteDatabase.execSQL("UPDATE recite_word_book SET dirty =?  WHERE bookName =?  AND bookId =?  AND uid =? ", new String[]{
                String.valueOf(dirty ? 1 : 0),
                bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()
        });
    }

    /**
     * 检查词书是否脏数据
     *
     * @param bookName
     * @param bookId
     * @return
     */
    public boolean checkReciteBookIsDirty(String bookName, int bookId) {
        // Returns false both when the flag is not 1 and when the book has no row for this uid.
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT dirty FROM recite_word_book WHERE bookName =?  AND bookId =?  AND uid =? ", new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
        boolean isDirty = false;
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getInt(0) == 1) {
                isDirty = true;
            }
        }

        cursor.close();
        return isDirty;
    }

    public boolean checkWordIsDirty(String bookName, int bookId, String word) {
        // Same check as checkReciteBookIsDirty, but for one word row matched with trim(word).
        Cursor cursor = mSQLiteDatabase.rawQuery("SELECT dirty FROM recite_word_list WHERE bookName =?  AND bookId =?  AND  trim(word)=? AND uid =? ", new String[]{bookName, String.valueOf(bookId),
                word, ReciteWordEntry.getUserId()});
        boolean isDirty = false;
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getInt(0) == 1) {
                isDirty = true;
            }
        }

        cursor.close();
        return isDirty;
    }

    public void insertOrUpdateSyncData(long syncTime, int updateCount) {
        // The sync row is keyed by Utils.getUID(), not by ReciteWordEntry.getUserId() like the
        // book and word tables.
        Cursor cursor = mSQLiteDatabase.rawQuery("select * from recite_sync where uid =? ", new String[]{Utils.getUID()});
        boolean isExists = cursor != null && cursor.moveToFirst();

        cursor.close();
        // A manual upsert: an existing row gets new sync_time and sn, otherwise a row is inserted
        // with the uid. updateCount is stored in the sn column.
        if (isExists) {
            ContentValues values = new ContentValues();
            values.put("sync_time", syncTime);
            values.put("sn", updateCount);
            mSQLiteDatabase.update("recite_sync", values, " uid=? ", new String[]{Utils.getUID()});
        } else {
            ContentValues values = new ContentValues();
            values.put("sync_time", syncTime);
            values.put("sn", updateCount);
            values.put("uid", Utils.getUID());

            mSQLiteDatabase.insert("recite_sync", null, values);
        }
    }

    public ReciteSyncData getReciteSyncData() {
        Cursor cursor = mSQLiteDatabase.rawQuery("select * from recite_sync where uid =? ", new String[]{Utils.getUID()});

        // Always returns an object. With no row, the time and count keep the ReciteSyncData
        // defaults, and uid is set in every case.
        ReciteSyncData data = new ReciteSyncData();
        if (cursor != null && cursor.moveToFirst()) {
            data.setSyncTime(cursor.getLong(cursor.getColumnIndex("sync_time")));
            data.setUpdateCount(cursor.getInt(cursor.getColumnIndex("sn")));
        }

        data.setUid(Utils.getUID());
        cursor.close();
        return data;
    }

    // 拉取云端数据后的覆盖操作 ： 不进行脏数据的置脏处理，直接覆盖
    public void coverLocalReciteBookFromSync(ReciteBookSyncBean bean) {
        if (bean == null) {
            return;
        }

        String bookName = bean.bookName;
        int bookId = bean.bookId;

        // Remote data for a book this uid does not have locally is ignored, not inserted.
        if (!checkReciteWordBookAlreadyExist(bookName, bookId)) {
            return;
        }

        long localResetTime = getReciteBookResetTime(bookName, bookId);
        // Example: local lastResetTime 1000 and remote 2000 mean the book was reset elsewhere, so
        // it is reset here with stamp 2000 and without an upload. On the next pull both stamps are
        // 2000, and nothing is reset again.
        if (localResetTime < bean.lastResetTime) {
            resetReciteBookInner(bookName, bookId, false, bean.lastResetTime);
        }

        // Remote values then overwrite the progress, plan and clock-in columns, and dirty is
        // cleared, replacing any unsynced local change to these columns. Name, count, category and
        // URL columns are not touched.
        ContentValues values = new ContentValues();
        values.put("state", bean.state);
        values.put("latestDate", bean.latestDate);
        values.put("maxLearningCount", bean.maxLearningCount);
        values.put("expectedCycle", bean.expectedCycle);
        values.put("insistDays", bean.insistDays);
        values.put("everydayLearningCount", bean.everydayLearningCount);
        values.put("isComplete", bean.isComplete ? 1 : 0);
        values.put("latestTimeClockIn", bean.latestTimeClockIn);
        values.put("clockInNum", bean.clockInNum);

        values.put("dirty", 0);

        String whereClause = "bookName=? and bookId = ? and uid =? ";
        mSQLiteDatabase.update("recite_word_book", values, whereClause, new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});
    }

    // 拉取云端数据后的覆盖操作 ： 不进行脏数据的置脏处理，直接覆盖
    public void coverLocalReciteWordFromSync(ReciteBookSyncBean bean) {
        // 需要检查词单是否已经重置，是的话直接置0 。
        coverLocalReciteBookFromSync(bean);

        // With a null or empty word list, only the book-level cover above is done.
        if (bean.reciteWordList == null) {
            return;
        }

        if (bean.reciteWordList.isEmpty()) {
            return;
        }

        // The per-word updates run in the lambda given to PowerThreadPool.ioThread, after the book
        // row has been covered on the calling thread. Each word is matched with trim(word) and
        // gets dirty 0, and a word with no local row changes nothing.
        PowerThreadPool.ioThread(() -> {
            for (ReciteBookSyncBean.ReciteWordListBean wordListBean : bean.reciteWordList) {
                ContentValues values = new ContentValues();
                values.put("state", wordListBean.state);
                values.put("latestDate", wordListBean.latestDate);
                values.put("recite_count", wordListBean.reciteCount);
                values.put("exam_correct", wordListBean.examCorrect ? 1 : 0);
                values.put("dirty", 0);

                String whereClause = "bookName =?  AND bookId =?  AND  trim(word)=? AND uid =? ";

                mSQLiteDatabase.update("recite_word_list", values, whereClause, new String[]{bean.bookName,
                        String.valueOf(bean.bookId), wordListBean.word, ReciteWordEntry.getUserId()});
            }
        });
    }

    /** 上传同步结束后的脏值置位 */
    public void updateLocalDirtyValueAfterSync(ReciteSyncData reciteSyncData) {
        if (reciteSyncData == null) {
            return;
        }

        List<ReciteBookSyncBean> syncBeanList = reciteSyncData.getReciteWordBookList();
        if (syncBeanList == null || syncBeanList.isEmpty()) {
            return;
        }

        String uid = ReciteWordEntry.getUserId();
        for (ReciteBookSyncBean syncBean : syncBeanList) {
            // 已经进行本地删除处理的单词本，无需置脏
            if (syncBean.state == 2) {
                continue;
            }

            // Clears dirty on the book row, then on every word row of that book for this uid.
            updateWordBookDirty(false, syncBean.bookName, syncBean.bookId);

            ContentValues values = new ContentValues();
            values.put("dirty", 0);
            String whereClause = "bookName=? and bookId = ? and uid =? ";

            mSQLiteDatabase.update("recite_word_list", values, whereClause, new String[]{syncBean.bookName, String.valueOf
                    (syncBean.bookId), uid});
        }
    }

    public void updateWrongWordBatch(List<ReciteWrongWordUpdateBean.UpdateWordBean> updateWordBeans) {
        if (updateWordBeans == null) {
            return;
        }

        if (updateWordBeans.isEmpty()) {
            return;
        }

        // One ContentValues is reused and cleared before each word.
        ContentValues values = new ContentValues();
        for (ReciteWrongWordUpdateBean.UpdateWordBean bean : updateWordBeans) {
            int bookId = bean.bookId;
            String bookName = bean.bookName;

            // Books missing for this uid, and entries without a word list, are skipped.
            if (!checkReciteWordBookAlreadyExist(bookName, bookId)) {
                continue;
            }

            if (bean.wordOperateDtoList == null || bean.wordOperateDtoList.isEmpty()) {
                continue;
            }

            for (ReciteWrongWordUpdateBean.WrongWordBean wrongWordBean : bean.wordOperateDtoList) {

                values.clear();
                // Matches word exactly, without trim, unlike the other word updates in this class.
                String whereClause = "bookName=? and bookId = ? and uid =?  and word =? ";

                // 2 : 替换为正确的单词
                if (wrongWordBean.operateType == 2) {
                    // Only operateType 2 renames the stored word; any other value leaves the row
                    // as it is. The rename does not set dirty on the word or the book.
                    values.put("word", wrongWordBean.toWord);

                    mSQLiteDatabase.update("recite_word_list", values, whereClause, new String[]{
                            bookName,
                            String.valueOf(bookId),
                            ReciteWordEntry.getUserId(),
                            wrongWordBean.word
                    });
                }
            }
        }
    }

    /**
     * 测试用，将全部单词置为掌握状态并置脏
     *
     * @param bookName
     * @param bookId
     */
    public void testAllMaster(String bookName, int bookId) {
        // Runs on PowerThreadPool.ioThread and logs how many milliseconds the bulk update took.
        PowerThreadPool.ioThread(() -> {
            long time = System.currentTimeMillis();
            updateAllWordMaster(bookName, bookId);
            Log.d("testAllMaster", " updateAllWordMaster cost time : " + (System.currentTimeMillis() - time) + "ms");
        });
    }

    /**
     * Every word of the book gets state 1 and dirty 1 in one UPDATE, and the book row is flagged
     * too. The next getReciteBook then counts all words as state 1 and marks the book complete
     * when that count equals wordCount.
     */
    private void updateAllWordMaster(String bookName, int bookId) {
        ContentValues values = new ContentValues();
        values.put("state", 1);
        values.put("dirty", 1);

        String whereClause = "bookName=? and bookId = ? and uid =? ";
        mSQLiteDatabase.update("recite_word_list", values, whereClause, new String[]{bookName, String.valueOf(bookId),
                ReciteWordEntry.getUserId()});

        updateWordBookDirty(true, bookName, bookId);
    }
}
