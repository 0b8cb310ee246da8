package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.FeedBackCibaItemBean;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.ReciteWordsBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.util.Utils;
import java.util.ArrayList;

public class DBManage {

    private DBManageHelper dbManageHelper;

    //查找当前词集Id的记忆总数
    public int getTotalNumberByBookId(int id) {
        int res = -1;
        String sql = "select recite_total_number from newword_book where _book_id=?";
        // The read is wrapped in a transaction that is always marked successful, so nothing is
        // rolled back. If no row matches, -1 is returned; if several match, the last row read
        // wins.
        dbManageHelper.getSQLiteDatabase().beginTransaction();
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql,
                new String[]{id+""});
        while (cursor.moveToNext())
        {
            int indexRes = cursor.getColumnIndexOrThrow("recite_total_number");
            res = cursor.getInt(indexRes);
        }
        dbManageHelper.getSQLiteDatabase().setTransactionSuccessful();
        dbManageHelper.getSQLiteDatabase().endTransaction();
        cursor.close();
        return res;
    }

    /**
     * 获取当前用户所有未删除生词本
     */
    public ArrayList<BookBean> fetchNoDeleteGlossary() {
        return fetchNoDeleteGlossary(Utils.getUID());
    }

    public ArrayList<BookBean> fetchNoDeleteGlossaryNoLimit() {
        // This must run before the query so that _order_index is filled in before it is used for
        // sorting.
        updateGlossaryOrderIndexWhenFirstTime();
        ArrayList<BookBean> beanArrayList = new ArrayList<>();
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                        "_book_id, _book_name, _opera, _time, _color_position, last_review, is_system, bg_url, recite_total_number, down_url, word_count, last_view_word , _order_index "
                        + ", _new_type "
                        + ", _top"
                        + " from newword_book where _opera <> ? and uid = ? order by _order_index desc"
                , new String[] {String.valueOf(2), Utils.getUID()});
        while(cursor.moveToNext()){
            setBookBean(beanArrayList, cursor);
        }
        cursor.close();
        return beanArrayList;
    }

    /**
     * 更新生词本的顺序索引值
     * 只在第一次调用时更新
     */
    public void updateGlossaryOrderIndexWhenFirstTime() {
        // The flag defaults to true, so this one-time pass runs until the flag is written as false
        // below.
        boolean isFirstTime = SharedPreferencesHelper.getBoolean(KApp.getApplication(), "_first_set_order_index", true);
        if (!isFirstTime) {
            return;
        }
        // Every book whose _opera is not 2 is renumbered here, whatever its uid. Rows are read
        // oldest _time first.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                        "_book_id, _book_name from newword_book where _opera <> ? order by _time"
                , new String[] {String.valueOf(2)});
        while(cursor.moveToNext()){
            int bookID = cursor.getInt(cursor.getColumnIndex("_book_id"));
            String bookName = cursor.getString(cursor.getColumnIndex("_book_name"));
            // System.nanoTime() increases within one process, so a book read later gets a larger
            // _order_index. With the descending sort in fetchNoDeleteGlossaryNoLimit, the newest
            // book then comes first. For example, books at _time 100 and 200 might get 5000 and
            // 5200, and list as 200, then 100.
            long orderTime = System.nanoTime();
            Log.d("DBManage", String.format("updateGlossaryOrderIndexWhenFirstTime: %s %d", bookName, orderTime));
            updateWordBookOrderIndex(orderTime, bookID, bookName);
        }
        // 更新完了之后
        SharedPreferencesHelper.setBoolean(KApp.getApplication(), "_first_set_order_index", false);

    }

    public void updateWordBookOrderIndex(long orderIndex, int bookID, String bookName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_order_index", orderIndex);
        // The row must match both id and name. If the id exists under another name, nothing is
        // updated.
        dbManageHelper.getSQLiteDatabase().update("newword_book", contentValues, "_book_id = ? and _book_name = ?", new String[] {String.valueOf(bookID), bookName });
    }

    /**
     * 按指定排序方式获取当前用户所有未删除生词本
     */
    public ArrayList<BookBean> fetchNoDeleteGlossary(int sort) {
        return fetchNoDeleteGlossary(Utils.getUID(), sort);
    }

    /**
     * 获取所有未删除生词本,不包括预制词
     */
    public ArrayList<BookBean> fetchNoDeleteAndNoSystemGlossary() {
        ArrayList<BookBean> beanArrayList = new ArrayList<>();

        //置顶的词本
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                        "_book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and _top <> 0 and is_system = ? and uid = ? order by _top desc"
                , new String[]{String.valueOf(2), String.valueOf(0), Utils.getUID()});
        while (cursor.moveToNext()) {
            setBookBean(beanArrayList, cursor);
        }
        cursor.close();

        //没有置顶的词本
        Cursor cursor1 = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                        "_book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and _top = ? and is_system = ? and uid = ? order by _book_id desc"
                , new String[]{String.valueOf(2), String.valueOf(0), String.valueOf(0), Utils.getUID()});
        while (cursor1.moveToNext()) {
            setBookBean(beanArrayList, cursor1);
        }
        cursor1.close();
        return beanArrayList;
    }

    /**
     * exceptBookName must not be null, because equals is called on it for every row. Books with
     * exactly that name are skipped in both groups.
     */
    public ArrayList<BookBean> fetchNoDeleteAndNoSystemGlossary(String exceptBookName) {
        ArrayList<BookBean> beanArrayList = new ArrayList<>();

        //置顶的词本
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                        "_book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and _top <> 0 and is_system = ? and uid = ? order by _top desc"
                , new String[]{String.valueOf(2), String.valueOf(0), Utils.getUID()});
        while (cursor.moveToNext()) {
            String bookName = cursor.getString(cursor.getColumnIndex("_book_name"));
            if (!exceptBookName.equals(bookName)) {
                setBookBean(beanArrayList, cursor);
            }
        }
        cursor.close();

        //没有置顶的词本
        Cursor cursor1 = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                        "_book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and _top = ? and is_system = ? and uid = ? order by _book_id desc"
                , new String[]{String.valueOf(2), String.valueOf(0), String.valueOf(0), Utils.getUID()});
        while (cursor1.moveToNext()) {
            String bookName = cursor1.getString(cursor1.getColumnIndex("_book_name"));
            if (!exceptBookName.equals(bookName)) {
                setBookBean(beanArrayList, cursor1);
            }
        }
        cursor1.close();
        return beanArrayList;
    }

    public long getWordBookOrderIndex(int bookID) {
        // Returns -1 when the current uid has no book with this id.
        long orderIndex = -1;
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                        "_order_index from newword_book where uid = ? and _book_id = ? "
                , new String[] {Utils.getUID(), String.valueOf(bookID)});

        if(cursor.moveToFirst()) {
            orderIndex = cursor.getLong(0);
        }
        cursor.close();
        return orderIndex;
    }

    private void setBookBean(ArrayList<BookBean> beanArrayList, Cursor cursor){
        BookBean bean = new BookBean();
        bean.setBookName(cursor.getString(cursor.getColumnIndex("_book_name")));
        bean.setBookId(cursor.getInt(cursor.getColumnIndex("_book_id")));
        // This issues another query for every book row, so building a list costs one extra lookup
        // per book.
        bean.setBookNewwordCount(getWordAllCount(bean.getBookId()));//获得书本里面所有单词的个数
        bean.setColorPosition(cursor.getInt(cursor.getColumnIndex("_color_position")));
        bean.setLastReview(cursor.getLong(cursor.getColumnIndex("last_review")));
        bean.setIsSystem(cursor.getInt(cursor.getColumnIndex("is_system")));
        // getColumnIndex returns -1 when a column is not in the query. The callers select
        // different column sets, so each optional column is checked before it is read.
        int columnIndex=cursor.getColumnIndex("_new_type");
        if(columnIndex>-1){
            bean.setNewType(cursor.getInt(columnIndex));
        }
        // 以下列不一定在查询结果中
        try {
            int indexImageUrl=cursor.getColumnIndex("bg_url");
            if(indexImageUrl>-1){
                bean.setImageUrl(cursor.getString(indexImageUrl));
            }
        } catch (IllegalArgumentException  illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
        try {
            int indexDownUrl=cursor.getColumnIndex("down_url");
            if(indexDownUrl>-1){
                bean.setDownUrl(cursor.getString(indexDownUrl));
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
        try {
            int indexReciteTotal=cursor.getColumnIndex("recite_total_number");
            if(indexReciteTotal>-1){
                bean.setReciteTotalNumber(cursor.getInt(indexReciteTotal));
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
        try {
            int indexBooKCount=cursor.getColumnIndex("word_count");
            if(indexBooKCount>-1){
                bean.setNetWordCount(cursor.getInt(indexBooKCount));
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }

        try {
            int index_last_word = cursor.getColumnIndex("last_view_word");
            if (index_last_word > -1) {
                bean.setLastWord(cursor.getString(index_last_word));
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        }
        beanArrayList.add(bean);
    }




    /**
     * 按名称获取未删除的生词本
     */
    public Cursor fetchNoDeleteNewwordBookByName(String bookName) {
        // The ORDER BY sits inside the selection string and so ends up after WHERE in the built
        // SQL. Rows are matched by name only, with no uid filter.
        return dbManageHelper.getSQLiteDatabase().query("newword_book",
                new String[]{"_book_id", "_book_name", "_opera", "_time"},
                "_opera <> ? and _book_name = ? order by _book_id desc",
                new String[]{String.valueOf(2), bookName}, null, null, null);
    }

    public int getGlossaryIdByName(String bookName) {
        int id = -1;
        Cursor cursor = dbManageHelper.getSQLiteDatabase().query(
                "newword_book",
                new String[] {"_book_id"},
                "_opera <> ? and _book_name = ? order by _book_id desc",
                new String[] {String.valueOf(2), bookName}, null, null, null);
        // The highest matching _book_id wins. The method returns -1 when no book that is not
        // marked deleted has this name.
        if (cursor.moveToFirst()) {
            id = cursor.getInt(0);
        }
        cursor.close();
        return id;
    }


    public ArrayList<FeedBackCibaItemBean> getFeedBack(int limit, String gid) {
        ArrayList<FeedBackCibaItemBean> retList = new ArrayList<>();
        String sql = "SELECT content,dateline,role,status,id,word FROM feedbackciba where gid = ? ORDER BY id DESC LIMIT ?";
        // limit is bound as text; SQLite still applies it as a row count.
        String[] selectionArgs = new String[]{String.valueOf(gid), String.valueOf(limit)};
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery(sql, selectionArgs);
        while (cursor != null && cursor.moveToNext()) {
            FeedBackCibaItemBean feedBackCibaItemBean = new FeedBackCibaItemBean();
            feedBackCibaItemBean.setContent(cursor.getString(0));
            feedBackCibaItemBean.setDateline(cursor.getString(1));
            feedBackCibaItemBean.setRole(cursor.getString(2));
            feedBackCibaItemBean.setStatus(cursor.getString(3));
            feedBackCibaItemBean.id = cursor.getString(4);
            feedBackCibaItemBean.word = cursor.getString(5);
            retList.add(feedBackCibaItemBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return retList;
    }

    public FeedBackCibaItemBean getFeedBackById(String gid, String id) {
        // When no row matches, an empty bean is returned instead of null.
        FeedBackCibaItemBean feedBackCibaItemBean = new FeedBackCibaItemBean();
        String sql = "SELECT content,dateline,role,status,id,word FROM feedbackciba WHERE id = ? and gid = ? LIMIT 1";
        String[] selectionArgs = new String[]{id, gid};
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery(sql, selectionArgs);
        while (cursor != null && cursor.moveToNext()) {
            Log.d("cursor", cursor.toString());
            feedBackCibaItemBean.setContent(cursor.getString(0));
            feedBackCibaItemBean.setDateline(cursor.getString(1));
            feedBackCibaItemBean.setRole(cursor.getString(2));
            feedBackCibaItemBean.setStatus(cursor.getString(3));
            feedBackCibaItemBean.id = cursor.getString(4);
            feedBackCibaItemBean.word = cursor.getString(5);
        }
        if (cursor != null) {
            cursor.close();
        }
        return feedBackCibaItemBean;
    }

    public String insertFeedBack(String content, String dateline, String role, String status, String word, String gid) {
        String sql = "insert into feedbackciba (content,dateline,role,status,word,gid) values (?,?,?,?,?,?)";
        String[] selectionArgs = new String[]{content, dateline, role, status, word, gid};
        this.dbManageHelper.getSQLiteDatabase().execSQL(sql, selectionArgs);
        // This remains "0" if the rowid query returns nothing.
        String lastId = "0";
        Cursor cursor = null;
        try {
            // last_insert_rowid() is tied to the connection. It must run right after the insert
            // above, before any other insert on the same database, or it returns that other row's
            // id.
            cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select last_insert_rowid()", null);
            while (cursor != null && cursor.moveToNext()) {
                lastId = cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.d("lastinsertid", lastId);
        return lastId;
    }

    public void changeStatusForFeedBack(String id, int status, String gid) {
        String sql = "UPDATE feedbackciba SET status = ? WHERE id = ? and gid = ?";
        this.dbManageHelper.getSQLiteDatabase().execSQL(sql, new Object[]{status, id, gid});
    }

    public void clearFeedBack(String gid) {
        this.dbManageHelper.getSQLiteDatabase().execSQL("DELETE FROM feedbackciba where gid = ?", new Object[]{gid});
    }

    /**
     * 在feedbackconfig表里保存配置项
     */
    public void setFeedBackConfig(String name, String content) {
        // REPLACE removes any row that conflicts with a unique constraint before it inserts. If
        // name is unique, this saves the value or overwrites the existing one.
        String sql = "REPLACE INTO feedbackconfig (name,content) VALUES (?,?)";
        String[] selectionArgs = new String[]{name, content};
        this.dbManageHelper.getSQLiteDatabase().execSQL(sql, selectionArgs);
    }

    public String getFeedBackConfig(String name, String defaultStr) {
        String sql = "SELECT content FROM feedbackconfig WHERE name = ?";
        String[] selectionArgs = new String[]{name};
        Cursor cursor = null;
        // When several rows match, the last one read wins. When none match, defaultStr is
        // returned.
        String content = defaultStr;
        try {
            cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                content = cursor.getString(0);
            }
            return content;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // 每个词本的名称和单词数
    public ArrayList<BookBean> getBookInfo() {
        ArrayList<BookBean> list = new ArrayList<>();
        // The LEFT JOIN keeps books that have no words, and COUNT of the null _wordId gives 0 for
        // them. All books are counted, whatever their uid or _opera.
        String sql = "SELECT  a._book_name,  COUNT(b._wordId) AS wordtotal  FROM  newword_book  AS a  LEFT JOIN  new_word  as b  on  a._book_id = b._book_id  GROUP BY  a._book_id";
        Cursor cursor = null;
        try {
            cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                BookBean bookBean = new BookBean();
                bookBean.setBookName(cursor.getString(0));
                bookBean.setBookNewwordCount(cursor.getInt(1));
                list.add(bookBean);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 方法描述: 更新单词本的颜色
     *
     * @param bookId        : 单词本id
     * @param colorPosition :颜色
     */
    public void updateBookColorById(int bookId, int colorPosition) {
        ContentValues values = new ContentValues();
        values.put("_color_position", colorPosition);
        dbManageHelper.getSQLiteDatabase().update("newword_book",
                values, "_book_id = ?", new String[]{String.valueOf(bookId)});
    }

    public ReciteWordsBean getWordRandom(int bookId, int orderCase) {
        ArrayList<NewwordBean> mBeanArrayList = new ArrayList<NewwordBean>();
        ReciteWordsBean bean = new ReciteWordsBean();
        bean.mBeanArrayList = mBeanArrayList;
        Cursor cursor = null;
        String sql;

        if (orderCase == 1) {
            // Joining "a" in front turns _time into text, so the sort compares strings, not
            // numbers.
            sql = "select _time, _word, _meaning, _symbol, last_time, is_remember from new_word"
                    + " where _opera <> ? and _book_id = ? order by (\"a\" || _time) desc";
        } else if (orderCase == 2) {
            sql = "select _time, _word, _meaning, _symbol, last_time, is_remember from new_word"
                    + " where _opera <> ? and _book_id = ? order by lower(_word)";
        } else {
            // Any other orderCase reads from new_word_random with no ORDER BY, so rows come back
            // in the table's own order.
            sql = "select _time, _word, _meaning, _symbol, last_time, is_remember from new_word_random"
                    + " where _opera <> ? and _book_id = ?";
        }

        cursor = dbManageHelper.getSQLiteDatabase().rawQuery(
                sql, new String[]{String.valueOf(2), String.valueOf(bookId)});

        setContent(bean, cursor, true, bookId);
        // startPosition is raised from -1 to 0 so callers always get an index they can use.
        if (bean.startPosition == -1) {
            bean.startPosition = 0;
        }
        cursor.close();
        return bean;
    }

    /**
     * 设置上次浏览的位置(时间）
     **/
    public int setLastViewWordByDate(String word, int bookId) {
        ContentValues values = new ContentValues();
        values.put("last_view_word_by_date", word);
        return dbManageHelper.getSQLiteDatabase().update("newword_book",
                values, "_book_id = ?", new String[]{String.valueOf(bookId)});
    }

    /**
     * 设置上次浏览的位置(单词）
     **/
    public int setLastViewWordByWord(String word, int bookId) {
        ContentValues values = new ContentValues();
        values.put("last_view_word_by_word", word);
        return dbManageHelper.getSQLiteDatabase().update("newword_book",
                values, "_book_id = ?", new String[]{String.valueOf(bookId)});
    }

    /**
     * 设置上次浏览的位置(随机）
     **/
    public int setLastViewWordByRandom(String word, int bookId) {
        ContentValues values = new ContentValues();
        values.put("last_view_word_by_random", word);
        return dbManageHelper.getSQLiteDatabase().update("newword_book",
                values, "_book_id = ?", new String[]{String.valueOf(bookId)});
    }

    private void setContent(ReciteWordsBean bean, Cursor cursor, boolean isChildTable, int bookId) {
        while (cursor.moveToNext()) {
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setWord(cursor.getString(cursor.getColumnIndex("_word")));
            newwordBean.setSymbol(cursor.getString(cursor.getColumnIndex("_symbol")));
            newwordBean.setMean(cursor
                    .getString(cursor.getColumnIndex("_meaning")));
            newwordBean.setLastTime(cursor.getLong(cursor.getColumnIndex("last_time")));
            int count = cursor.getInt(cursor.getColumnIndex("is_remember"));
            newwordBean.setRemember(count == 1 ? true : false);
            bean.mBeanArrayList.add(newwordBean);
        }
    }

    public void addLastWord(String word, int isLast, int bookId) {
        dbManageHelper.getSQLiteDatabase().execSQL("update new_word set is_last_word = ? " +
                        "where _word = ? and _book_id = ?",
                new String[]{String.valueOf(isLast), word, String.valueOf(bookId)});
    }

    public void addLastTime(String word, long time, int bookId) {
        dbManageHelper.getSQLiteDatabase().execSQL("update new_word set last_time = ? " +
                        "where _word = ? and _book_id = ?",
                new String[]{String.valueOf(time), word, String.valueOf(bookId)});

        // This runs after last_time is set. It moves matching rows from _opera 0 to 3 and leaves
        // every other _opera value alone.
        dbManageHelper.getSQLiteDatabase().execSQL("update new_word set "
                        + "_opera = ? where _word"
                        + " = ? and _book_id = ? and _opera = ?",
                new String[]{String.valueOf(3), word, String.valueOf(bookId), String.valueOf(0)});
    }

    public void saveEbbinghausWord(EbbinghausBean bean) {
        // A word marked 2 is revived in place with opera 3 and new timings; otherwise a new row is
        // inserted with opera 1. Words are stored lower-cased, so the lookup and the write use the
        // same case.
        if (isInEbbinghausButDelete(bean.word)) {
            dbManageHelper.getSQLiteDatabase().execSQL("update ebbinghaus"
                            + " set times = ?, this_time = ?, next_time = ?, "
                            + "opera = ? where word = ? and uid = ?",
                    new String[]{String.valueOf(bean.times), String.valueOf(bean.thisTime), String.valueOf(bean.nextTime), String.valueOf(3),
                            bean.word.toLowerCase(), Utils.getUID()});
        } else {
            // The six values bind by position in this order: word, times, this_time, next_time,
            // opera, uid. The table's columns must stay in that order.
            dbManageHelper.getSQLiteDatabase().execSQL("insert into ebbinghaus values(?,?,?,?,?,?)",
                    new String[]{bean.word.toLowerCase(), String.valueOf(bean.times), String.valueOf(bean.thisTime),
                            String.valueOf(bean.nextTime), String.valueOf(1), Utils.getUID()});
        }
    }

    public void saveEbbinghausWordNone(EbbinghausBean bean) {
        // When a row for this word already exists, "or ignore" keeps it unchanged, provided the
        // table has a unique constraint the new row would break. New rows get opera 0.
        dbManageHelper.getSQLiteDatabase().execSQL("insert or ignore into ebbinghaus values(?,?,?,?,?,?)",
                new String[]{bean.word.toLowerCase(), String.valueOf(bean.times), String.valueOf(bean.thisTime),
                        String.valueOf(bean.nextTime), String.valueOf(0), Utils.getUID()});
    }

    public boolean isInEbbinghaus(String word) {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(word) from "
                + "ebbinghaus where word = ? and opera <> ? and uid = ?",
                new String[]{word.toLowerCase(), String.valueOf(2), Utils.getUID()});
        // An aggregate query with no GROUP BY always returns exactly one row, so moveToFirst
        // succeeds even when nothing matches.
        cursor.moveToFirst();
        boolean ret = cursor.getInt(0) > 0 ? true : false;
        cursor.close();
        return ret;
    }

    public boolean isInEbbinghausButDelete(String word) {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(word) from "
                        + "ebbinghaus where word = ? and opera = ? and uid = ?",
                new String[]{word.toLowerCase(), String.valueOf(2), Utils.getUID()});
        cursor.moveToFirst();
        boolean ret = cursor.getInt(0) > 0 ? true : false;
        cursor.close();
        return ret;
    }

    public int getEbbinghausCount(Long systemTime) {
        // The next_time boundary is inclusive. A word due exactly at systemTime is counted. The
        // word column does not change the count.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(word), "
                + "word from ebbinghaus where next_time <= ? and opera <> ? " +
                "and uid = ?", new String[]{String.valueOf(systemTime), String.valueOf(2), Utils.getUID()});
        cursor.moveToFirst();
        int ret = cursor.getInt(0);
        cursor.close();
        return ret;
    }

    public int getEbbinghausAllCount() {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(word), "
                        + "word from ebbinghaus where opera <> ? and "
                        + "uid = ?",
                new String[]{String.valueOf(2), Utils.getUID()});
        cursor.moveToFirst();
        int ret = cursor.getInt(0);
        cursor.close();
        return ret;
    }

    public ArrayList<NewwordBean> getEbbinghausAllWords(boolean byNextTime) {
        return getEbbinghausAllWords(byNextTime, Utils.getUID());
    }

    /**
     * 返回所有艾宾浩斯单词，
     * @param byNextTime 是否按照下次复习时间排序, 否则按照单词排序
     * @param uid 用户id
     * @return 单词列表
     */
    public ArrayList<NewwordBean> getEbbinghausAllWords(boolean byNextTime, String uid) {
        ArrayList<NewwordBean> listBeans = new ArrayList<NewwordBean>();
        // This runs before the query so the data it prepares is present before the read.
        initEbbinghausData();

        String orderType;
        if (byNextTime) {
            orderType = "e.next_time";
        } else {
            orderType = "e.word";
        }

        // orderType is concatenated only from the two fixed strings above, never from caller
        // input. lower() returns text, so next_time values compare digit by digit. For example, 10
        // sorts before 9. GROUP BY collapses duplicate rows for the same word into one entry.
        String ebbinghausWordTable = "select e.word, e.next_time from ebbinghaus e where e.opera <> ? "
                + "and e.uid = ? group by e.word order by lower(" + orderType + ")";
        Cursor cursor = dbManageHelper.getSQLiteDatabase()
                .rawQuery(ebbinghausWordTable, new String[]{String.valueOf(2), uid});
        while (cursor.moveToNext()) {
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setWord(cursor.getString(cursor.getColumnIndex("word")));
            listBeans.add(newwordBean);
        }
        cursor.close();
        return listBeans;
    }

    public ArrayList<EbbinghausBean> getEbbinghausWords(Long systemTime) {
        ArrayList<EbbinghausBean> listBeans = new ArrayList<EbbinghausBean>();
        initEbbinghausData();
        String ebbinghausWordTable = "select e.word, e.times, e.this_time, e.next_time from " +
                "ebbinghaus e where e.opera <> ? and e.next_time <= ? and e.uid = ?" +
                " group by e.word" +
                " order by e.next_time";
        Cursor cursor = dbManageHelper.getSQLiteDatabase()
                .rawQuery(ebbinghausWordTable, new String[]{String.valueOf(2), String.valueOf(systemTime), Utils.getUID()});
        while (cursor.moveToNext()) {
            EbbinghausBean ebbinghausBean = new EbbinghausBean();
            ebbinghausBean.word = cursor.getString(cursor.getColumnIndex("word"));
            ebbinghausBean.times = cursor.getInt(cursor.getColumnIndex("times"));
            ebbinghausBean.thisTime = cursor.getLong(cursor.getColumnIndex("this_time"));
            ebbinghausBean.nextTime = cursor.getLong(cursor.getColumnIndex("next_time"));
            listBeans.add(ebbinghausBean);
        }
        cursor.close();
        return listBeans;
    }

    public ArrayList<EbbinghausBean> getEbbinghausAllWordsForRecite(int orderCase) {
        return getEbbinghausAllWordsForRecite(orderCase, Utils.getUID());
    }
}
