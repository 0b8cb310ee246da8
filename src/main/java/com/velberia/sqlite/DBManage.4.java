package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.velberia.Application.KApp;
import com.velberia.bean.MessageBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.exam.ExamListActivity;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/*
 * Database helpers for message data, exam data, exam answers and records, click state,
 * word search history and e-book new words.
 */
public class DBManage {
    private DBManageHelper dbManageHelper;
    private Object object = new Object();

    public void updateMessageData(final MessageBean messageBean) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("isread", messageBean.getIsread());
        contentValues.put("content", messageBean.getContent());
        contentValues.put("title", messageBean.getTitle());
        contentValues.put("link", messageBean.getLink());
        contentValues.put("img", messageBean.getImg());
        contentValues.put("starttime", messageBean.getStarttime());
        contentValues.put("time", messageBean.getTime());
        contentValues.put("endtime", messageBean.getEndtime());
        this.dbManageHelper.getSQLiteDatabase().update("messagedata", contentValues, "id = ?", new String[] { messageBean.getId() });
    }

    public ArrayList<MessageBean> getMessageList() {
        final ArrayList<MessageBean> list = new ArrayList<MessageBean>();
        // Columns are read by position, so the column order of messagedata must match the indexes
        // below; index 0 is never read.
        final Cursor rawQuery = this.dbManageHelper.getSQLiteDatabase().rawQuery("select * from messagedata order by starttime DESC", null);
        while (rawQuery != null && rawQuery.moveToNext()) {
            final MessageBean messageBean = new MessageBean();
            messageBean.setId(rawQuery.getString(1));
            messageBean.setContent(rawQuery.getString(2));
            messageBean.setTitle(rawQuery.getString(3));
            messageBean.setLink(rawQuery.getString(4));
            messageBean.setImg(rawQuery.getString(5));
            messageBean.setStarttime(rawQuery.getString(6));
            messageBean.setIsread(rawQuery.getString(7));
            messageBean.setTime(rawQuery.getString(8));
            messageBean.setEndtime(rawQuery.getString(9));
            list.add(messageBean);
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return list;
    }

    public void clearExamData() {
        this.dbManageHelper.getSQLiteDatabase().delete("exam_data", null, null);
        this.dbManageHelper.getSQLiteDatabase().delete("exam_pay", null, null);
        this.dbManageHelper.getSQLiteDatabase().delete("exam_record", null, null);
    }

    /**
     * Deleting first keeps at most one exam_data row per exam_id; s is stored as content and s2 as
     * answer, while pay_type and show_flag are always written empty.
     */
    public void saveExam(final ExamListActivity.ExamListBean examListBean, final String s, final String s2) {
        this.dbManageHelper.getSQLiteDatabase().delete("exam_data", "exam_id = ?", new String[] { "" + examListBean.id });
        // The 18 placeholders map in order to the 18 listed columns; download_time records the
        // moment of saving.
        this.dbManageHelper.getSQLiteDatabase().execSQL("insert into exam_data (exam_id, title, exam_date, exam_series, picture_url, down_url, answer_url, voice_url, content, answer,buy_type, pay_type, price, exam_time, show_flag, download_time, download_uid, writing_picture_url) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { examListBean.id, examListBean.title, examListBean.date, examListBean.series, examListBean.pictureUrl, examListBean.downUrl, examListBean.answerUrl, examListBean.voiceUrl, s, s2, examListBean.buyType, "", examListBean.price, examListBean.timestamp, "", System.currentTimeMillis(), Utils.getUID(), examListBean.writingPictureUrl });
    }

    /**
     * With no stored row exam_time counts as 0, so any n2 above 0 reports the exam as expired.
     */
    public boolean isExamExpire(final int n, final long n2) {
        final Cursor rawQuery = this.dbManageHelper.getSQLiteDatabase().rawQuery("select exam_time from exam_data where exam_id = ?", new String[] { "" + n });
        long long1 = 0L;
        if (rawQuery.moveToNext()) {
            long1 = rawQuery.getLong(0);
        }
        rawQuery.close();
        return n2 > long1;
    }

    public int deleteExamDataById(final int n) {
        return this.dbManageHelper.getSQLiteDatabase().delete("exam_data", "exam_id = ?", new String[] { "" + n });
    }

    /**
     * An empty or null s writes nothing; otherwise every call adds a new row, so one exam can hold
     * several payment rows.
     */
    public void saveExamPay(final int n, final String s) {
        if (Utils.isNull2(s)) {
            return;
        }
        final Object[] array = new Object[3];
        array[0] = n;
        // Without a user id the row is still written under the fixed uid "not_login_error", which
        // isExamPaid only matches if asked for that exact uid.
        if (!Utils.isNull2(Utils.getUID())) {
            array[1] = Utils.getUID();
        }
        else {
            array[1] = "not_login_error";
        }
        array[2] = System.currentTimeMillis();
        this.dbManageHelper.getSQLiteDatabase().execSQL("insert into exam_pay (exam_id, uid, pay_time) values (?,?,?)", array);
    }

    /**
     * Counts rows rather than reading one, so duplicate payment rows from saveExamPay still yield
     * true; an empty s returns false without a query.
     */
    public boolean isExamPaid(final int n, final String s) {
        final boolean null2 = Utils.isNull2(s);
        boolean b = false;
        if (null2) {
            return false;
        }
        final Cursor rawQuery = this.dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from exam_pay where exam_id = ? and uid = ?", new String[] { "" + n, s });
        int int1 = 0;
        if (rawQuery.moveToNext()) {
            int1 = rawQuery.getInt(0);
        }
        rawQuery.close();
        if (int1 != 0) {
            b = true;
        }
        return b;
    }

    /**
     * Returns null both when no row exists and when the query fails; the same holds for the
     * answer, writing picture path and voice url lookups below.
     */
    public String getExamContent(final int n) {
        try {
            Cursor query = null;
            try {
                query = this.dbManageHelper.getSQLiteDatabase().query("exam_data", new String[] { "content" }, "exam_id = ?", new String[] { "" + n }, null, null, null);
                if (query.getCount() > 0 && query.moveToNext()) {
                    return query.getString(0);
                }
                return null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String getExamAnswer(final int n) {
        try {
            Cursor query = null;
            try {
                query = this.dbManageHelper.getSQLiteDatabase().query("exam_data", new String[] { "answer" }, "exam_id = ?", new String[] { "" + n }, null, null, null);
                if (query.getCount() > 0 && query.moveToNext()) {
                    return query.getString(0);
                }
                return null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public String getExamWritingPictureLocalPath(final int n) {
        try {
            Cursor query = null;
            try {
                query = this.dbManageHelper.getSQLiteDatabase().query("exam_data", new String[] { "local_writing_pic_path" }, "exam_id = ?", new String[] { "" + n }, null, null, null);
                if (query.getCount() > 0 && query.moveToNext()) {
                    return query.getString(0);
                }
                return null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the number of rows changed, 0 when the exam has not been saved by saveExam yet.
     */
    public int saveExamWritingPictureLocalPath(final int n, final String s) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("local_writing_pic_path", s);
        return this.dbManageHelper.getSQLiteDatabase().update("exam_data", contentValues, "exam_id = ?", new String[] { "" + n });
    }

    public String getExamVoiceUrl(final int n) {
        try {
            Cursor query = null;
            try {
                query = this.dbManageHelper.getSQLiteDatabase().query("exam_data", new String[] { "voice_url" }, "exam_id = ?", new String[] { "" + n }, null, null, null);
                if (query.getCount() > 0 && query.moveToNext()) {
                    return query.getString(0);
                }
                return null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Writes local_voice_path, while getExamVoiceUrl reads voice_url; the two columns are
     * separate.
     */
    public int saveExamVoiceLocalPath(final int n, final String s) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("local_voice_path", s);
        return this.dbManageHelper.getSQLiteDatabase().update("exam_data", contentValues, "exam_id = ?", new String[] { "" + n });
    }

    /**
     * n is the exam id, n2 the question id, s the question type, s2 the right answer and s3 the
     * user answer; rows are kept per exam, question and current uid.
     */
    public void saveExamUserChoice(final int n, final int n2, final String s, final String s2, final String s3) {
        if (Utils.isNull2(this.getExamUserChoice(n, n2))) {
            final Object[] array = new Object[8];
            array[0] = n;
            array[1] = n2;
            array[2] = s;
            array[3] = System.currentTimeMillis();
            if (Utils.isNull2(s2)) {
                array[4] = "";
            }
            else {
                array[4] = s2;
            }
            array[5] = s3;
            // result is true only when a right answer is present and equals the user answer
            // exactly; an absent right answer is stored as an empty string.
            if (Utils.isNull2(s2)) {
                array[6] = false;
            }
            else {
                array[6] = s2.equals(s3);
            }
            array[7] = Utils.getUID();
            this.dbManageHelper.getSQLiteDatabase().execSQL("insert into exam_record (exam_id, exam_qid, exam_q_type, exam_update_time, right_answer, user_answer, result, uid) values (?,?,?,?,?,?,?,?)", array);
        }
        else {
            // An existing record only gets its user_answer replaced; result and exam_update_time
            // keep their first values.
            final ContentValues contentValues = new ContentValues();
            contentValues.put("user_answer", s3);
            this.dbManageHelper.getSQLiteDatabase().update("exam_record", contentValues, "exam_id = ? and uid = ? and exam_qid = ?", new String[] { "" + n, Utils.getUID(), "" + n2 });
        }
    }

    /**
     * Matches on the current uid, so answers saved under another login are not returned.
     */
    public String getExamUserChoice(final int n, final int n2) {
        try {
            new HashMap<Integer, String>();
            Cursor query = null;
            try {
                query = this.dbManageHelper.getSQLiteDatabase().query("exam_record", new String[] { "user_answer" }, "exam_id = ? and uid = ? and exam_qid = ? ", new String[] { "" + n, Utils.getUID(), "" + n2 }, null, null, null);
                if (query != null && query.moveToNext()) {
                    return query.getString(0);
                }
                return null;
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            finally {
                if (query != null) {
                    query.close();
                }
            }
        }
        catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Each element is {Integer question id, right answer, user answer}, sorted by exam_qid; any
     * query failure yields the rows read so far, possibly an empty list.
     */
    public List<Object[]> getExamUserChoices(final int n) {
        final List<Object[]> list = new LinkedList<Object[]>();
        Cursor query = null;
        try {
            query = this.dbManageHelper.getSQLiteDatabase().query("exam_record", new String[] { "exam_qid", "right_answer", "user_answer" }, "exam_id = ? and uid = ?", new String[] { "" + n, Utils.getUID() }, null, null, "exam_qid");
            while (query != null && query.moveToNext()) {
                final int qid = query.getInt(0);
                final String rightAnswer = query.getString(1);
                final String userAnswer = query.getString(2);
                list.add(new Object[] { Integer.valueOf(qid), rightAnswer, userAnswer });
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (query != null) {
                query.close();
            }
        }
        return list;
    }

    /**
     * Returns content_id values by column position 1, in no defined order.
     */
    public ArrayList<String> getClickStateList() {
        final ArrayList<String> list = new ArrayList<String>();
        final Cursor rawQuery = this.dbManageHelper.getSQLiteDatabase().rawQuery("select * from click_state", null);
        while (rawQuery != null && rawQuery.moveToNext()) {
            list.add(rawQuery.getString(1));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return list;
    }

    /**
     * Each call adds a row, so the same content id can appear more than once in the list.
     */
    public void addClickStateData(final String s) {
        this.dbManageHelper.getSQLiteDatabase().execSQL("insert into click_state (content_id) values (?)", new String[] { s });
    }

    /**
     * The returned cursor is open and newest first; the caller must close it.
     */
    public Cursor fetchHistoryByWord(final String s) {
        return this.dbManageHelper.getSQLiteDatabase().query("search_history", new String[] { "_time", "_word", "_meaning", "_symbol" }, "_word = ?", new String[] { s }, null, null, "_time desc");
    }

    /**
     * Returns -1 when the word has no history row, so callers can tell a missing word from a
     * stored count of 0.
     */
    public int getSearchTimesForWord(final String s) {
        final Cursor query = this.dbManageHelper.getSQLiteDatabase().query("search_history", new String[] { "_search_times" }, "_word = ?", new String[] { s }, null, null, null);
        int int1 = -1;
        if (query.getCount() <= 0 || !query.moveToNext()) {
            int1 = -1;
        }
        else {
            int1 = query.getInt(0);
        }
        query.close();
        return int1;
    }

    public int updateHistoryByWord(final String s) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_time", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        return this.dbManageHelper.getSQLiteDatabase().update("search_history", contentValues, "_word = ?", new String[] { s });
    }

    /**
     * A blank word changes nothing and returns 0; _time is always refreshed, while meaning, symbol
     * and count only overwrite when non-blank or above 0, so empty input never clears stored
     * values.
     */
    public int updateWordInfo(final String s, final String s2, final String s3, final int i) {
        if (s == null || s.trim().length() == 0) {
            return 0;
        }
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_time", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        if (s2 != null && s2.trim().length() > 0) {
            contentValues.put("_meaning", s2);
        }
        if (s3 != null && s3.trim().length() > 0) {
            contentValues.put("_symbol", s3);
        }
        if (i > 0) {
            contentValues.put("_search_times", Integer.valueOf(i));
        }
        if (contentValues.size() == 0) {
            return 0;
        }
        return this.dbManageHelper.getSQLiteDatabase().update("search_history", contentValues, "_word = ?", new String[] { s });
    }

    public boolean isWordInHistory(final String s) {
        final Cursor rawQuery = this.dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from search_history where _word = ?", new String[] { s });
        int int1 = 0;
        if (rawQuery.moveToNext()) {
            int1 = rawQuery.getInt(0);
        }
        rawQuery.close();
        return int1 != 0;
    }

    /**
     * The lock only covers building the cursor; reading and closing it happen outside. n becomes
     * the SQL LIMIT, so it caps the rows returned.
     */
    public Cursor fetchAllHistoryOrderDate(final int n) {
        synchronized (this.object) {
            return this.dbManageHelper.getSQLiteDatabase().query("search_history", new String[] { "_time", "_word", "_meaning", "_symbol" }, null, null, null, null, "_time desc", "" + n);
        }
    }

    /**
     * Reads the single oldest row by _time and then removes every row holding that word, so the
     * count returned can exceed 1.
     */
    public int deleteMaxOldHistory() {
        String s = "";
        Cursor cursor = null;
        try {
            cursor = this.dbManageHelper.getSQLiteDatabase().query("search_history", new String[] { "_word" }, null, null, null, null, "_time asc", "1");
            if (cursor.moveToNext()) {
                s = cursor.getString(cursor.getColumnIndex("_word"));
            }
        }
        catch (Exception ex) {
            // deletes with whatever word was read so far
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return this.deleteHistoryByWord(s);
    }

    /**
     * Any database error is swallowed and reported as 0 rows deleted.
     */
    public int deleteHistoryByWord(final String s) {
        try {
            return this.dbManageHelper.getSQLiteDatabase().delete("search_history", "_word = ?", new String[] { s });
        }
        catch (Exception ex) {
            return 0;
        }
    }

    public void deleteAllHistory() {
        this.dbManageHelper.getSQLiteDatabase().execSQL("delete from search_history");
    }

    public int fetchHistoryCount() {
        int int1;
        final Cursor rawQuery = this.dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from search_history", null);
        if (rawQuery.moveToFirst()) {
            int1 = rawQuery.getInt(0);
        }
        else {
            int1 = 0;
        }
        rawQuery.close();
        return int1;
    }

    /**
     * b true stores _search_type 0 and false stores 1; a new entry starts with _search_times 0.
     */
    public long insertHistory(final String s, final String s2, final String s3, final boolean b) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_time", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        contentValues.put("_word", s);
        contentValues.put("_meaning", s2);
        contentValues.put("_symbol", s3);
        contentValues.put("_search_times", Integer.valueOf(0));
        int value;
        if (b) {
            value = 0;
        }
        else {
            value = 1;
        }
        contentValues.put("_search_type", Integer.valueOf(value));
        return this.dbManageHelper.getSQLiteDatabase().insert("search_history", (String)null, contentValues);
    }

    /**
     * Words are stored lower-cased per e-book and user; an existing entry only gets its _time
     * refreshed and keeps its _opera value.
     */
    public long insertNewwordForEBook(final String s, final String s2) {
        final String uID = Utils.getUID(KApp.getApplication());
        if (this.isNewwordExistForEBook(s.toLowerCase(), uID, s2)) {
            // On this path the result is the updated row count, not a new row id as insert
            // returns.
            return this.updateNewwordForEBook(s, s2, uID);
        }
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_time", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        contentValues.put("_word", s.toLowerCase());
        contentValues.put("_ebook_id", s2);
        contentValues.put("_user_id", uID);
        // _opera 1 marks a new word; insertNonNewwordForEBook writes 0 instead.
        contentValues.put("_opera", Integer.valueOf(1));
        return this.dbManageHelper.getSQLiteDatabase().insert("ebook_newword", (String)null, contentValues);
    }

    public long insertNonNewwordForEBook(final String s, final String s2) {
        final String uID = Utils.getUID(KApp.getApplication());
        if (this.isNewwordExistForEBook(s.toLowerCase(), uID, s2)) {
            return this.updateNewwordForEBook(s, s2, uID);
        }
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_time", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        contentValues.put("_word", s.toLowerCase());
        contentValues.put("_ebook_id", s2);
        contentValues.put("_user_id", uID);
        contentValues.put("_opera", Integer.valueOf(0));
        return this.dbManageHelper.getSQLiteDatabase().insert("ebook_newword", (String)null, contentValues);
    }

    /**
     * s is lower-cased here, so callers may pass either case; s2 is the e-book id and s3 the user
     * id.
     */
    public long updateNewwordForEBook(final String s, final String s2, final String s3) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_time", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
        return this.dbManageHelper.getSQLiteDatabase().update("ebook_newword", contentValues, "_word = ? and _ebook_id = ? and _user_id = ?", new String[] { s.toLowerCase(), s2, s3 });
    }

    public long updateWordImportStatusForEBook(final String s, final String s2, final String s3) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("_is_import_wordbook", Integer.valueOf(1));
        return this.dbManageHelper.getSQLiteDatabase().update("ebook_newword", contentValues, "_word = ? and _ebook_id = ? and _user_id = ?", new String[] { s.toLowerCase(), s2, s3 });
    }

    /**
     * s is the e-book id and s2 the user id, bound in that order to the where clause; true when at
     * least one word of that book is not yet imported.
     */
    public boolean isNoImportForEBook(final String s, final String s2) {
        final Cursor query = this.dbManageHelper.getSQLiteDatabase().query("ebook_newword", new String[] { "_is_import_wordbook" }, "_user_id = ? and _ebook_id = ? and _is_import_wordbook = 0", new String[] { s2, s }, null, null, "_time desc");
        final boolean b = query.getCount() > 0;
        query.close();
        return b;
    }

    /**
     * Unlimited counterpart of the limited fetch; the caller must close the cursor.
     */
    public Cursor fetchAllHistoryOrderDate() {
        return this.dbManageHelper.getSQLiteDatabase().query("search_history", new String[] { "_time", "_word", "_meaning", "_symbol" }, null, null, null, null, "_time desc");
    }

    /**
     * The word is compared as given, so callers pass it lower-cased to match stored entries.
     */
    public boolean isNewwordExistForEBook(final String s, final String s2, final String s3) {
        final Cursor query = this.dbManageHelper.getSQLiteDatabase().query("ebook_newword", new String[] { "_word" }, "_word = ? and _user_id = ? and _ebook_id = ?", new String[] { s, s2, s3 }, null, null, null);
        final boolean b = query.getCount() > 0;
        query.close();
        return b;
    }
}
