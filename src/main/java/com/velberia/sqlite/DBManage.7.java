package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.WordBeanAidl;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.database.DBManageBase;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.reciteword.model.RandomTestWord;
import com.velberia.util.Utils;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DBManage {

    private DBManageHelper dbManageHelper;

    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

    /*是否存在该id的未删除生词本*/
    public boolean isHaveNewwordBookById(String bookId) {
        // The id comparison uses LOWER(_book_id) = ?, so the argument is compared as given and is
        // not lowercased itself; _opera value 2 marks a deleted row.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().query("newword_book", new String[] {"_book_id", "_book_name", "_opera", "_time"}, "LOWER(_book_id) = ? and _opera <> ?", new String[]{bookId, String.valueOf(2)}, null, null, null);
        boolean isExist = cursor.getCount()>0;
        cursor.close();
        return isExist;
    }

    public boolean isHaveNewwordBookByName(String bookId){
        return DBManageBase.getInstance(KApp.getApplication()).isHaveNewwordBookByName(KApp.getApplication(),bookId);
    }


    public boolean isInLockScreenGlossary(String word){
        String lockScreenGlossaryName=KApp.getApplication().getString(R.string.create_lock_screen_glossary_system);
        int bookId=getGlossaryIdByName(lockScreenGlossaryName);
        return isInGlossary(word,bookId);
    }


    public void addToLockScreenGlossary(String word, String meaning, String symbols){
        String lockScreenGlossaryName=KApp.getApplication().getString(R.string.create_lock_screen_glossary_system);
        // The local history book name is treated as existing, so words are inserted directly
        // without creating it.
        if(isHaveNewwordBookByName(lockScreenGlossaryName)|| lockScreenGlossaryName.equals(KApp.getApplication().getString(R.string.local_history_wordbook))){
            insertNewWord(word,meaning,symbols,getGlossaryIdByName(lockScreenGlossaryName));
        }else{
            // A book that was deleted earlier is restored instead of created again, so no second
            // row with the same name is added.
            if(isHaveDeleteNewwordBookByName(lockScreenGlossaryName)){
                updateBookStatusByName(lockScreenGlossaryName);
            }else{
                // The color position cycles through 0, 1, 2 based on the book count plus one; for
                // example, 4 existing books give id 5 and color position 2.
                int id=getWordBookCount()+1;
                insertNewwordBookWithColorPosition(lockScreenGlossaryName,id%3);
            }
            // The book id is looked up again after the create or restore step so that the new word
            // goes into the book that now exists.
            insertNewWord(word,meaning,symbols,getGlossaryIdByName(KApp.getApplication().getString(R.string.create_lock_screen_glossary_system)));
        }
    }

    public boolean isHaveDeleteNewwordBookByName(String bookName){
        return DBManageBase.getInstance(KApp.getApplication()).isHaveDeleteNewwordBookByName(KApp.getApplication(),bookName);
    }

    public void updateBookStatusByName(String bookName){
        DBManageBase.getInstance(KApp.getApplication()).updateBookStatusByName(bookName);
    }

    public void updateBookStatusByName(String bookName, int opera) {
        // opera and the timestamp are concatenated into the SQL; only the name and uid are bound
        // parameters.
        String s = "UPDATE newword_book SET _opera = " + opera + " , _time = " + System.currentTimeMillis()
                + " WHERE _book_name = ? and uid = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(s, new String[]{
                bookName, Utils.getUID()
        });
    }

    /* 查询所有未删除的生词本 */
    public Cursor fetchNoDeleteNewwordBook() {
        return dbManageHelper.getSQLiteDatabase().query("newword_book", new String[] {"_book_id", "_book_name", "_opera", "_time", "_color_position"}, "_opera <> ? order by _book_id desc", new String[]{String.valueOf(2)}, null, null, null);
    }

    /**
     * 获取生词本单词数量
     *
     * @param bookId
     * @return 单词数量，查不到时为-1
     */
    public int getGlossaryWordCountById(int bookId) {
        // This transaction only wraps a read. If several rows share the id, the last row wins, and
        // -1 means no book row was found.
        dbManageHelper.getSQLiteDatabase().beginTransaction();
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select word_count from newword_book where _book_id=?", new String[]{"" + bookId});
        int count = -1;
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("word_count"));
        }
        dbManageHelper.getSQLiteDatabase().setTransactionSuccessful();
        dbManageHelper.getSQLiteDatabase().endTransaction();
        cursor.close();
        return count;
    }

    public void getAllGlossaryInfo(){
        dbManageHelper.getSQLiteDatabase().beginTransaction();
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from newword_book" ,new String[]{});
        while (cursor.moveToNext()) {
            Log.i("Zhangwei",cursor.getString(cursor.getColumnIndex("_book_name"))+
                " id: "+cursor.getInt(cursor.getColumnIndex("_book_id"))+
                " opera: "+cursor.getInt(cursor.getColumnIndex("_opera"))+
                " word_count: "+cursor.getInt(cursor.getColumnIndex("word_count"))+
                " url: "+cursor.getString(cursor.getColumnIndexOrThrow("down_url")));
        }
        cursor.close();
        dbManageHelper.getSQLiteDatabase().setTransactionSuccessful();
        dbManageHelper.getSQLiteDatabase().endTransaction();
    }

    /* 查询所有未删除的词本，置顶的在前 */
    public ArrayList<BookBean> fetchNoDeleteGlossary(String userId) {
        ArrayList<BookBean> listData = new ArrayList<BookBean>();
        // Pinned books (_top not 0) are returned first with the highest _top first, then unpinned
        // books with the newest id first; the two queries cannot overlap.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and _top <> 0 and uid = ? order by _top desc", new String[]{String.valueOf(2), userId});
        while (cursor.moveToNext()) {
            setBookBean(listData, cursor);
        }
        cursor.close();
        Cursor cursor1 = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and _top = ? and uid = ? order by _book_id desc", new String[]{String.valueOf(2), String.valueOf(0), userId});
        while (cursor1.moveToNext()) {
            setBookBean(listData, cursor1);
        }
        cursor1.close();
        return listData;
    }

    /* 查询所有未删除的词本 */
    public ArrayList<BookBean> fetchNoDeleteGlossary(String userId, int limit) {
        ArrayList<BookBean> listData = new ArrayList<BookBean>();
        // Prefixing "a" turns _time into text, so the sort is by string rather than by number; the
        // limit is bound as a string parameter.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id, _book_name, _opera, _time, _color_position, last_review, is_system, bg_url, recite_total_number, down_url, word_count, last_view_word from newword_book where _opera <> ? and uid = ? order by (\"a\" || _time) desc limit ?",
                new String[]{String.valueOf(2), userId,String.valueOf(limit)});
        while (cursor.moveToNext()) {
            setBookBean(listData, cursor);
        }
        cursor.close();
        return listData;
    }
    public ArrayList<BookBean> fetchNoDeleteGlossary(String userId, String bookName) {
        ArrayList<BookBean> listData = new ArrayList<BookBean>();
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id, _book_name, _opera, _time, _color_position, last_review, is_system, bg_url, recite_total_number, down_url, word_count, last_view_word, _new_type from newword_book where _opera <> ? and uid = ? and  _book_name = ? order by (\"a\" || _time)",
                new String[]{String.valueOf(2), userId,bookName});
        while (cursor.moveToNext()) {
            setBookBean(listData, cursor);
        }
        cursor.close();
        return listData;
    }

    /**
     * 根据单词本id查询此单词本内的单词
     *
     * @param columnBookId 单词本的id, 特殊的id查询查词历史、已背会或生词记忆的单词
     * @return 单词列表
     */
    public ArrayList<NewwordBean> getListByWord(int columnBookId) {
        ArrayList<NewwordBean> listData = new ArrayList<NewwordBean>();
        Cursor cursor;
        // The negative ids are pseudo books: -113 is search history, -112 is not remembered and
        // not in ebbinghaus, -111 is remembered, and -110 is all ebbinghaus words. Any other value
        // is a real book id.
        switch (columnBookId) {
            case -113:                // 查询查词历史
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _time, _meaning, _symbol from search_history order by lower(_word)",
                        null);
                break;
            case -112:                // 查询未背会且不在生词记忆中的单词
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember <> ? and uid = ? and lower(_word) not in (select word from ebbinghaus) group by lower(_word) order by lower(_word)",
                        new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
                break;
            case -111:                // 查询所有已背会单词
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember = ? and uid = ? group by lower(_word) order by lower(_word)",
                        new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
                break;
            case -110:                // 查询所有生词记忆单词
                return getEbbinghausAllWords(false);
            default:                  // 普通查询
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol, is_easy from new_word where _opera <> ? and _book_id = ? order by lower(_word)",
                        new String[]{String.valueOf(2), String.valueOf(columnBookId)});
                break;
        }

        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
            newwordBean.setWord(word);
            newwordBean.setMean(cursor.getString(cursor.getColumnIndex("_meaning")));
            newwordBean.setSymbol(cursor.getString(cursor.getColumnIndex("_symbol")));
            // Only the default query selects is_easy, so the index check stops the other cases
            // from reading a column that is missing.
            int isEasyIndex = cursor.getColumnIndex("is_easy");
            if (isEasyIndex > -1) {
                newwordBean.setIsEasy(cursor.getInt(isEasyIndex));
            }

            listData.add(newwordBean);
        }

        if (cursor != null) {
            cursor.close();
        }

        return listData;
    }

    /**
     * 根据单词本id按时间顺序查询此单词本内的单词
     *
     * @param columnBookId 单词本的id, 特殊的id查询查词历史、已背会或生词记忆的单词
     * @return 单词列表
     */
    public ArrayList<NewwordBean> getListByDateSequence(int columnBookId) {
        ArrayList<NewwordBean> listData = new ArrayList<NewwordBean>();
        Cursor cursor;
        switch (columnBookId) {
            case -113: {                // 查询查词历史
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _time, _meaning, _symbol from search_history group by lower(_word) order by _time",
                        null);
                break;
            }
            case -112: {                // 查询未背会且不在生词记忆中的单词
                String currentUserId = Utils.getUID();
                // The ordering uses ("a" || _time), so times compare as text; grouping by
                // lower(_word) keeps one row per word regardless of case.
                String chooseSQL = "select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember <> ? and uid = ? and lower(_word) not in (select word from ebbinghaus) group by lower(_word) order by (\"a\" || _time)";
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery(chooseSQL,
                        new String[]{String.valueOf(2), String.valueOf(1), currentUserId});
                break;
            }
            case -111: {                // 查询所有已背会单词
                String currentUserId = Utils.getUID();
                String chooseSQL = "select _word, _time, _meaning, _symbol from new_word where _opera <> ? and is_remember = ? and uid = ? group by lower(_word) order by (\"a\" || _time)";
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery(chooseSQL,
                        new String[]{String.valueOf(2), String.valueOf(1), currentUserId});
                break;
            }
            case -110:                  // 查询所有生词记忆单词
                return getEbbinghausAllWords(true);
            default: {                  // 普通查询
                String chooseSQL = "select _time, _word, _meaning, _symbol, is_easy, _first_category from new_word where _opera <> ? and _book_id = ? order by (\"a\" || _time)";
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery(chooseSQL, new String[]{String.valueOf(2), String.valueOf(columnBookId)});
                break;
            }
        }

        String firstCategory = "";
        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
            newwordBean.setWord(word);
            String mean = cursor.getString(cursor.getColumnIndex("_meaning"));
            newwordBean.setMean(mean);
            String symbol = cursor.getString(cursor.getColumnIndex("_symbol"));
            newwordBean.setSymbol(symbol);
            int firstCategoryIndex = cursor.getColumnIndex("_first_category");
            if(firstCategoryIndex > -1){
                String categoryTemp = cursor.getString(firstCategoryIndex);
                newwordBean.setFirstCategory(categoryTemp);
                // A row is marked as a category header when it is the first row or when its
                // category differs from the previous one; headers are only correct if rows with
                // the same category arrive next to each other.
                if(TextUtils.isEmpty(firstCategory)){
                    newwordBean.setCategoryHeader(true);
                    firstCategory = categoryTemp;
                }else{
                    if(!firstCategory.equals(categoryTemp)){
                        newwordBean.setCategoryHeader(true);
                        firstCategory = categoryTemp;
                    }
                }
            }
            // The -111 and -112 queries have no is_easy column, so getColumnIndexOrThrow throws
            // there; the exception is caught and the word is still added, just without an is_easy
            // value.
            try {
                int isEasy = cursor.getInt(cursor.getColumnIndexOrThrow("is_easy"));
                newwordBean.setIsEasy(isEasy);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            listData.add(newwordBean);
        }

        if (cursor != null) {
            cursor.close();
        }

        return listData;
    }

    /**
     * 根据词库名获取词库id
     *
     * @param bookName
     * @return
     */
    public int getBookIdFromName(String bookName) {
        return DBManageBase.getInstance(KApp.getApplication()).getBookIdFromName(KApp.getApplication(), bookName);
    }

    /**
     * 获取到本地生词本的BookId
     *
     * @return
     */
    public Cursor getLocalBook() {
        String s = "select _book_id, _book_name from newword_book where _book_name = '本地生词本' order by _book_id desc;";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(s, null);
        return cursor;
    }

    /*删除单词本num，并把其中的单词移到单词本bookId*/
    public void updateBookIdByBookId(int bookId, int num) {
        // The book row is deleted first. Live words (_opera 0) are then marked 1 before all of
        // that book's words are moved to bookId, so the change is tracked on each moved word.
        deleteBookByBookId(String.valueOf(num));
        dbManageHelper.getSQLiteDatabase().execSQL("update new_word set _opera = 1 where _book_id = " + num + " and _opera = 0");
        dbManageHelper.getSQLiteDatabase().execSQL("update new_word set _book_id = " + bookId + " where _book_id = " + num);
    }


    /**
     * 重置词库内的简单标记
     *
     * @param columnBookId
     * @return int
     */
    public int updateAllEasyTagByBookId(int columnBookId) {
        dbManageHelper.getSQLiteDatabase().beginTransaction();
        ContentValues cv = new ContentValues();
        cv.put("is_easy", Integer.valueOf(0));
        // This clears is_easy for every row in the book, including rows marked deleted; the return
        // value is the number of rows updated.
        int rows = dbManageHelper.getSQLiteDatabase().update("new_word", cv, "_book_id=?", new String[]{"" + columnBookId});
        dbManageHelper.getSQLiteDatabase().setTransactionSuccessful();
        dbManageHelper.getSQLiteDatabase().endTransaction();
        return rows;
    }

    /**
     * 获取单词本总背诵时间
     *
     * @param bookName
     * @param bookId
     * @return
     */
    public long getWordBookTotalReciteTime(String bookName, int bookId) {
        long totalReciteTime = 0;
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select recite_total_number from newword_book where _book_name = ? and _book_id = ?", new String[]{bookName, String.valueOf(bookId)});
        // If no row matches the name and id pair, the result is 0.
        if (cursor != null && cursor.moveToFirst()) {
            totalReciteTime = cursor.getLong(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return totalReciteTime;
    }

    /**
     * 存储词库总背诵时间
     *
     * @param bookName
     * @param bookId
     */
    public void updateWordBookTotalReciteTime(String bookName, int bookId, long totalReciteTime) {
        String reciteSql = "update newword_book set recite_total_number = ? where _book_name = ? and _book_id = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(reciteSql, new String[]{String.valueOf(totalReciteTime), bookName, String.valueOf(bookId)});
    }

    // 从数据库获取随机单词
    public List<RandomTestWord> getWordListRandomLimit(int bookId, int limit) {
        ArrayList<RandomTestWord> listData = new ArrayList<RandomTestWord>();
        // ORDER BY RANDOM() gives a new order on every call; the limit is passed as text.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol, is_easy from new_word where _opera <> ? and _book_id = ? ORDER BY RANDOM() LIMIT ?",
                new String[]{String.valueOf(2), String.valueOf(bookId), String.valueOf(limit)});


        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            RandomTestWord randomTestWord = new RandomTestWord();
            randomTestWord.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
            randomTestWord.setWord(word);
            randomTestWord.setMean(cursor.getString(cursor.getColumnIndex("_meaning")));
            randomTestWord.setSymbol(cursor.getString(cursor.getColumnIndex("_symbol")));
            randomTestWord.setIsEasy(cursor.getInt(cursor.getColumnIndex("is_easy")));

            listData.add(randomTestWord);
        }

        if (cursor != null) {
            cursor.close();
        }

        return listData;
    }

    /**
     * 随机获取单词本内的单词
     *
     * @param columnBookId
     * @return 单词列表
     */
    public ArrayList<WordBeanAidl> getListByWordRam(int columnBookId, int limit) {
        ArrayList<WordBeanAidl> listData = new ArrayList<WordBeanAidl>();
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol, is_easy from new_word where _opera <> ? and _book_id = ? ORDER BY RANDOM() desc limit ?",
                new String[]{String.valueOf(2), String.valueOf(columnBookId), String.valueOf(limit)});
        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            WordBeanAidl newwordBean = new WordBeanAidl();
            newwordBean.setWord(word);
            newwordBean.setIsEasy(cursor.getInt(cursor.getColumnIndex("is_easy")));
            listData.add(newwordBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listData;
    }

    public ArrayList<NewwordBean> getListByWordForLockScreen(int columnBookId) {
        ArrayList<NewwordBean> listData = new ArrayList<NewwordBean>();
        Cursor cursor;
        switch (columnBookId) {
            case -113:                // 查询查词历史
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _time, _meaning, _symbol from search_history order by lower(_word)",
                        null);
                break;
            case -112:                // 查询未背会且不在生词记忆中的单词
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember <> ? and uid = ? and lower(_word) not in (select word from ebbinghaus) group by lower(_word) order by lower(_word)",
                        new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
                break;
            case -111:                // 查询所有已背会单词
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember = ? and uid = ? group by lower(_word) order by lower(_word)",
                        new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
                break;
            case -110:                // 查询所有生词记忆单词
                return getEbbinghausAllWords(false);
            default:                  // 普通查询，只取长度小于35的单词
                // Only words shorter than 35 characters are returned here;
                // getWordAllCountForLockScreen uses the same limit, so the two counts agree.
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and _book_id = ? and length(_word) < 35 order by lower(_word)",
                        new String[]{String.valueOf(2), String.valueOf(columnBookId)});
                break;
        }
        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor.getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
            newwordBean.setWord(word);
            newwordBean.setMean(cursor.getString(cursor.getColumnIndex("_meaning")));
            newwordBean.setSymbol(cursor.getString(cursor.getColumnIndex("_symbol")));
            listData.add(newwordBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listData;
    }


    /**
     * 根据单词本id分页查询此单词本内的单词，每页100个
     *
     * @param columnBookId 单词本的id
     * @param offset 偏移量
     * @return 单词列表
     */
    public ArrayList<NewwordBean> getListByWord(int columnBookId, int offset) {
        ArrayList<NewwordBean> listData = new ArrayList<NewwordBean>();
        // Each page holds at most 100 rows, so offset 200 returns the third page. The clause is
        // appended without a leading space, so in the new_word branches it attaches directly to
        // the final placeholder or closing parenthesis.
        String constraint = "limit 100 offset " + offset;
        Cursor cursor;
        switch (columnBookId) {
            case -113:                // 查询查词历史
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _time, _meaning, _symbol from search_history " + constraint,
                        null);
                break;
            case -112:                // 查询未背会且不在生词记忆中的单词
                // Unlike the other -112 queries, this one does not filter by uid, so it covers
                // words from every user.
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember <> ? and lower(_word) not in (select word from ebbinghaus)" + constraint,
                        new String[]{String.valueOf(2), String.valueOf(1)});
                break;
            case -111:                // 查询所有已背会单词
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember = ?" + constraint,
                        new String[]{String.valueOf(2), String.valueOf(1)});
                break;
            default:                  // 普通查询
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol from new_word where _opera <> ? and _book_id = ?" + constraint,
                        new String[]{String.valueOf(2), String.valueOf(columnBookId)});
                break;
        }
        // Rows with an empty word are not skipped here, unlike the other list readers.
        while (cursor != null && cursor.moveToNext()) {
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
            newwordBean.setWord(cursor.getString(cursor.getColumnIndex("_word")));
            newwordBean.setMean(cursor.getString(cursor.getColumnIndex("_meaning")));
            newwordBean.setSymbol(cursor.getString(cursor.getColumnIndex("_symbol")));
            listData.add(newwordBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return listData;
    }

    public int getWordAllCount() {
        String currentUserId = Utils.getUID();
        // The count is of distinct words ignoring case across all of the user's books, not of
        // rows.
        String chooseSQL = "select _word from new_word where _opera <> 2 and uid = ? group by lower(_word)";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(chooseSQL,
                new String[]{currentUserId});
        int wordNumber = cursor.getCount();
        cursor.close();
        return wordNumber;
    }

    public int getWordAllCount(int bookId) {
        // count(*) always returns exactly one row, so moveToNext here always has a row to read.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from new_word where _opera!=2 and _book_id = " + bookId, null);
        cursor.moveToNext();
        int num = cursor.getInt(0);
        cursor.close();
        return num;
    }
    public int getWordAllCountForLockScreen(int bookId) {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from new_word where _opera!=2 and length(_word) < 35 and _book_id = " + bookId, null);
        cursor.moveToNext();
        int num = cursor.getInt(0);
        cursor.close();
        return num;
    }

    /**
     * 获取双语收藏列表
     *
     * @return
     */
    public ArrayList<BilinguallistBean> getBlFavList() {

        ArrayList<BilinguallistBean> sceneList = new ArrayList<BilinguallistBean>();
        BilinguallistBean scene;
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery("select * from blfav order by _id desc", null);
        while (null != cur && cur.moveToNext()) {
            scene = new BilinguallistBean();
            String cid = cur.getString(2);
            // 标题列格式为"分类id|标题"
            String strField[] = cid.split("\\|");
            if (2 == strField.length) {
                scene.setTitle(strField[1]);
                scene.setCatID(strField[0]);
            } else {
                scene.setTitle(cur.getString(2));
            }
            scene.setId(cur.getString(1));

            scene.setDescription(cur.getString(3));
            scene.setImgUrl(cur.getString(4));
            // The media type and media URL are read from columns 6 and 7 only when the row has at
            // least 8 columns, so rows with fewer columns fall back to title, id, description and
            // image only.
            if (cur.getColumnCount() >= 8) {
                scene.setBBCMediaType(cur.getInt(6));
                if (!TextUtils.isEmpty(cur.getString(7))) {
                    scene.setBBCMediaURL(cur.getString(7));
                }
            }

            sceneList.add(scene);
        }
        if (cur != null) {
            cur.close();
        }

        return sceneList;
    }

}
