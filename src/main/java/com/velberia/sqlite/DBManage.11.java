package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;
import com.velberia.bean.NewwordBean;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.grammar.GbQuestionStatus;
import com.velberia.grammar.GbookSectionStatus;
import com.velberia.grammar.GbookStatus;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.List;

public class DBManage {
    // accesses the database with query/update helpers
    private DBManageHelper dbManageHelper;

    public int getSearchDataCount(int type) {
        // Counts only rows with _net_type 0 for the current user. getNetSearchDataCount counts the
        // _net_type 1 rows.
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select count(_word) from offline_search_count where _uid = ? and _type = ? and _net_type = 0", new String[]{Utils.getUID(), String.valueOf(type)});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public int getNetSearchDataCount(int type) {
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select count(_word) from offline_search_count where _uid = ? and _type = ? and _net_type = 1", new String[]{Utils.getUID(), String.valueOf(type)});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public int getSearchDataToday(int type) {
        // Matches _time against the day-only timestamp, so rows count as "today" only if they were
        // stored with the same day-only value.
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select count(_word) from offline_search_count where _uid = ? and _type = ? and _time = ? and _net_type = 0", new String[]{Utils.getUID(), String.valueOf(type), String.valueOf(Utils.getTimestampOnlyDay())});
        int count = 0;
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * The time argument must use the same day-only form as the stored _time for any rows to match.
     */
    public List<String> getSearchDataWordWithTime(int type, long time) {
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select _word from offline_search_count where _uid = ? and _type = ? and _time = ? and _net_type = 0", new String[]{String.valueOf(Utils.getUID()), String.valueOf(type), String.valueOf(time)});
        List<String> wordList = new ArrayList<>();
        while (cursor.moveToNext()) {
            wordList.add(cursor.getString(0));
        }
        cursor.close();
        return wordList;
    }

    public NewwordBean getWordBeanFromGlossary(String word) {
        NewwordBean wordBean = null;
        // The word is lowercased before matching, so lookups rely on _word being stored in lower
        // case. Returns null when no row matches.
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _time, _meaning, _symbol from new_word where _word = ?", new String[]{word.toLowerCase()});
        if (cursor != null && cursor.moveToFirst()) {
            wordBean = new NewwordBean();
            wordBean.setTime(cursor.getLong(cursor.getColumnIndex("_time")));
            wordBean.setWord(cursor.getString(cursor.getColumnIndex("_word")));
            wordBean.setMean(cursor.getString(cursor.getColumnIndex("_meaning")));
            wordBean.setSymbol(cursor.getString(cursor.getColumnIndex("_symbol")));
            cursor.close();
        }
        return wordBean;
    }

    public List<String> getJustWordFromGlossary(int bookId) {
        List<String> wordList = new ArrayList<>();
        // Concatenating "a" with _time makes the ORDER BY compare text, not numbers. Rows with
        // _opera equal to 2 are left out.
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select _word from new_word where _opera <> ? and _book_id = ? order by (\"a\" || _time) desc", new String[]{String.valueOf(2), String.valueOf(bookId)});
        while (cursor.moveToNext()) {
            wordList.add(cursor.getString(0));
        }
        cursor.close();
        return wordList;
    }

    public boolean isHasCourseWatchProgress(String courseId, String videoId) {
        boolean hasProgress = false;
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from course_video_watch_info where _course_id = ? and _video_id = ?", new String[]{courseId, videoId});
        if (cursor != null) {
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                hasProgress = true;
            }
            cursor.close();
        }
        return hasProgress;
    }

