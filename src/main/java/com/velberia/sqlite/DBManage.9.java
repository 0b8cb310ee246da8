package com.velberia.sqlite;
import android.database.Cursor;

import com.velberia.Application.KApp;
import com.velberia.bean.BookBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DBManage {

    private DBManageHelper dbManageHelper;

    /**
     * Returns the current user's non-deleted review words; type 1 orders by due time, any other
     * value alphabetically ignoring case. Words are grouped so each appears once even if several
     * rows exist.
     */
    public ArrayList<EbbinghausBean> getEbbinghausAllWordsForRecite(int type, String uid) {
        ArrayList<EbbinghausBean> ebbinghausBeans = new ArrayList<>();
        String sql;
        initEbbinghausData();
        if (type == 1) {
            sql = "select e.word, e.times, e.this_time, e.next_time from ebbinghaus e where e.opera <> ? and e.uid = ? group by e.word order by e.next_time";
        } else {
            sql = "select e.word, e.times, e.this_time, e.next_time from ebbinghaus e where e.opera <> ? and e.uid = ? group by e.word order by lower(e.word)";
        }
        // Opera 2 marks a deleted row and is excluded in both orderings.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(2), uid});
        while (cursor.moveToNext()) {
            EbbinghausBean ebbinghausBean = new EbbinghausBean();
            ebbinghausBean.word = cursor.getString(cursor.getColumnIndex("word"));
            ebbinghausBean.times = cursor.getInt(cursor.getColumnIndex("times"));
            ebbinghausBean.thisTime = cursor.getLong(cursor.getColumnIndex("this_time"));
            ebbinghausBean.nextTime = cursor.getLong(cursor.getColumnIndex("next_time"));
            ebbinghausBeans.add(ebbinghausBean);
        }
        cursor.close();
        return ebbinghausBeans;
    }

    public void updateEbbinghaus(EbbinghausBean ebbinghausBean) {
        String sql = "update ebbinghaus set times = ?, this_time = ?, next_time = ?, opera = ? where word = ? and opera <> ? and uid = ?";
        // Opera 3 marks the row as changed locally; rows flagged 2 are left untouched so a pending
        // deletion is not revived by a review.
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(ebbinghausBean.times), String.valueOf(ebbinghausBean.thisTime), String.valueOf(ebbinghausBean.nextTime), String.valueOf(3), ebbinghausBean.word.toLowerCase(), String.valueOf(2), Utils.getUID()});
    }

    public void updateEbbinghausNone(EbbinghausBean ebbinghausBean) {
        String sql = "update ebbinghaus set times = ?, this_time = ?, next_time = ?, opera = ? where word = ? and opera <> ? and uid = ?";
        // Same update as updateEbbinghaus but writes opera 0, leaving the row with no pending
        // change.
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(ebbinghausBean.times), String.valueOf(ebbinghausBean.thisTime), String.valueOf(ebbinghausBean.nextTime), String.valueOf(0), ebbinghausBean.word.toLowerCase(), String.valueOf(2), Utils.getUID()});
    }

    public void markWordRemember(String word) {
        // First pass: a plain row (opera 0) that becomes remembered is moved to opera 3 so the
        // change is picked up as a modification. Order matters: running the second statement first
        // would set is_remember to 1 and this pass would no longer match.
        String sql = "update new_word set is_remember = ?, _opera = ? where _word = ? collate nocase and _opera = ? and is_remember = ? and uid = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(1), String.valueOf(3), word.toLowerCase(), String.valueOf(0), String.valueOf(0), Utils.getUID()});
        // Second pass: rows already in opera 1 or 3 keep their opera and only get is_remember set;
        // rows changed by the first pass are now is_remember 1 and are skipped.
        sql = "update new_word set is_remember = ? where _word = ? collate nocase and (_opera = ? or _opera = ?) and is_remember = ? and uid = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(1), word.toLowerCase(), String.valueOf(1), String.valueOf(3), String.valueOf(0), Utils.getUID()});
    }

    public void deleteWordFromEbbinghaus(String word) {
        // Rows with opera 1 have never left the device, so they are removed outright; any other
        // row is kept and flagged opera 2 so the removal can still be reported before it is purged
        // by deleteEbbinghausWordCompletely.
        if (getOperaInEbbinghaus(word.toLowerCase()) == 1) {
            String sql = "delete from ebbinghaus where word = ? and uid = ?";
            dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{word.toLowerCase(), Utils.getUID()});
        } else {
            String sql = "update ebbinghaus set opera = ? where word = ? and uid = ?";
            dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(2), word.toLowerCase(), Utils.getUID()});
        }
    }

    private int getOperaInEbbinghaus(String word) {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select opera from ebbinghaus where word = ?", new String[]{word.toLowerCase()});
        // Starting at 1 means a word with no ebbinghaus row takes the hard-delete branch in
        // deleteWordFromEbbinghaus, which then deletes nothing. This lookup has no uid filter, so
        // the first matching row of any user decides.
        int opera = 1;
        if (cursor.moveToFirst()) {
            opera = cursor.getInt(0);
        }
        cursor.close();
        return opera;
    }

    public int getAlreadyKnowCount() {
        // Counts each word once regardless of letter case or how many books hold it; deleted rows
        // are left out. No uid filter is applied here.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(distinct lower(_word)) from new_word where _opera <> ? and is_remember = ?", new String[]{String.valueOf(2), String.valueOf(1)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public int getNotLearnCount() {
        // Words already in the ebbinghaus table count as being learned, so only unremembered words
        // not yet scheduled are counted. The subquery compares lowercase words, matching how
        // ebbinghaus words are written elsewhere in this class.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(distinct lower(_word)) from new_word where _opera <> ? and is_remember = ? and lower(_word) not in (select word from ebbinghaus)", new String[]{String.valueOf(2), String.valueOf(0)});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    public void saveGlossaryTopState(int id) {
        // The pin value is the current time in milliseconds, so later pins sort first with order
        // by _top desc.
        Long timeStamp = Calendar.getInstance().getTimeInMillis();
        String sql = "update newword_book set _top = ? where _book_id = ? and uid = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(timeStamp), String.valueOf(id), Utils.getUID()});
    }

    public boolean isBookExistByName(String bookName) {
        Cursor cursor;
        boolean isExist;
        cursor = dbManageHelper.getSQLiteDatabase().query("newword_book", new String[]{"_book_id"}, "_book_name = ? and uid = ? and is_system = ? and _opera <> ?", new String[]{bookName, Utils.getUID(), "0", String.valueOf(2)}, null, null, null);
        isExist = cursor.getCount() > 0 ? true : false;
        cursor.close();
        return isExist;
    }

    /**
     * Builds the add-target list in three bands: books pinned for adding (newest add_top first),
     * then books pinned in the glossary list (newest _top first), then the rest by descending id.
     * System books, deleted books and the named book excluded below never appear.
     */
    public ArrayList<BookBean> fetchNoDeleteGlossaryForAddList() {
        String jingxuan = "晨夕外刊生词本";
        Cursor cursor;
        ArrayList<BookBean> arrayList = new ArrayList<BookBean>();
        // 先取出置顶添加名单
        cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and add_top <> 0 and is_system = 0 and uid = ? and _book_name <> '" + jingxuan + "' order by add_top desc", new String[]{String.valueOf(2), Utils.getUID()});
        while (cursor.moveToNext()) {
            setBookBean(arrayList, cursor);
        }
        cursor.close();
        // 再取出置顶
        cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and add_top = 0 and _top <> 0 and is_system = 0 and uid = ? and _book_name <> '" + jingxuan + "' order by _top desc", new String[]{String.valueOf(2), Utils.getUID()});
        while (cursor.moveToNext()) {
            setBookBean(arrayList, cursor);
        }
        cursor.close();
        // 再取出未置顶的
        cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id, _book_name, _opera, _time, _color_position, last_review, is_system from newword_book where _opera <> ? and add_top = 0 and _top = 0 and is_system = 0 and uid = ? and _book_name <> '" + jingxuan + "' order by _book_id desc", new String[]{String.valueOf(2), Utils.getUID()});
        while (cursor.moveToNext()) {
            setBookBean(arrayList, cursor);
        }
        cursor.close();
        return arrayList;
    }

    public void saveAddListGlossaryTopState(int bookId) {
        String sql = "update newword_book set add_top = ? where _book_id = ?";
        // Same timestamp scheme as saveGlossaryTopState, read by the first band of
        // fetchNoDeleteGlossaryForAddList; this update has no uid filter.
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(Calendar.getInstance().getTimeInMillis()), String.valueOf(bookId)});
    }

    public ArrayList<BookBean> fetchAllDeleteGlossary() {
        ArrayList<BookBean> arrayList = new ArrayList<BookBean>();
        String sql = "select _book_id, _book_name from newword_book where _opera = ? and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(2), Utils.getUID()});
        while (cursor.moveToNext()) {
            BookBean bookBean = new BookBean();
            bookBean.setBookId(cursor.getInt(cursor.getColumnIndex("_book_id")));
            bookBean.setBookName(cursor.getString(cursor.getColumnIndex("_book_name")));
            arrayList.add(bookBean);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Maps each live book of the current user to the words deleted from it (opera 2). Books with
     * no deleted words get no key, so callers must treat a missing key as an empty list.
     */
    public HashMap<Integer, ArrayList<String>> fetchAllDeleteWord() {
        HashMap<Integer, ArrayList<String>> hashMap = new HashMap<Integer, ArrayList<String>>();
        String sql = "select _book_id from newword_book where _opera <> ? and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(2), Utils.getUID()});
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getInt(0));
        }
        cursor.close();
        // Book ids are collected and the first cursor closed before the per-book queries, so only
        // one cursor is open at a time.
        for (int bookId : arrayList) {
            sql = "select _word from new_word where _book_id = ? and _opera = ?";
            cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(bookId), String.valueOf(2)});
            while (cursor.moveToNext()) {
                if (hashMap.containsKey(bookId)) {
                    hashMap.get(bookId).add(cursor.getString(0));
                } else {
                    hashMap.put(bookId, new ArrayList<String>());
                    hashMap.get(bookId).add(cursor.getString(0));
                }
            }
            cursor.close();
        }
        return hashMap;
    }

    /**
     * For books in state 0, collects words added locally (opera 1) with their review data; books
     * with no such words are absent from the map.
     */
    public HashMap<Integer, ArrayList<NewwordBean>> fetchAllAddWordInNoneGlossary() {
        HashMap<Integer, ArrayList<NewwordBean>> hashMap = new HashMap<Integer, ArrayList<NewwordBean>>();
        String sql = "select _book_id from newword_book where _opera = ? and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(0), Utils.getUID()});
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getInt(0));
        }
        cursor.close();
        for (int bookId : arrayList) {
            String sql2 = "select _word, last_time, is_remember, _time from new_word where _book_id = ? and _opera = ?";
            Cursor cursor2 = dbManageHelper.getSQLiteDatabase().rawQuery(sql2, new String[]{String.valueOf(bookId), String.valueOf(1)});
            while (cursor2.moveToNext()) {
                NewwordBean bean = new NewwordBean();
                bean.setWord(cursor2.getString(cursor2.getColumnIndex("_word")));
                bean.setLastTime(cursor2.getLong(cursor2.getColumnIndex("last_time")));
                bean.setTime(cursor2.getLong(cursor2.getColumnIndex("_time")));
                bean.setRemember(cursor2.getInt(cursor2.getColumnIndex("is_remember")) == 1);
                if (hashMap.containsKey(bookId)) {
                    hashMap.get(bookId).add(bean);
                } else {
                    hashMap.put(bookId, new ArrayList<NewwordBean>());
                    hashMap.get(bookId).add(bean);
                }
            }
            cursor2.close();
        }
        return hashMap;
    }

    /**
     * Like fetchAllAddWordInNoneGlossary but for words in state 3, the modified ones; _time is not
     * read so those beans keep their default time.
     */
    public HashMap<Integer, ArrayList<NewwordBean>> fetchAllModifyWordInNoneGlossary() {
        HashMap<Integer, ArrayList<NewwordBean>> hashMap = new HashMap<Integer, ArrayList<NewwordBean>>();
        String sql = "select _book_id from newword_book where _opera = ? and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(0), Utils.getUID()});
        ArrayList<Integer> arrayList = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getInt(0));
        }
        cursor.close();
        for (int bookId : arrayList) {
            String sql2 = "select _word, last_time, is_remember from new_word where _book_id = ? and _opera = ?";
            Cursor cursor2 = dbManageHelper.getSQLiteDatabase().rawQuery(sql2, new String[]{String.valueOf(bookId), String.valueOf(3)});
            while (cursor2.moveToNext()) {
                NewwordBean bean = new NewwordBean();
                bean.setWord(cursor2.getString(cursor2.getColumnIndex("_word")));
                bean.setLastTime(cursor2.getLong(cursor2.getColumnIndex("last_time")));
                bean.setRemember(cursor2.getInt(cursor2.getColumnIndex("is_remember")) == 1);
                if (hashMap.containsKey(bookId)) {
                    hashMap.get(bookId).add(bean);
                } else {
                    hashMap.put(bookId, new ArrayList<NewwordBean>());
                    hashMap.get(bookId).add(bean);
                }
            }
            cursor2.close();
        }
        return hashMap;
    }

    public ArrayList<BookBean> fetchAllAddGlossary() {
        return fetchAllAddGlossary(Utils.getUID());
    }

    /**
     * Returns books of the given user in state 1, those created locally.
     */
    public ArrayList<BookBean> fetchAllAddGlossary(String uid) {
        ArrayList<BookBean> arrayList = new ArrayList<BookBean>();
        String sql = "select _book_id, _book_name, is_system from newword_book where _opera = ? and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(1), uid});
        while (cursor.moveToNext()) {
            BookBean bookBean = new BookBean();
            bookBean.setBookId(cursor.getInt(cursor.getColumnIndex("_book_id")));
            bookBean.setBookName(cursor.getString(cursor.getColumnIndex("_book_name")));
            bookBean.setIsSystem(cursor.getInt(cursor.getColumnIndex("is_system")));
            arrayList.add(bookBean);
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<String> fetchAllAddWordInAddGlossary(int bookId) {
        ArrayList<String> arrayList = new ArrayList<String>();
        String sql = "select _word from new_word where _opera = ? and _book_id = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(1), String.valueOf(bookId)});
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(0));
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<NewwordBean> fetchAllAddModifyWordInAddGlossary(int bookId) {
        ArrayList<NewwordBean> arrayList = new ArrayList<NewwordBean>();
        String sql = "select _word, last_time, is_remember, _time from new_word where _opera = ? and _book_id = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(1), String.valueOf(bookId)});
        while (cursor.moveToNext()) {
            NewwordBean bean = new NewwordBean();
            bean.setWord(cursor.getString(cursor.getColumnIndex("_word")));
            bean.setLastTime(cursor.getLong(cursor.getColumnIndex("last_time")));
            bean.setRemember(cursor.getInt(cursor.getColumnIndex("is_remember")) == 1);
            bean.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
            arrayList.add(bean);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Returns -1 when no book of the current user has this name; otherwise the opera of the first
     * match.
     */
    public int getGlossaryOperaByName(String name) {
        int opera = -1;
        String sql = "select _opera from newword_book where _book_name = ? and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{name, Utils.getUID()});
        if (cursor.moveToFirst()) {
            opera = cursor.getInt(0);
        }
        cursor.close();
        return opera;
    }

    /**
     * Returns an empty string when the id is not found.
     */
    public String getGlossaryNameById(int id) {
        String name = "";
        String sql = "select _book_name from newword_book where _book_id = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    /**
     * Moves words of a book from the added state 1 to the plain state 0, leaving words in other
     * states alone.
     */
    public void updateWordStatusFromAddToNone(int bookId) {
        String sql = "update new_word set _opera = ? where _book_id = ? and _opera = ? and uid = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(0), String.valueOf(bookId), String.valueOf(1), Utils.getUID()});
    }

    /**
     * Same, but also moves the words to newBookId; only rows still in state 1 are moved.
     */
    public void updateWordStatusFromAddToNone(int newBookId, int oldBookId) {
        String sql = "update new_word set _book_id = ?, _opera = ? where _book_id = ? and _opera = ? and uid = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(newBookId), String.valueOf(0), String.valueOf(oldBookId), String.valueOf(1), Utils.getUID()});
    }

    public void updateEBookWordStatusFromAddToNone(int bookId) {
        String sql = "update ebook_newword set _opera = ? where _ebook_id = ? and _opera = ? and _user_id = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(0), String.valueOf(bookId), String.valueOf(1), Utils.getUID(KApp.getApplication())});
    }

    public void deleteEBookWordFromBookId(int bookId) {
        dbManageHelper.getSQLiteDatabase().delete("ebook_newword", "_ebook_id = ? and _user_id = ?", new String[]{String.valueOf(bookId), Utils.getUID(KApp.getApplication())});
    }

    public void updateGlossaryLastReview(int bookId, long lastReview) {
        String sql = "update newword_book set last_review = ? where _book_id = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(lastReview), String.valueOf(bookId)});
    }

    public void setGlossaryIsSystem(int bookId) {
        String sql = "update newword_book set is_system = ? where _book_id = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(1), String.valueOf(bookId)});
    }

    public void updateWordExplain(int bookId, String queryWord, String meaning, String symbol) {
        // -110 is a book id for which nothing is stored, so no update is made.
        if (bookId == -110) {
            return;
        }
        // -113 stands for the search history list
        if (bookId == -113) {
            dbManageHelper.getSQLiteDatabase().execSQL("update search_history set _meaning = ?, _symbol = ? where _word = ?", new String[]{meaning, symbol, queryWord});
        } else {
            // Matches the word exactly, including case, unlike the ebbinghaus updates that
            // lowercase it.
            dbManageHelper.getSQLiteDatabase().execSQL("update new_word set _meaning = ?, _symbol = ? where _book_id = ? and _word = ?", new String[]{meaning, symbol, String.valueOf(bookId), queryWord});
        }
    }

    /**
     * Updates the word in every book and for every user.
     */
    public void updateWordExplainAll(String word, String meaning, String symbol) {
        dbManageHelper.getSQLiteDatabase().execSQL("update new_word set _meaning = ?, _symbol = ? where _word = ?", new String[]{meaning, symbol, word});
    }

    public void updateWordExplainForEBook(int bookId, String word, String meaning, String symbol, String uid) {
        dbManageHelper.getSQLiteDatabase().execSQL("update ebook_newword set _meaning = ?, _symbol = ? where _ebook_id = ? and _word = ? and _user_id = ?", new String[]{meaning, symbol, String.valueOf(bookId), word, uid});
    }

    public boolean bookIsFinish(int bookId) {
        String sql = "select is_finish from newword_book where _book_id = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(bookId)});
        int isFinish = 0;
        if (cursor.moveToFirst()) {
            isFinish = cursor.getInt(cursor.getColumnIndex("is_finish"));
        }
        cursor.close();
        // A missing book reads as not finished.
        return isFinish == 1 ? true : false;
    }

    public void setBookFinish(int bookId, int isFinish) {
        String sql = "update newword_book set is_finish = ? where _book_id = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(isFinish), String.valueOf(bookId)});
    }

    public int getBookPercent(int bookId) {
        int count = 0;
        int total = 0;
        Cursor cursor;
        String sql = "select count(_word) from new_word where _opera <> ? and _book_id = ? and last_time <> 0";
        cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(2), String.valueOf(bookId)});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        sql = "select count(_word) from new_word where _opera <> ? and _book_id = ?";
        cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(2), String.valueOf(bookId)});
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        // A book with no counted words gives total 0; the float division then yields NaN and the
        // int cast turns that into 0, so an empty book reports 0 percent rather than throwing.
        return (int) (count / (float) total * 100);
    }

    public int getBookLastPercent(int bookId) {
        // -1 means the book was not found; a stored percent is returned as is.
        int percent = -1;
        String sql = "select percent from newword_book where _book_id = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(bookId)});
        if (cursor.moveToFirst()) {
            percent = cursor.getInt(0);
        }
        cursor.close();
        return percent;
    }

    public void updateLastPercent(int percent, int bookId) {
        String sql = "update newword_book set percent = ? where _book_id = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(percent), String.valueOf(bookId)});
    }

    /**
     * Marking as remembered runs first so the shared remembered flag across books is set before
     * this row is reset to state 0.
     */
    public void updateWordFromModifyToNone(String word, int bookId, long lastTime, int isRemember) {
        if (isRemember == 1) {
            markWordRemember(word);
        }
        String sql = "update new_word set last_time = ?, is_remember = ?, _opera = ? where _word = ? and _book_id = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(lastTime), String.valueOf(isRemember), String.valueOf(0), word, String.valueOf(bookId)});
    }

    /**
     * Lists the current user's ebbinghaus words flagged as deleted (opera 2).
     */
    public ArrayList<String> fetchAddDeleteEbbinghausWord() {
        initEbbinghausData();
        ArrayList<String> words = new ArrayList<>();
        String sql = "select word from ebbinghaus where opera = ? and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(2), Utils.getUID()});
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        return words;
    }

    /**
     * Returns review words in state 1 or 3, the added and modified ones, for the current user.
     */
    public ArrayList<EbbinghausBean> fetchAllAddEbbinghausWord() {
        ArrayList<EbbinghausBean> arrayList = new ArrayList<>();
        String sql = "select word, times, this_time, next_time from ebbinghaus where (opera = ? or opera = ?) and uid = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(1), String.valueOf(3), Utils.getUID()});
        while (cursor.moveToNext()) {
            EbbinghausBean ebbinghausBean = new EbbinghausBean();
            ebbinghausBean.word = cursor.getString(cursor.getColumnIndex("word"));
            ebbinghausBean.times = cursor.getInt(cursor.getColumnIndex("times"));
            ebbinghausBean.thisTime = cursor.getLong(cursor.getColumnIndex("this_time"));
            ebbinghausBean.nextTime = cursor.getLong(cursor.getColumnIndex("next_time"));
            arrayList.add(ebbinghausBean);
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Removes the row whatever its opera, unlike deleteWordFromEbbinghaus which may only flag it.
     */
    public void deleteEbbinghausWordCompletely(String word) {
        String sql = "delete from ebbinghaus where word = ? and uid = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{word.toLowerCase(), Utils.getUID()});
    }
}
