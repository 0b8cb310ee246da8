package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.Const;
import com.velberia.course.findcourse.bean.SearchCourseHistoryBean;
import com.velberia.course.mycourse.CourseHistoryBean;
import com.velberia.reciteword.database.ReciteWordEntry;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBManage {

    private DBManageHelper dbManageHelper;

    /**
     * 统计上一周（周一至周日）锁屏卡片的查看次数
     */
    public int getViewCardCountByPreWeek() {
        int totalCount = 0;
        int preCount;

        final Calendar c = Calendar.getInstance();

        // 上周日距今的天数
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        final int courseDay = week + 6;    // 上周一距今的天数
        Calendar startDate = Calendar.getInstance();
        startDate.add(Calendar.DATE, -(courseDay));
        int startYear = startDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to match the 1 to 12 month stored in _month.
        int startMonth = startDate.get(Calendar.MONTH) + 1;
        int startDay = startDate.get(Calendar.DAY_OF_MONTH);
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, -(week));
        int endYear = endDate.get(Calendar.YEAR);
        int endMonth = endDate.get(Calendar.MONTH) + 1;
        int endDay = endDate.get(Calendar.DAY_OF_MONTH);

        // 按 年*10000+月*100+日 比较，跨月、跨年的一周也能统计
        String sql = "select sum(_count) from new_lock_view_card " +
                "where (_year * 10000 + _month * 100 + _day) between cast(? as integer) and cast(? as integer)";
        String[] params = new String[2];
        // The date key is year*10000 + month*100 + day, so keys sort in calendar order even across
        // a month or year boundary. Example: Y*10000 + 12*100 + 31 = Y1231 is less than
        // (Y+1)*10000 + 1*100 + 1 = (Y+1)0101. The start and end keys are inclusive.
        params[0] = String.valueOf(startYear * 10000 + startMonth * 100 + startDay);
        params[1] = String.valueOf(endYear * 10000 + endMonth * 100 + endDay);
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, params);
        // sum() always returns exactly one row, even when no days match. So this branch runs
        // whenever the query succeeds, and an empty week reads the NULL sum as the count.
        if (cursor.moveToNext()) {
            preCount = cursor.getInt(0);
            totalCount += preCount;
        }
        cursor.close();

        return totalCount;
    }

    public long addOneTranslateResult2Local(SpeechResultModel model) {

        // checkIdCanInsert returns -1 both for a null or empty sessionId and for an unknown one.
        // Only a non-empty sessionId that already has at least one row blocks the insert. Rows
        // with an empty sessionId are always inserted.
        if (checkIdCanInsert(model.getSessionId()) > 0) {
            return -1;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("sessionId", model.getSessionId());
        contentValues.put("sourceText", model.getSourceText());
        contentValues.put("resultText", model.getResultText());
        contentValues.put("resultAudioPath", model.getResultAudioPath());
        contentValues.put("resultLagType", model.getResultLagType());
        contentValues.put("sourceLagType", model.getSourceLagType());
        // Every row added through this method gets type 2.
        contentValues.put("type", 2);
        contentValues.put("isTranslate", model.isTranslate() ? 1 : 0);
        //将释义列表合并成一个字符，用|隔开
        if (model.getShiyiBeanList() != null && model.getShiyiBeanList().size() > 0) {
            StringBuilder shiyiStringBuilder = new StringBuilder();
            for (ShiyiBean shiyiBean : model.getShiyiBeanList()) {
                shiyiStringBuilder.append(shiyiBean.cixing).append(":").append(shiyiBean.shiyi).append("|");
            }
            // Each entry is written as cixing:shiyi followed by "|", and the trailing "|" is
            // dropped here. Example: two entries give "n:a|v:b|", which is stored as "n:a|v:b".
            // The reader at queryTranslateHistoryResultByLimit splits on the same two separators,
            // so cixing and shiyi must not themselves contain ":" or "|".
            String result = shiyiStringBuilder.substring(0, shiyiStringBuilder.lastIndexOf("|"));
            contentValues.put("paraphrase", result);
        }
        // -1 comes back both for a failed insert and, earlier, for an existing sessionId, so the
        // caller cannot tell the two apart.
        return dbManageHelper.getSQLiteDatabase().insert("translate_history", null, contentValues);  //如果返回 -1 表示没有插入数据
    }

    /**
     * 检查id是否存在，如果存在，返回记录数，如果不存在，返回-1
     */
    private long checkIdCanInsert(String id) {
        long result = -1;

        if (id == null || TextUtils.isEmpty(id)) {
            return result;
        }
        String sql = "select * from translate_history where sessionId=?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{id});
        if (cursor.getCount() > 0) {
            result = cursor.getCount();
        }
        cursor.close();
        return result;
    }

    public int deleteOneSpeechHistory(String sessionId) {
        return dbManageHelper.getSQLiteDatabase().delete("translate_history", "sessionId = ?", new String[]{sessionId});
    }

    public List<SpeechResultModel> queryAllTranslateHistoryResult() {
        String query = "select * from translate_history ";
        // This returns null, not an empty list, when the table has no rows. Only the six basic
        // columns are read, so paraphrase, sessionId and isTranslate are not filled in.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(query, new String[]{});
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }
        List<SpeechResultModel> speechResultModelList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String sourceText = cursor.getString(cursor.getColumnIndex("sourceText"));
            String resultText = cursor.getString(cursor.getColumnIndex("resultText"));
            String resultAudioPath = cursor.getString(cursor.getColumnIndex("resultAudioPath"));
            int resultLagType = cursor.getInt(cursor.getColumnIndex("resultLagType"));
            int sourceLagType = cursor.getInt(cursor.getColumnIndex("sourceLagType"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            SpeechResultModel speechResultModel = new SpeechResultModel(sourceText, resultText, resultAudioPath, resultLagType, sourceLagType, type);
            speechResultModelList.add(speechResultModel);
        }
        cursor.close();
        return speechResultModelList;
    }

    public long getTranslateHistoryTableCount() {
        String sql = "select count(*)from translate_history";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, null);
        // count(*) always yields one row, so moveToFirst needs no check here.
        cursor.moveToFirst();
        Long count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    public List<SpeechResultModel> queryTranslateHistoryResultByLimit(int offSet, int limit) {
        // limit and offset are ints, so only numbers reach the SQL text. Example: offset 20 with
        // limit 10 returns rows 21 to 30.
        String query = "select * from translate_history limit " + limit + " offset " + offSet;
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(query, new String[]{});
        // An empty page returns null rather than an empty list, so callers must check for null.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return null;
        }
        List<SpeechResultModel> speechResultModelList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String sourceText = cursor.getString(cursor.getColumnIndex("sourceText"));
            String resultText = cursor.getString(cursor.getColumnIndex("resultText"));
            String resultAudioPath = cursor.getString(cursor.getColumnIndex("resultAudioPath"));
            int resultLagType = cursor.getInt(cursor.getColumnIndex("resultLagType"));
            int sourceLagType = cursor.getInt(cursor.getColumnIndex("sourceLagType"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String shiyi = cursor.getString(cursor.getColumnIndex("paraphrase"));
            String sessionId = cursor.getString(cursor.getColumnIndex("sessionId"));
            List<ShiyiBean> shiyiBeanList = null;
            if (!TextUtils.isEmpty(shiyi)) {
                shiyiBeanList = new ArrayList<>();
                // A paraphrase with a single entry has no "|" and is parsed as one cixing:shiyi
                // pair. Several entries are split on "|" first, then each part is split on ":".
                if (shiyi.contains("|")) {
                    String[] shiyiArray = shiyi.split("\\|");
                    if (shiyiArray != null && shiyiArray.length > 0) {
                        for (String item : shiyiArray) {
                            String[] shiyiItemArray = item.split(":");
                            ShiyiBean bean = new ShiyiBean();
                            bean.cixing = shiyiItemArray[0];
                            bean.shiyi = shiyiItemArray[1];
                            shiyiBeanList.add(bean);
                        }
                    }
                } else {
                    String[] shiyiArray = shiyi.split(":");
                    if (shiyiArray != null && shiyiArray.length > 0) {
                        ShiyiBean bean = new ShiyiBean();
                        bean.cixing = shiyiArray[0];
                        bean.shiyi = shiyiArray[1];
                        shiyiBeanList.add(bean);
                    }
                }
            }
            // Any non-zero value is read as true, matching the 1/0 written on insert and update.
            boolean isTranslate = cursor.getInt(cursor.getColumnIndex("isTranslate")) == 0 ? false : true;
            SpeechResultModel speechResultModel = new SpeechResultModel(
                    sourceText,
                    resultText,
                    resultAudioPath,
                    isTranslate,
                    shiyiBeanList,
                    resultLagType,
                    sourceLagType,
                    type,
                    sessionId);
            speechResultModelList.add(speechResultModel);
        }
        cursor.close();
        return speechResultModelList;
    }

    public int updateSpeechModelResultTextBySessionId(String sessionId, String resultText, boolean isTranslate, int resultLagType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("resultText", resultText);
        contentValues.put("isTranslate", isTranslate ? 1 : 0);
        contentValues.put("resultLagType", resultLagType);
        // This returns the number of rows changed, which is 0 when no row has this sessionId.
        return dbManageHelper.getSQLiteDatabase().update("translate_history", contentValues, "sessionId=?", new String[]{sessionId});
    }

    public void addPurchasedCard(String userId, String cardId) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("cardId", cardId);
        contentValues.put("userId", userId);
        // No duplicate check is made, so the same user and card can be stored more than once.
        // cardIsPurchased only needs one row to exist.
        dbManageHelper.getSQLiteDatabase().insert("lock_card_purchase", null, contentValues);
    }

    /**
     * 查看当前用户的锁屏卡片是否已购买
     * true:已购买 false:未购买
     */
    public boolean cardIsPurchased(String userId, String cardId) {
        String sql = "select * from lock_card_purchase where userId=? and cardId=?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{userId, cardId});
        int count = cursor.getCount();
        cursor.close();
        return count > 0 ? true : false;
    }

    /**
     * 设置单词为简单
     */
    public void setWordIsEasy(String word, int book_id) {
        String sql = "update new_word set is_easy=1 where _word=? and _book_id=?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{word, String.valueOf(book_id)});
    }

    /**
     * 更新单词本的最后查看时间
     */
    public void updateWordBookLastViewTime(int book_id) {
        String sql = "update newword_book set _time=? where _book_id=?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(book_id)});
    }

    /**
     * 获取单词本的最后查看时间
     */
    public long getWordBookLastViewTime(int book_id) {
        String sql = "select _time from newword_book where _book_id=?";
        // When the book has no row, the current time is returned as if the book had just been
        // viewed.
        long now = System.currentTimeMillis();
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(book_id)});
        if (cursor.moveToFirst()) {
            now = cursor.getLong(0);
        }
        cursor.close();
        return now;
    }

    /**
     * 获取单词本的学习总天数
     */
    public int getWordBookTotalDay(int book_id) {
        String sql = "select total_day from newword_book where _book_id=?";
        // This is 0 when the book has no row.
        int today = 0;
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(book_id)});
        if (cursor.moveToFirst()) {
            today = cursor.getInt(0);
        }
        cursor.close();
        return today;
    }

    /**
     * 单词本的学习总天数加一
     */
    public void updateWordBookTotalDay(int book_id) {
        // The count is read and then written back as two separate statements, so the increment is
        // not atomic across concurrent callers.
        int today = getWordBookTotalDay(book_id);
        today = today + 1;
        String sql = "update newword_book set total_day=? where _book_id=?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(today), String.valueOf(book_id)});
    }

    /**
     * 获取顺序方式
     */
    public int getOrderMode(int book_id) {
        // The result is -1 when the book has no row, which is different from any saved order mode.
        int order_mode = -1;
        String sql = "select order_mode from newword_book where _book_id=?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(book_id)});
        if (cursor.moveToFirst()) {
            order_mode = cursor.getInt(0);
        }
        cursor.close();
        return order_mode;
    }

    /**
     * 保存顺序方式
     */
    public void saveOrderMode(int order_mode, int book_id) {
        String sql = "update newword_book set order_mode=? where _book_id=?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(order_mode), String.valueOf(book_id)});
    }


    /**
     * 根据单词查询词性和释义
     */
    public BaseInfoBean chiceParaphrase(String bookName,int bookId,String word){
        BaseInfoBean baseInfoBean = new BaseInfoBean();
        String paraphrase = null;
        String symbol_us = null;
        String symbol_uk = null;
        // Only the stored word is trimmed, so a caller must pass the word without surrounding
        // spaces. The row must also belong to the current ReciteWordEntry user.
        String sql = " SELECT  *  FROM recite_word_list WHERE bookName=? AND bookId = ?AND  trim(word)=? AND uid =? " ;
        Cursor query = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{bookName,String.valueOf(bookId),word,ReciteWordEntry.getUserId()});
        if (query == null ){
            return null;
        }
        // When several rows match, the last row read wins. When none match, the returned bean has
        // null paraphrase and symbols.
        while(query != null && query.moveToNext()){
            paraphrase = query.getString(query.getColumnIndex("paraphrase"));
            symbol_us = query.getString(query.getColumnIndex("symbol_us"));
            symbol_uk = query.getString(query.getColumnIndex("symbol_uk"));
        }
        baseInfoBean.ciXingAndShiyi = paraphrase;
        baseInfoBean.ukSymbol = symbol_uk;
        baseInfoBean.usSymbol = symbol_us;
        if (query != null ){
            query.close();
        }
        return baseInfoBean;
    }





    public List<SearchCourseHistoryBean> getSearchCourseMessage() {
        List<SearchCourseHistoryBean> searchCourseHistoryBeans = new ArrayList<>();
        String sql = " SELECT * FROM searchCourseHistoryTable ORDER BY search_time DESC ";
        Cursor query = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{});
        while (query !=null && query.moveToNext()) {
            SearchCourseHistoryBean searchCourseHistoryBean = new SearchCourseHistoryBean();
            String string = query.getString(query.getColumnIndex("searchCourseMessage"));
            long search_time = query.getLong(query.getColumnIndex("search_time"));
            searchCourseHistoryBean.setSearchCourseMessage(string);
            searchCourseHistoryBean.setSearchCourseTime(search_time);
            searchCourseHistoryBeans.add(searchCourseHistoryBean);
        }
        if (query !=null) query.close();
        return searchCourseHistoryBeans;
    }

    public void addSearchCourseMessage(String searchCourseMessage,Long searchTime) {
        // Nothing here stops duplicates. Callers use isSearchedCourseMessage to choose between
        // this and updateSearchCourseMessage.
        String sql = "INSERT INTO searchCourseHistoryTable ( search_time,searchCourseMessage )  VALUES  ( ?,?) ";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(searchTime),searchCourseMessage});
    }

    public void updateSearchCourseMessage(String searchCourseMessage,Long searchTime) {
        String sql = "UPDATE searchCourseHistoryTable SET search_time =?  WHERE searchCourseMessage=?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{String.valueOf(searchTime),searchCourseMessage});
    }

    public boolean isSearchedCourseMessage(String searchCourseMessage) {
        String sql = " SELECT * FROM searchCourseHistoryTable WHERE searchCourseMessage=?";
        String string = null;
        Cursor query = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{searchCourseMessage});
        if (query != null) {
            if (query.moveToNext()) {
                string = query.getString(query.getColumnIndex("searchCourseMessage"));
            }
            query.close();
        }
        // A null or empty stored message counts as not searched. Otherwise the stored message must
        // equal the argument exactly.
        if (TextUtils.isEmpty(string)) return false;
        return searchCourseMessage.equals(string) ? true :false;
    }

    public void clearSearchCourseHistory() {
        String sql = "DELETE FROM searchCourseHistoryTable";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{});
    }

    /**
     * 课程中心查看历史的增加
     */
    public void addCourseViewHistory(int courseId,String courseTitle,String imageUrl,String teacher,int videoTotalNum,String orgName,String direction,String courseNumberAndClass){
        // The existence check filters only on course id. The update below matches both course id
        // and the current UID.
        if (!isExistCourseViewHistory(courseId)) {
            insertCourseViewHistory(courseId, courseTitle, imageUrl, teacher, videoTotalNum,orgName,direction,courseNumberAndClass);
        } else {
            updateCourseViewHistoryTime(courseId, courseTitle, imageUrl, teacher, videoTotalNum,orgName,direction,courseNumberAndClass);
        }
    }

    public long insertCourseViewHistory(int courseId, String courseTitle, String imageUrl, String teacher, int videoNum,String orgName,String direction,String courseNumberAndClass) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("_course_id", courseId);
        contentValues.put("_course_title", courseTitle);
        contentValues.put("_image", imageUrl);
        contentValues.put("_teacher", teacher);
        contentValues.put("_video_total_num", videoNum);
        contentValues.put("_time", System.currentTimeMillis());
        contentValues.put("_user_id", Utils.getUID());
        contentValues.put("_orgname", orgName);
        contentValues.put("_direction", direction);
        contentValues.put("_course_number_and_class", courseNumberAndClass);
        return dbManageHelper.getSQLiteDatabase().insert("course_view_history",null,contentValues);
    }

    public long updateCourseViewHistoryTime(int courseId, String courseTitle, String imageUrl, String teacher,int videoNum,String orgName,String direction,String courseNumberAndClass) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_course_id", courseId);
        contentValues.put("_course_title", courseTitle);
        contentValues.put("_image", imageUrl);
        contentValues.put("_teacher", teacher);
        contentValues.put("_video_total_num", videoNum);
        contentValues.put("_time", System.currentTimeMillis());
        contentValues.put("_user_id", Utils.getUID());
        contentValues.put("_orgname", orgName);
        contentValues.put("_direction", direction);
        contentValues.put("_course_number_and_class", courseNumberAndClass);
        return dbManageHelper.getSQLiteDatabase().update("course_view_history",contentValues,"_course_id = ? and _user_id = ?", new String[] {courseId + "", Utils.getUID()});
    }

    public boolean isExistCourseViewHistory(int courseId) {
        boolean flag = false;
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase().query("course_view_history",
                    new String[]{"_course_id"},
                    "_course_id = ?",
                    new String[]{"" + courseId},
                    null,
                    null,null
            );
            if (cursor.getCount() > 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    public int getCourseViewHistoryCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            // This counts the rows of every user, not only the current UID.
            cursor = dbManageHelper.getSQLiteDatabase().query("course_view_history",new String[]{"_course_id"}, "",new String[]{},null,null,null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public ArrayList<CourseHistoryBean> getAllCourseViewHistory(int offset) {
        Cursor cursor = null;
        ArrayList<CourseHistoryBean> courseHistoryBeanList = new ArrayList<>();
        try {
            // The limit string is "offset, 10". It returns at most 10 rows, newest _time first,
            // starting offset rows in. offset is a row count, not a page number.
            cursor = dbManageHelper.getSQLiteDatabase().query("course_view_history",
                    new String[]{"_id", "_course_id, _course_title, _image, _teacher, _video_total_num,_orgname,_direction,_course_number_and_class"},
                    "",
                    new String[]{},
                    null,
                    null,
                    "_time desc",
                    offset +", " + 10
            );
            while (cursor.moveToNext()) {
                CourseHistoryBean courseHistoryBean = new CourseHistoryBean();
                courseHistoryBean.setCourseId(cursor.getInt(cursor.getColumnIndex("_course_id")));
                courseHistoryBean.setTitle(cursor.getString(cursor.getColumnIndex("_course_title")));
                courseHistoryBean.setImageUrl(cursor.getString(cursor.getColumnIndex("_image")));
                courseHistoryBean.setTeacher(cursor.getString(cursor.getColumnIndex("_teacher")));
                courseHistoryBean.setVideoCount(cursor.getInt(cursor.getColumnIndex("_video_total_num")));
                courseHistoryBean.setOrgName(cursor.getString(cursor.getColumnIndex("_orgname")));
                courseHistoryBean.setDirection(cursor.getString(cursor.getColumnIndex("_direction")));
                courseHistoryBean.setCourseNumberAndClass(cursor.getString(cursor.getColumnIndex("_course_number_and_class")));
                courseHistoryBeanList.add(courseHistoryBean);
            }
        } catch (Exception e) {
            // On any query error, the rows collected so far are returned, possibly none.
            e.printStackTrace();
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return courseHistoryBeanList;
    }

    /**
     * 听力下载电台模块
     */
    public void insertListeningDownloaded(String path, String json) {
        // When the row breaks a table constraint, the statement skips it instead of failing. The
        // existing row keeps its json and time.
        String sql = "insert or ignore into listening_downloaded values(?,?,?)";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{path, json, "" + System.currentTimeMillis()});
    }

    public List<Pair<String, String>> getListeningDownloadedInfo() {
        List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
        String sql = "select _path, _json, _time from listening_downloaded order by _time desc";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("_path"));
            File file = new File(path);
            // A stored path outside Const.SDCard is rewritten to MEDIA_CACHE_TINGLI_VOA plus the
            // same file name, both in the table and in the local path. The existence check below
            // then uses the rewritten path.
            if (!file.getAbsolutePath().contains(Const.SDCard)){
                dbManageHelper.getSQLiteDatabase().execSQL("update listening_downloaded set _path = ? where _path = ?",
                        new String[]{Const.MEDIA_CACHE_TINGLI_VOA + file.getName(),path});
                path = Const.MEDIA_CACHE_TINGLI_VOA + file.getName();
                file = new File(path);
            }
            if (file.exists()){
                list.add(new Pair<String, String>(path, cursor.getString(cursor.getColumnIndex("_json"))));
            }else{
                // When the file is gone, the row is removed during the same pass, so the returned
                // list only holds paths whose files exist.
                deleteListeningDownload(path);
            }
        }
        cursor.close();
        return list;
    }

    public void deleteListeningDownload(String path) {
        String sql = "delete from listening_downloaded where _path = ?";
        dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[]{path});
        // The file on disk is removed as well as its row.
        File file = new File(path);
        if (file.exists()){
            file.delete();
        }
    }

    /**
     * 获取已背会的单词数
     */
    public int getReciteCorrectWordsCount(int book_id){
        int count = 0;
        String sql = "select count(1) from new_word where _book_id=? and is_easy=1";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(book_id)});
        if(cursor.moveToFirst()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    public void insertHistoryItem(String keyWord, long time) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("key_word", keyWord);
        contentValues.put("time", time);
        // key_word acts as a unique key here. An existing keyword only gets its time refreshed
        // instead of getting a second row.
        if(checkKeyWordExists(keyWord)){
            dbManageHelper.getSQLiteDatabase().update("tick_word_search_history",contentValues,"key_word=?", new String[]{keyWord});
        }else{
            dbManageHelper.getSQLiteDatabase().insert("tick_word_search_history",null,contentValues);
        }
    }

    private boolean checkKeyWordExists(String keyWords){
        boolean exist = false;
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from tick_word_search_history where key_word=?", new String[]{keyWords});
        try {
            if (cursor != null){
                if (cursor.getCount() > 0){
                    exist = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return exist;
    }
    public int getVideoProgress(String courseId,String chapterId){
        Cursor cursor = null;
        int videoProgress = 0;
        try {
            cursor = dbManageHelper.getSQLiteDatabase().query("course_downloading",
                    new String[]{"progress"},
                    "course_id = ? and chapter_id = ?",
                    new String[]{courseId,chapterId},
                    null,
                    null,
                    null);
            // Only the first matching row is read. The result is 0 when no row matches or the
            // query fails.
            if (cursor.moveToNext()) {
                videoProgress = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return videoProgress;
    }

}