    /**
     * Upserts by checking first, then updating or inserting. The key columns are added only for
     * the insert, because the update already matches on them. _time always gets the current
     * wall-clock milliseconds.
     */
    public void updateCourseWatchProgress(String courseId, String videoId, int watchingTime) {
        ContentValues values = new ContentValues();
        values.put("_time", Long.valueOf(System.currentTimeMillis()));
        values.put("_watching_time", Integer.valueOf(watchingTime));
        if (isHasCourseWatchProgress(courseId, videoId)) {
            this.dbManageHelper.getSQLiteDatabase().update("course_video_watch_info", values, "_course_id = ? and _video_id = ?", new String[]{courseId, videoId});
            return;
        }
        values.put("_course_id", courseId);
        values.put("_video_id", videoId);
        this.dbManageHelper.getSQLiteDatabase().insert("course_video_watch_info", null, values);
    }

    /**
     * Returns 0 when no progress row exists, so a never-watched video and one stopped at 0 look
     * the same.
     */
    public int getCourseWatchProgress(String courseId, String videoId) {
        if (!isHasCourseWatchProgress(courseId, videoId)) {
            return 0;
        }
        int progress = 0;
        Cursor cursor = this.dbManageHelper.getSQLiteDatabase().rawQuery("select _watching_time from course_video_watch_info where _course_id = ? and _video_id = ?", new String[]{courseId, videoId});
        if (cursor != null) {
            if (cursor.moveToNext() && cursor.getColumnCount() >= 1) {
                progress = cursor.getInt(0);
            }
            cursor.close();
        }
        return progress;
    }

    /**
     * Removes only the current user's _net_type 0 rows. Rows with _net_type 1 and other users'
     * rows stay.
     */
    public void clearUserSearchData() {
        this.dbManageHelper.getSQLiteDatabase().execSQL("delete from offline_search_count where _uid = ? and _net_type = 0", new String[]{Utils.getUID()});
    }

    /**
     * Existence check used to choose between UPDATE and INSERT in updateGrammarBookReadingRecord.
     * Errors read as "no record".
     */
    public boolean hasGbSectionRecord(int bookid, int sectionNumber) {
        Cursor c = null;
        try {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from grammar_book " +
                    "where uid = ? and book_id = ? and section_number = ?",
                    new String[]{Utils.getUID(),"" +bookid, ""+sectionNumber});

            int result = 0;
            if (c.moveToFirst()) {
                result =  c.getInt(0);
            }

            return result > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }

    /**
     * A missing row or a failed query both read as not finished. Any finished value of 1 or more
     * counts as finished.
     */
    public boolean isGrammarBookSectionFinished(int bookId, int sectionNumber) {
        Cursor c = null;
        try {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select finished from grammar_book " +
                    "where uid = ? and book_id = ? and section_number = ?",
                    new String[]{Utils.getUID(),"" +bookId, ""+sectionNumber});

            int result = 0;
            if (c.moveToFirst()) {
                result =  c.getInt(0);
            }

            return result >= 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return false;
    }

    /**
     * Returns 0 both when no row exists and when the query fails, so 0 cannot distinguish "start"
     * from "unknown".
     */
    public int getGrammarBookSectionPostion(int bookId, int section) {
        Cursor c = null;
        int position = 0;

        try {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select position from grammar_book " +
                    "where uid = ? and book_id = ? and section_number = ?",
                    new String[]{Utils.getUID(),"" +bookId, ""+section});

            if (c.moveToFirst()) {
                position =  c.getInt(0);
            }

            Log.d("DBManage", "getGrammarBookSectionPostion: position:" + position);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return position;
    }


    /**
     * An empty qid is treated as having no answer, before any query runs.
     */
    public boolean hasGrammarBookQuestionUserAnswer(int bookId, int sectionNumber, String qid) {
        if (Utils.isTesting()) {
            Log.d("DBManage", "hasGrammarBookQuestionUserAnswer: bookId:" + bookId + ", sectionNumber:"
                    + sectionNumber + ", qid:" + qid);
        }
        if (Utils.isNull(qid)) { return false; }
        Cursor c = null;
        try {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from grammar_book_answer " +
                    "where uid = ? and book_id = ? and section_number = ? and qid = ?",
                    new String[]{Utils.getUID(),"" +bookId, ""+sectionNumber, qid});

            int result = 0;
            if (c.moveToFirst()) {
                result =  c.getInt(0);
            }
            return result > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return false;
    }

