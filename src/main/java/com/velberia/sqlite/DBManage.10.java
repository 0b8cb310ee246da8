package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.CourseBean;
import com.velberia.bean.CourseVideoBean;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.VoaPlayHistoryBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.interfaces.DBCallback;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.List;

public class DBManage {

  private DBManageHelper dbManageHelper;

  //单词已在艾宾浩斯记录中则更新，否则新增
  public void updateDownloadEbbinghaus(EbbinghausBean bean) {
    // Existence is checked by word only, so a second bean for the same word updates the existing
    // record instead of adding a duplicate.
    if (isInEbbinghaus(bean.word)) {
      updateEbbinghausNone(bean);
    } else {
      saveEbbinghausWordNone(bean);
    }
  }

  /**
   * 判断当前文章是否为系统词库
   */
  public boolean isSystemGlossary(String title) {

    // The title is matched as a prefix through LIKE, so any system book whose name starts with the
    // title counts. Books marked with opera 2 are ignored.
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _book_id from newword_book where _book_name like ? and is_system = ? and _opera <> ? and uid = ?",
            new String[]{title + "%", String.valueOf(1), String.valueOf(2),Utils.getUID()});

    int bookId = 0;
    if (cursor.moveToFirst()) {
      bookId = cursor.getInt(0);
    }
    cursor.close();
    // A missing row leaves bookId at 0, which reads as "not a system glossary".
    return bookId > 0;
  }


  public int getGlossaryCountById(int bookId) {
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(_word) from new_word where _opera <> ? and _book_id = ?",
            new String[]{String.valueOf(2), String.valueOf(bookId)});
    int count = 0;
    if (cursor.moveToFirst()) {
      count = cursor.getInt(0);
    }
    cursor.close();
    return count;
  }

  /**
   * 将book_id为负值的生词本及其单词改为对应的正值
   */
  public void updateBookIdFromNegativeToPositive(int opera) {

    // The negative id -opera is rewritten to +opera in both the book table and its words. Both
    // updates are needed, or words would point at a book id that no longer exists.
    dbManageHelper.getSQLiteDatabase().execSQL("update newword_book set _book_id = ? where _book_id = ? and uid = ?", new String[]{String.valueOf(opera), String.valueOf(0 - opera),Utils.getUID()});
    dbManageHelper.getSQLiteDatabase().execSQL("update new_word set _book_id = ? where _book_id = ? and uid = ?", new String[]{String.valueOf(opera), String.valueOf(0 - opera),Utils.getUID()});
  }

  //获取按日期查看的上次位置
  public String getLastViewWordByDate(int bookId) {
    Cursor c = dbManageHelper.getSQLiteDatabase().query("newword_book", new String[]{"last_view_word_by_date"}, "_book_id = ?", new String[]{String.valueOf(bookId)}, null, null, null);
    String lastViewWordByDate = "";
    // A missing book yields an empty string, while a stored SQL NULL is returned as null.
    if (c.moveToNext()) {
      lastViewWordByDate = c.getString(0);
    }
    c.close();
    return lastViewWordByDate;
  }

  //获取按首字母查看的上次位置
  public String getLastViewWordByWord(int bookId) {
    Cursor c = dbManageHelper.getSQLiteDatabase().query("newword_book", new String[]{"last_view_word_by_word"}, "_book_id = ?", new String[]{String.valueOf(bookId)}, null, null, null);
    String lastViewWordByDate = "";
    if (c.moveToNext()) {
      lastViewWordByDate = c.getString(0);
    }
    c.close();
    return lastViewWordByDate;
  }

  //获取随机查看的上次位置
  public String getLastViewWordByRandom(int bookId) {
    Cursor c = dbManageHelper.getSQLiteDatabase().query("newword_book", new String[]{"last_view_word_by_random"}, "_book_id = ?", new String[]{String.valueOf(bookId)}, null, null, null);
    String lastViewWordByDate = "";
    if (c.moveToNext()) {
      lastViewWordByDate = c.getString(0);
    }
    c.close();
    return lastViewWordByDate;
  }

  /**
   * 获取上次单词卡片查看位置
   */
  public String getLastViewWord(int boodId) {
    Cursor c = dbManageHelper.getSQLiteDatabase().query("newword_book",
            new String[]{"last_view_word",}, "_book_id = ?",
            new String[]{String.valueOf(boodId)}, null, null, null);
    String lastViewWord = "";
    if (c.moveToNext()) {
      lastViewWord = c.getString(0);
    }
    c.close();
    return lastViewWord;
  }

  /**
   * 保存单词卡片查看位置
   */
  public int setLastViewWord(int boodId, String lastViewWord) {
    int id;
    ContentValues values = new ContentValues();
    values.put("last_view_word", lastViewWord);
    id = dbManageHelper.getSQLiteDatabase().update("newword_book", values,
            "_book_id = ?", new String[]{String.valueOf(boodId)});
    return id;
  }

  /**
   * 查询单词是否在非系统生词本中，结果连同生词本列表通过回调返回
   */
  public void checkWordIsInWordbook(final String word_word, final DBCallback.QueryWordbookListCallback callback, final boolean isInMainThread) {

    if (isInMainThread) {
      // A caller on the main thread gets the query moved to a new thread, and the callback is
      // posted back through the application handler. Other callers get the callback synchronously
      // on their own thread.
      Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
          checkWordIsInWordBooKProgress(word_word, callback, true);
        }
      });
      thread.start();
    } else {
      checkWordIsInWordBooKProgress(word_word, callback, false);
    }
  }

  private void checkWordIsInWordBooKProgress(final String word_word, final DBCallback.QueryWordbookListCallback callback, final boolean isInMainThread) {

    // The wordbook list is fetched before the count query so both reach the callback together. The
    // callback fires once per row of the count result, and a count query yields one row.
    final ArrayList wordbooks = fetchNoDeleteGlossaryForAddList();
    Cursor cursor = null;
    try {
      // Words in system glossaries (is_system = 1) and rows marked with opera 2 are excluded, so
      // only user-owned, non-deleted entries count.
      cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) as count from new_word where _word = ? and _opera <> ? and _book_id not in (select _book_id from newword_book where _opera <> ? and is_system = ? and uid = ?) and uid = ?", new String[]{word_word, String.valueOf(2), String.valueOf(2), String.valueOf(1), Utils.getUID(), Utils.getUID()});
      while (cursor.moveToNext()) {
        final int count = cursor.getInt(cursor.getColumnIndex("count"));
        if (isInMainThread) {
          KApp.getApplication().mHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onQueryFinished(wordbooks, count > 0);
            }
          });
        } else {
          callback.onQueryFinished(wordbooks, count > 0);
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }


  /**
   * Returns true only when at least one non-deleted entry exists outside the system glossaries.
   * This is the same query as the callback variant, without the thread hop.
   */
  public boolean checkWordIsInWordBooKProgress(String word_word){
    Cursor cursor = null;
    try {
      cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) as count from new_word where _word = ? and _opera <> ? and _book_id not in (select _book_id from newword_book where _opera <> ? and is_system = ? and uid = ?) and uid = ?", new String[]{word_word, String.valueOf(2), String.valueOf(2), String.valueOf(1), Utils.getUID(), Utils.getUID()});
      while (cursor.moveToNext()) {
        if (cursor.getInt(cursor.getColumnIndex("count")) > 0)
          return true;
        else
          return false;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return false;
  }

  /**
   * 简单查询该单词是否在生词本中
   */
  public boolean simpleCheckWordIsInWordBook(String word) {
    boolean result = false;
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) as count from new_word where _word = ? and _opera <> ? and _book_id not in (select _book_id from newword_book where _opera <> ? and is_system = ? and uid = ?) and uid = ?", new String[]{word, String.valueOf(2), String.valueOf(2), String.valueOf(1), Utils.getUID(), Utils.getUID()});
    int count = 0;
    if (cursor.moveToFirst()) {
      count = cursor.getInt(cursor.getColumnIndex("count"));
    }
    cursor.close();
    result = count > 0;
    return result;
  }

  /**
   * 更新电子书阅读进度
   */
  public void updateEBookReadingProgress(String ebookid, int index, int position) {
    ContentValues values = new ContentValues();

    // _time is written in milliseconds, and getEBookReadingProgress reports it in seconds.
    values.put("_time", System.currentTimeMillis());
    values.put("_ebook_chapter", index);
    values.put("_reading_position", position);
    // An existing row for this user and book is updated in place, otherwise a row is inserted with
    // the keys added. The two paths share the same progress fields.
    if (isHasReadingProgress(ebookid)) {
      dbManageHelper.getSQLiteDatabase().update("ebook_progress", values, "_user_id= ? and _ebook_id = ?",
              new String[]{Utils.getUID(KApp.getApplication()), ebookid});
    } else {
      values.put("_user_id", Utils.getUID(KApp.getApplication()));
      values.put("_ebook_id", ebookid);
      dbManageHelper.getSQLiteDatabase().insert("ebook_progress", null, values);
    }
  }


  public void updateEBookReadingProgress(String ebookid, int index, int position, int percent) {
    ContentValues values = new ContentValues();

    values.put("_time", System.currentTimeMillis());
    values.put("_ebook_chapter", index);
    values.put("_reading_position", position);
    values.put("_ebook_reading_percent", percent);
    if (isHasReadingProgress(ebookid)) {
      dbManageHelper.getSQLiteDatabase().update("ebook_progress", values, "_user_id= ? and _ebook_id = ?",
              new String[]{Utils.getUID(KApp.getApplication()), ebookid});
    } else {
      values.put("_user_id", Utils.getUID(KApp.getApplication()));
      values.put("_ebook_id", ebookid);
      dbManageHelper.getSQLiteDatabase().insert("ebook_progress", null, values);
    }
  }

  public void updateEBookListeningProgress(String ebookid, int index, int position) {
    ContentValues values = new ContentValues();

    values.put("_time", System.currentTimeMillis());
    values.put("_ebook_chapter", index);
    values.put("_listening_positon", position);
    // Listening progress is written to the same row as reading progress, so either kind of update
    // creates the row for the other.
    if (isHasReadingProgress(ebookid)) {
      dbManageHelper.getSQLiteDatabase().update("ebook_progress", values, "_user_id= ? and _ebook_id = ?",
              new String[]{Utils.getUID(KApp.getApplication()), ebookid});
    } else {
      values.put("_user_id", Utils.getUID(KApp.getApplication()));
      values.put("_ebook_id", ebookid);
      dbManageHelper.getSQLiteDatabase().insert("ebook_progress", null, values);
    }
  }

  /**
   * 查询是否阅读过
   */
  public boolean isHasReadingProgress(String ebookid) {
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from ebook_progress where _user_id = ? and _ebook_id = ?",
            new String[]{Utils.getUID(KApp.getApplication()), ebookid});
    boolean flag = false;
    if (cursor != null) {
      if (cursor.moveToNext()) {
        flag = cursor.getInt(0) > 0;
      }
      cursor.close();
    }
    return flag;
  }

  /**
   * 获取以百分比形式保存的阅读进度
   */
  public int getEBookReadingPercent(String ebookid) {
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _ebook_reading_percent from ebook_progress where _user_id = ? and _ebook_id = ?",
            new String[]{Utils.getUID(KApp.getApplication()), ebookid});
    int percent = 0;
    if (cursor != null) {
      if (cursor.moveToNext()) {
        if (cursor.getColumnCount() >= 1) {
          percent = cursor.getInt(0);
        }
      }
      cursor.close();
    }
    return percent;

  }

  public int[] getEBookReadingProgress(String ebookid) {

    // Returns null when no progress row exists for the current user and book, so callers must tell
    // "never opened" apart from "all zeros".
    if (!isHasReadingProgress(ebookid)) {
      return null;
    }
    // Slots are chapter, reading position, time in seconds and listening position, in the order of
    // the select below. A row with fewer than four columns makes the result null.
    int[] progress = new int[4];

    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _ebook_chapter,_reading_position, _time, _listening_positon from ebook_progress where _user_id = ? and _ebook_id = ?",
            new String[]{Utils.getUID(KApp.getApplication()), ebookid});

    if (cursor != null) {
      if (cursor.moveToNext()) {
        if (cursor.getColumnCount() >= 4) {
          progress[0] = cursor.getInt(0);
          progress[1] = cursor.getInt(1);
          // _time is stored in milliseconds and is divided by 1000 so it fits an int slot as whole
          // seconds, e.g. 1700000000123 ms becomes 1700000000.
          progress[2] = new Long(cursor.getLong(2) / 1000).intValue();
          progress[3] = cursor.getInt(3);
        } else {
          progress = null;
        }
      }
      cursor.close();
    }

    return progress;
  }

  /**
   * 删除电子书籍的阅读进度
   */
  public void deleteEBookReadingProgress(String ebookid) {
    dbManageHelper.getSQLiteDatabase().execSQL("delete from ebook_progress where _user_id = ? and _ebook_id = ?",
            new String[]{Utils.getUID(KApp.getApplication()), ebookid});
  }


  //添加或更新用户播放历史
  public void addOrUpdatePlayHistory(int content_id, String content, int voaType, String subtype) {

    if (!checkHistoryExist(content_id, subtype)) {
      insertPlayHistory(content_id, content, voaType, subtype);
    }

    // Play history is kept under the empty user id with type 4. The content row is inserted once
    // per content id and subtype, then the user row is either refreshed or created with opera 1.
    if (checkUserHasHistory("", 4, content_id, subtype)) {
      updateUserPlayHistory("", content_id, subtype);
    } else {
      insertIntoUserInfo("", 4, content_id, System.currentTimeMillis(), 1, subtype);
    }
  }

  /**
   * 查询播放记录是否已存在
   */
  public boolean checkHistoryExist(int content_id, String subtype) {
    Cursor cursor = null;
    boolean result = false;
    cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(content_id) from play_history where content_id = ? and sub_type = ?", new String[]{String.valueOf(content_id), subtype});
    if (cursor.moveToFirst()) {
      result = cursor.getInt(0) > 0;
    }
    cursor.close();
    return result;
  }

  public void insertPlayHistory(int content_id, String content, int voaType, String subType) {
    dbManageHelper.getSQLiteDatabase().execSQL("insert into play_history values(?,?,?,?,?)", new String[]{null, String.valueOf(content_id), content, String.valueOf(voaType), subType});
  }

  /**
   * 插入用户信息记录
   */
  public void insertIntoUserInfo(String uid, int type, int book_id, int opera ) {
    insertIntoUserInfo(uid, type, book_id, 0, opera,"");
  }

  /**
   * 插入用户信息记录，differentTime为最后操作时间
   */
  public void insertIntoUserInfo(String uid, int type, int book_id, long differentTime, int opera,String subtype ) {

    dbManageHelper.getSQLiteDatabase().execSQL("insert into user_info values(?,?,?,?,?,?,?)", new String[]{null, uid, String.valueOf(type), String.valueOf(book_id),
            String.valueOf(differentTime), String.valueOf(opera),subtype});
  }

  /**
   * 查询用户信息表中是否已有该记录
   */
  public boolean checkUserHasHistory(String uid, int type, int book_id, String subtype) {
    Cursor cursor = null;
    boolean result = false;
    cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(content_id) from user_info where content_id = ? and user_id = ? and type = ? and sub_type = ?", new String[]{String.valueOf(book_id), uid, String.valueOf(type),subtype});
    if (cursor.moveToFirst()) {
      result = cursor.getInt(0) > 0;
    }
    cursor.close();
    return result;

  }

  /**
   * 更新播放历史的最后操作时间
   */
  public void updateUserPlayHistory(String uid, int book_id,String subtype) {
    int opera = getUserInfoOpera(uid, 4, book_id,subtype);

    // Opera 0 and 2 become 3 on touch, while a value of 1 is left as it is. A history row marked 2
    // is therefore brought back by playing it again.
    if (opera == 0 || opera == 2) {
      opera = 3;
    }

    dbManageHelper.getSQLiteDatabase().execSQL("update user_info set history_last_time = ?, opera = ? where content_id = ? and user_id = ? and type = ? and sub_type = ?",
            new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(opera), String.valueOf(book_id), String.valueOf(uid), String.valueOf(4),subtype});

  }

  /**
   * 获取用户信息记录的操作类型，不存在时返回-1
   */
  public int getUserInfoOpera(String uid, int type, int book_id,String subtype) {
    Cursor cursor = null;
    // -1 is returned when no row matches, and this never collides with the stored opera values 0
    // to 3.
    int opera = -1;
    cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select opera from user_info where user_id = ? and type = ? and content_id = ? and sub_type = ?", new String[]{uid, String.valueOf(type), String.valueOf(book_id),subtype});
    if (cursor.moveToFirst()) {
      opera = cursor.getInt(0);
    }
    cursor.close();
    return opera;
  }

  /**
   * The order matters here. Rows with opera 1 are deleted outright, the remaining rows are marked
   * opera 2, and then play_history keeps only content still referenced by a type-4 user_info row.
   * Marked rows still count as references, so their content survives.
   */
  public void clearAllUserPlayHistory() {
    //删除没有同步过的记录
    dbManageHelper.getSQLiteDatabase().execSQL("delete from user_info where user_id = ? and type = ? and opera = ?", new String[]{"", String.valueOf(4), String.valueOf(1)});
    //将其余记录标记为删除
    dbManageHelper.getSQLiteDatabase().execSQL("update user_info set opera = ? where user_id = ? and type = ?", new String[]{String.valueOf(2), "", String.valueOf(4)});
    //删除不再被用户信息引用的播放内容
    dbManageHelper.getSQLiteDatabase().execSQL("delete from play_history where content_id not in (select content_id from user_info where type = ?)", new String[]{String.valueOf(4)});
  }

  public List<VoaPlayHistoryBean> getAllPlayHistory() {
    List<VoaPlayHistoryBean> list = new ArrayList<VoaPlayHistoryBean>();
    // The ids are collected first in history_last_time order, newest first, so the result list
    // follows play recency rather than play_history order.
    Cursor playHistoryIdCursor = dbManageHelper.getSQLiteDatabase().rawQuery("select content_id from user_info where user_id = ? and opera <> ? and type = ? order by history_last_time desc", new String[]{"", String.valueOf(2), String.valueOf(4)});
    List<Integer> contentList = new ArrayList<Integer>();
    while (playHistoryIdCursor.moveToNext()) {
      contentList.add(playHistoryIdCursor.getInt(playHistoryIdCursor.getColumnIndex("content_id")));
    }
    playHistoryIdCursor.close();

    // One query runs per id. An id present in several subtypes yields one bean for each matching
    // play_history row.
    for (Integer id : contentList) {
      Cursor contentCursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sub_type, content_id, content, voa_type from play_history where content_id = ?", new String[]{String.valueOf(id)});
      while (contentCursor.moveToNext()) {
        VoaPlayHistoryBean bean = new VoaPlayHistoryBean();
        bean.content_id = contentCursor.getInt(contentCursor.getColumnIndex("content_id"));
        bean.content = contentCursor.getString(contentCursor.getColumnIndex("content"));
        bean.voaType = contentCursor.getInt(contentCursor.getColumnIndex("voa_type"));
        bean.subType = contentCursor.getString(contentCursor.getColumnIndex("sub_type"));
        list.add(bean);
      }
      contentCursor.close();
    }
    return list;
  }


  /**
   * 插入已购买课程信息
   */
  public void insertMyCourse(CourseBean courseBean) {
    try {
      // "insert or ignore" leaves an existing row untouched, so updates must go through
      // insertOrUpdateMyCourse. The expiry time is stored encrypted with the same key that
      // getMyCourse uses to decrypt it.
      dbManageHelper.getSQLiteDatabase().execSQL("insert or ignore into my_course values(?,?,?,?,?,?,?,?,?,?)", new String[]{null, Utils.getUID(), String.valueOf(courseBean.courseId), courseBean.courseTitle, courseBean.orgName, String.valueOf(courseBean.catId),
              courseBean.listImage, String.valueOf(courseBean.buyTime), BaseUtils.enEncrypt(String.valueOf(courseBean.expireTime), Crypto.getKeyOfVersion834()), courseBean.videoString});
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * 插入或更新课程记录
   */
  public void insertOrUpdateMyCourse(CourseBean courseBean) {
    if (checkCourseExist(String.valueOf(courseBean.courseId))) {
      try {
        ContentValues values = new ContentValues();

        values.put("_course_title", courseBean.courseTitle);
        values.put("_org_name", courseBean.orgName);

        values.put("_cat_id", String.valueOf(courseBean.catId));

        values.put("_list_image", courseBean.listImage);
        // These column names carry a trailing space as they stand. Any change to the key strings
        // must keep them matching the table columns.
        values.put("_buy_time ", String.valueOf(courseBean.buyTime));
        values.put("_expire_time ", BaseUtils.enEncrypt(String.valueOf(courseBean.expireTime), Crypto.getKeyOfVersion834()));
        values.put("_video_list ", courseBean.videoString);

        dbManageHelper.getSQLiteDatabase().update("my_course", values,
                "_uid=? and _course_id=?",
                new String[]{Utils.getUID(), String.valueOf(courseBean.courseId)});
      } catch (Exception e) {
        e.printStackTrace();
        Log.e("DBManager", "Update data err", e);
      }
    } else {
      insertMyCourse(courseBean);
    }

  }

  public List<CourseVideoBean> getCourseVideoList(String courseId) {
    ArrayList<CourseVideoBean> list = new ArrayList<CourseVideoBean>();
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _video_list from my_course where _uid = ? and _course_id = ?", new String[]{Utils.getUID(), courseId});
    if (cursor.moveToFirst()) {
      String videoListStr = cursor.getString(0);
      // An empty or null video list leaves the returned list empty instead of being parsed.
      if (!TextUtils.isEmpty(videoListStr))
        Utils.parseVideoBean(list, videoListStr);
    }
    cursor.close();
    return list;
  }

  /**
   * 检查课程是否存在
   */
  public boolean checkCourseExist(String courseId) {
    boolean result = false;
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(_course_id) from my_course where _uid = ? and _course_id = ?", new String[]{Utils.getUID(), courseId});
    if (cursor.moveToFirst()) {
      result = cursor.getInt(0) > 0;
    }
    cursor.close();
    return result;
  }


  /**
   * 删除课程记录
   */
  public void deleteCourseInfo(String courseId) {
    dbManageHelper.getSQLiteDatabase().execSQL("delete from my_course where _course_id = ? and _uid = ?", new String[]{courseId, Utils.getUID()});
  }

  /**
   * 删除所有课程记录
   */
  public void deleteAllCourseInfo() {
    dbManageHelper.getSQLiteDatabase().execSQL("delete from my_course where _uid = ?", new String[]{Utils.getUID()});
  }

  /**
   * 查询已购买课程
   */
  public List<CourseBean> getMyCourse() {
    List<CourseBean> list = new ArrayList<CourseBean>();
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select "
            + "_uid, _course_id, _course_title, "
            + "_org_name, _cat_id, _list_image, "
            + "_buy_time, _expire_time, _video_list"
            + " from my_course where _uid = ?", new String[]{Utils.getUID()});

    while (cursor.moveToNext()) {
      CourseBean courseBean = new CourseBean();
      courseBean.courseId = cursor.getInt(cursor.getColumnIndex("_course_id"));
      courseBean.courseTitle = cursor.getString(cursor.getColumnIndex("_course_title"));
      courseBean.orgName = cursor.getString(cursor.getColumnIndex("_org_name"));
      courseBean.catId = cursor.getInt(cursor.getColumnIndex("_cat_id"));
      courseBean.listImage = cursor.getString(cursor.getColumnIndex("_list_image"));
      courseBean.buyTime = cursor.getLong(cursor.getColumnIndex("_buy_time"));
      try {
        // A value that fails to decrypt or parse is only logged, and expireTime keeps its default
        // on the bean.
        courseBean.expireTime = Long.parseLong(BaseUtils.desEncrypt(cursor.getString(cursor.getColumnIndex("_expire_time")), Crypto.getKeyOfVersion834()));
      } catch (Exception e) {
        e.printStackTrace();
      }
      courseBean.videoString = cursor.getString(cursor.getColumnIndex("_video_list"));
      list.add(courseBean);
    }
    cursor.close();
    return list;
  }

  public void saveSearchData(int type, String searchKey) {
    // The last value marks the source of the search: 0 for offline here and 1 for net in
    // saveNetSearchData. getSearchDataAllTime reads only the 0 rows.
    dbManageHelper.getSQLiteDatabase().execSQL("insert into offline_search_count values(?,?,?,?,?,?)", new String[]{null, Utils.getUID(), String.valueOf(type), String.valueOf(Utils.getTimestampOnlyDay()), searchKey, String.valueOf(0)});
  }

  public void saveNetSearchData(int type, String searchKey) {
    dbManageHelper.getSQLiteDatabase().execSQL("insert into offline_search_count values(?,?,?,?,?,?)", new String[]{null, Utils.getUID(), String.valueOf(type), String.valueOf(Utils.getTimestampOnlyDay()), searchKey, String.valueOf(1)});
  }

  public List<Long> getSearchDataAllTime(int type) {

    // Each search is a separate row with a day-level timestamp, so the list holds one entry per
    // offline search and repeats days.
    Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time from offline_search_count where _uid = ? and _type = ? and _net_type = 0", new String[]{String.valueOf(Utils.getUID()), String.valueOf(type)});
    List<Long> list = new ArrayList<>();
    while (cursor.moveToNext()) {
      list.add(cursor.getLong(0));
    }
    cursor.close();
    return list;
  }

}