    /**
     * Always returns a status carrying the given keys. When no stored answer exists, or the query
     * fails, the answer, mode and type fields keep their defaults.
     */
    public GbQuestionStatus getGrammarBookQuestionStatus(int bookId, int sectionNumber, String qid) {
        if (Utils.isTesting()) {
            Log.d("DBManage", "getGrammarBookQuestionStatus: bookid:" + bookId
                            + ", section:" + sectionNumber
                            + ", qid:" + qid);
        }

        GbQuestionStatus status = new GbQuestionStatus();
            status.bookId = bookId;
            status.sectionNumber = sectionNumber;
            status.qid = qid;

        Cursor c = null;
        try {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select user_answer, right_answer, mode, qtype from grammar_book_answer " +
                            "where uid = ? and book_id = ? and section_number = ? and qid = ?",
                    new String[]{Utils.getUID(),"" +bookId, ""+sectionNumber, qid});

            if (c.moveToFirst()) {
                status.userAnswer = c.getString(0);
                status.rightAnswer = c.getString(1);
                status.mode = c.getInt(2);
                status.type = c.getInt(3);

                if (Utils.isTesting()) {
                    Log.d("DBManage", "getGrammarBookQuestionStatus: bookid:" + bookId
                            + ", section:" + sectionNumber
                            + ", qid:" + qid
                            + ", answer:" + status.userAnswer);
                }
            } else {
                if (Utils.isTesting()) {
                    Log.d("DBManage", "getGrammarBookQuestionStatus: bookid:" + bookId
                            + ", section:" + sectionNumber
                            + ", qid:" + qid
                            + ", NO DATA!!!!!!!!!!!");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return status;
    }

    /**
     * Stores the current user's answer to one question. Returns -1 when qid is empty or on an
     * exception, 0 when an existing answer was updated, and the insert result for a new answer.
     */
    public long updateGrammarBookQuestionUserAnswer(int bookId,
                                                          int sectionNumber,
                                                          String qid,
                                                          String userAnswer,
                                                          String rightAnswer,
                                                          int mode,
                                                          int questionType) {
        if (Utils.isTesting()) {
            Log.d("DBManage", "updateGrammarBookQuestionUserAnswer: bookId:" + bookId + ", sectionNumber:"
                    + sectionNumber + ", qid:" + qid + ", mode:" + mode + ", qtype:"
                    + questionType);
        }
        if (Utils.isNull(qid)) { return -1; }
        try {
            if (Utils.isTesting()) {
                Log.d("DBManage", "updateGrammarBookQuestionUserAnswer: bookId:" + bookId
                                + ", sectionNumber:" + sectionNumber
                                + ", qid:" + qid
                                + ", userAnswer:" + userAnswer);
            }

            // An update changes only user_answer, answer_time and mode. right_answer and qtype
            // keep the values from the first insert.
            if (hasGrammarBookQuestionUserAnswer(bookId, sectionNumber, qid)) {
                dbManageHelper.getSQLiteDatabase().execSQL("update grammar_book_answer set " +
                                "user_answer = ?, " +
                                "answer_time = ?, " +
                                "mode = ? " +
                                "where uid = ? " +
                                "and book_id = ? " +
                                "and section_number = ? " +
                                "and qid = ?"
                        , new String[]{userAnswer,"" + System.currentTimeMillis(), "" + mode, Utils.getUID(), ""+bookId, ""+sectionNumber, qid});

                return 0;
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("book_id", bookId);
                contentValues.put("section_number", sectionNumber);
                contentValues.put("qid", qid);
                contentValues.put("qtype", questionType);
                contentValues.put("mode", mode);

                contentValues.put("uid", Utils.getUID());
                contentValues.put("user_answer", userAnswer);
                contentValues.put("right_answer", rightAnswer);
                contentValues.put("answer_time", System.currentTimeMillis());

                // Rows written while testing are tagged in remark so they can be told apart from
                // real data.
                if (Utils.isTesting()) {
                    contentValues.put("remark", "test");
                }

                return dbManageHelper.getSQLiteDatabase().insert("grammar_book_answer", null, contentValues);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }


    /**
     * Collects every stored section of the book for the current user, keyed by section number. If
     * two rows share a section number, the later one overwrites the earlier in the map. Sections
     * without a row are absent from the map.
     */
    public GbookStatus getGrammarBookStatus(int bookId) {
        GbookStatus status = new GbookStatus();
        status.bookId = bookId;

        Cursor c = null;
        try {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                            "section_number, position, progress, update_time, finished, finish_time, total_question " +
                            "from grammar_book where book_id = ?  and uid = ?",
                    new String[]{""+bookId, Utils.getUID()});

            while (c != null  && c.moveToNext()) {
                GbookSectionStatus ss = new GbookSectionStatus();
                    ss.bookId = bookId;
                    ss.sectionNumber = c.getInt(c.getColumnIndex("section_number"));
                    ss.position = c.getInt(c.getColumnIndex("position"));
                    ss.progress = c.getInt(c.getColumnIndex("progress"));
                    ss.lastUpdateTime = c.getLong(c.getColumnIndex("update_time"));
                    ss.isFinished = (c.getInt(c.getColumnIndex("finished")) >= 1);
                    ss.finishTime = c.getLong(c.getColumnIndex("finish_time"));
                    ss.totalQuestion = c.getInt(c.getColumnIndex("total_question"));

                status.sectionStatus.put(ss.sectionNumber, ss);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }


        return status;
    }

    /**
     * Returns a status with only bookId and sectionNumber set when the section has no stored row
     * or the query fails.
     */
    public GbookSectionStatus getGrammarBookSectionStatus(int bookId, int sectionNumber) {
        GbookSectionStatus ss = new GbookSectionStatus();
        ss.bookId = bookId;
        ss.sectionNumber = sectionNumber;

        Cursor c = null;
        try {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select " +
                            "position, progress, update_time, finished, finish_time, total_question " +
                            "from grammar_book where book_id = ? and section_number = ? and uid = ?",
                    new String[]{""+bookId, ""+sectionNumber, Utils.getUID()});

            if (c != null  && c.moveToFirst()) {
                ss.position = c.getInt(c.getColumnIndex("position"));
                ss.progress = c.getInt(c.getColumnIndex("progress"));
                ss.lastUpdateTime = c.getLong(c.getColumnIndex("update_time"));
                ss.isFinished = (c.getInt(c.getColumnIndex("finished")) >= 1);
                ss.finishTime = c.getLong(c.getColumnIndex("finish_time"));
                ss.totalQuestion = c.getInt(c.getColumnIndex("total_question"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ss;
    }


    /**
     * Creates or updates the reading record for one section of the current user. Returns 0 when an
     * existing row was updated, the insert result for a new row, or -1 on an exception. Once a
     * section is stored as finished, no path here resets it to unfinished.
     */
    public long updateGrammarBookReadingRecord(int bookId, int sectionNumber, int position, int progress, boolean finished, int totalQuestion) {

        try {
            if (Utils.isTesting()) {
                Log.d("DBManage", "updateGrammarBookReadingRecord: bookId:" + bookId + ", sectionNumber:" + sectionNumber + ", position:" + position);
            }
            if (hasGbSectionRecord(bookId, sectionNumber)) {
                // The finished flag and finish_time are written only on the first transition to
                // finished. Later calls keep the original finish_time even if finished is passed
                // again.
                if (finished && !isGrammarBookSectionFinished(bookId, sectionNumber)) {
                    // Update progress
                    dbManageHelper.getSQLiteDatabase().execSQL("update grammar_book set " +
                                    "position = ?, " +
                                    "progress = ?, " +
                                    "update_time = ?, " +
                                    "finished =?, " +
                                    "finish_time = ? " +
                                    "where uid = ? and book_id = ? and section_number = ?"
                            , new String[]{String.valueOf(position), String.valueOf(progress),"" + System.currentTimeMillis(), "1", ""+System.currentTimeMillis(), Utils.getUID(), ""+bookId, ""+sectionNumber});
                } else {
                    // Update progress
                    dbManageHelper.getSQLiteDatabase().execSQL("update grammar_book set " +
                                    "position = ?, " +
                                    "progress = ?, " +
                                    "update_time = ? " +
                                    "where uid = ? " +
                                    "and book_id = ? " +
                                    "and section_number = ?"
                            , new String[]{String.valueOf(position), String.valueOf(progress),"" + System.currentTimeMillis(), Utils.getUID(), ""+bookId, ""+sectionNumber});
                }

                return 0;
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("book_id", bookId);
                contentValues.put("section_number", sectionNumber);
                contentValues.put("position", position);
                contentValues.put("progress", progress);

                contentValues.put("uid", Utils.getUID());

                // A new row gets finished and finish_time only when finished is true; otherwise
                // those columns keep whatever the table defaults to.
                if (finished) {
                    contentValues.put("finished", 1);
                    contentValues.put("finish_time", System.currentTimeMillis());
                }

                contentValues.put("update_time", System.currentTimeMillis());
                contentValues.put("create_time", System.currentTimeMillis());

                contentValues.put("total_question", "" + totalQuestion);

                if (Utils.isTesting()) {
                    contentValues.put("remark", "test");
                }

               return dbManageHelper.getSQLiteDatabase().insert("grammar_book", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }



    /**
     * Only "novel" and "video" (in any letter case) filter by type. Any other value, including
     * null, counts all of the current user's entries.
     */
    public int getRecentWatchingCount(String type) {
        Cursor c;
        if ("novel".equalsIgnoreCase(type) || "video".equalsIgnoreCase(type)) {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from recent_watching_data where uid = ? and type = ? ", new String[]{Utils.getUID(),String.valueOf(type)});
        } else {
            c = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from recent_watching_data where uid = ? ", new String[]{Utils.getUID()});
        }

        int result = 0;

        if (c.moveToFirst()) {
            result =  c.getInt(0);
        }

        c.close();
        return result;

    }

    /**
     * Deletes every row in recent_watching_data, not only the current user's.
     */
    public void deleteAllRecentWatchingData() {
        dbManageHelper.getSQLiteDatabase().execSQL("delete from recent_watching_data");
    }

    /**
     * Marks the given rows as uploaded for the current user in a single UPDATE. The leading '1'
     * literal keeps the IN list non-empty, so the SQL stays valid when recentWatchingList is
     * empty. Each entry adds one placeholder. For two entries the SQL ends in "in ('1',?,?)" with
     * bindArgs ["1", uid, id1, id2]. Any exception is printed and swallowed, so callers get no
     * failure signal.
     */
    public void setRecentWatchingUploaded(List<RecentWatching> recentWatchingList) {
        try {

            // Placeholders are appended after this literal, and their order must match the id
            // order in bindArgs.
            String whereCondition = "'1'";
            // ids are bound as parameters after the uploaded flag and the uid
            List<String> bindArgs = new ArrayList<>();
            // This first argument binds "uploaded = ?" and the second binds "uid = ?". Both must
            // stay ahead of the ids because placeholders bind by position.
            bindArgs.add("1");
            bindArgs.add(Utils.getUID());
            for (RecentWatching rr : recentWatchingList) {
                whereCondition += ",?";
                bindArgs.add(String.valueOf(rr.id));
            }
            String sql = "update recent_watching_data set uploaded = ? where uid = ? and id in (" + whereCondition + ")";
            Log.d("DBManage", "setRecentWatchingUploaded: sql:" + sql);
            dbManageHelper.getSQLiteDatabase().execSQL(sql, bindArgs.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
