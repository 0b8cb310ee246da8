/*
 * Defines the schema of the app's local SQLite database "powerword.db" and migrates older copies
 * of it. SQLiteOpenHelper calls onCreate when the file does not exist, building all tables
 * directly, and calls onUpgrade when the stored version is lower, passing the old number.
 * onUpgrade is a run of `oldVersion <= N` branches checked top to bottom, so a file at version N
 * gets every branch from N upward, in order; several branches copy or rewrite rows rather than
 * only changing tables. The constructor opens the database for writing at once, so creation or
 * migration happens while the helper is being built, and the context field must already be set.
 */
package com.velberia.ciba.base.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.database.bean.VoalistItembean;
import com.velberia.ciba.base.database.consts.ReciteWordEntryConst;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;

import java.util.ArrayList;

/**
 * Opening goes through SQLiteOpenHelper: it compares the version stored in the file with
 * DB_VERSION and calls onCreate or onUpgrade inside its own transaction before handing out the
 * database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

  private static final String DB_NAME = "powerword.db";
  /**
   * Written to the file after onCreate or onUpgrade succeeds. The last onUpgrade branch tests
   * oldVersion <= 55, so a file at 55 runs only that branch and ends at 56; raising this number
   * needs a new branch plus the same change in onCreate. A stored version above this one goes to
   * onDowngrade, which SQLiteOpenHelper rejects by default with an exception.
   */
  private static final int DB_VERSION = 56;

  private static final String VOA = "VOA资讯";
  /**
   * BILINGUAL_NEWS and DALIY_SENTENCE are compared with equals against favorite.gname during the
   * migration from version 8 or lower; matching rows are copied to blfav or dailyfav, and rows of
   * other groups are not copied.
   */
  private static final String BILINGUAL_NEWS = "双语资讯";
  private static final String DALIY_SENTENCE = "每日一句";

  /**
   * Kept for onUpgrade, which passes it to BaseUtils.isLogin and SharedPreferencesHelper; user ids
   * there are read through ApplicationDelegate's context instead.
   */
  private Context context;

  public DatabaseHelper(Context context) {
    // A null factory makes SQLite use its default cursor factory.
    super(context, DB_NAME, null, DB_VERSION);
    // Assigned before the next call because getWritableDatabase may run onUpgrade right away, and
    // onUpgrade reads this field; in the other order those calls would receive null.
    this.context = context;
    // Opening here forces any pending create or upgrade to finish inside the constructor.
    // Write-ahead logging lets reads on other connections go on while a write is in progress.
    getWritableDatabase().enableWriteAheadLogging();
  }

  /**
   * Runs only on a device without the database file, and onUpgrade is not called then, so every
   * table and column that the upgrade branches add must also be produced here. Statements run in
   * order, and the ALTER TABLE lines on newword_book, recite_word_book and recite_word_list depend
   * on those tables having been created above them.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {

    // _word is the primary key, so history holds one row per word; inserting a word already
    // present fails unless the caller replaces it. _search_type defaults to 1, the same default
    // the version-55 branch gives old rows.
    db.execSQL("create table search_history(_time long, _word text PRIMARY KEY, _meaning "
      + "text, _symbol text, _search_times int, _search_type int default 1)");
    // The composite key (_word, _book_id) allows a word once per word book, so the same word saved
    // to two books gives two rows.
    db.execSQL("create table new_word(_time long, _word text, _meaning text, _symbol "
      + "text, _opera int, _wordid int, _book_id int, last_time long default 0,"
      + " is_last_word int default 0, is_remember int default 0, uid text default '', is_easy int default 0, _first_category text default '', primary key(_word, _book_id))");
    db.execSQL("create table ebook_newword(_time long, _word text, _meaning text, _symbol "
      + "text, _opera int, _wordid INTEGER, _user_id int, _ebook_id int, _is_import_wordbook int default 0)");

    // favorite is created only here; no upgrade branch creates it, but the migration from version
    // 8 or lower reads its url, title, _time and gname.
    db.execSQL("create table favorite(url text PRIMARY KEY , title text,gname text, _time long)");
    // _book_id is AUTOINCREMENT, so ids of deleted books are not handed out again. The three
    // last_view_word_by_* columns have no declared type and accept any value.
    db.execSQL("create table newword_book(_book_id INTEGER PRIMARY KEY autoincrement, _book_name text, _opera INTEGER, _time long, _color_position INTEGER default -1, last_view_word text, last_view_word_by_date, last_view_word_by_word, last_view_word_by_random, uid text default '', order_mode int default -1)");

    //VOA资讯
    db.execSQL("create table voafav(_id INTEGER PRIMARY KEY ,voaid text,url text, title text,content"
      + " text,mp3url text,lrcurl text,_time long)");
    db.execSQL("create table voalike(_id INTEGER PRIMARY KEY ,voaid text ,_time long)");
    //双语资讯
    db.execSQL("create table blfav(_id INTEGER PRIMARY KEY ,blid text,title text,content text,imgurl"
      + " text ,_time long,_bl_bbc_type int, _bl_bbc_url text)");
    db.execSQL("create table bllike(_id INTEGER PRIMARY KEY ,blid text ,_time long)");
    //每日一句
    db.execSQL("create table dailyfav(_id INTEGER PRIMARY KEY ,dailyid text,imageurl text, note "
      + "text,content text,ttsurl text, hotsen text ,strtime text,_time long ,_mode INTEGER)");
    db.execSQL("create table dailylike(_id INTEGER PRIMARY KEY ,dailyid text ,_time long)");
    //跳转资讯
    db.execSQL("create table messagedata(_id INTEGER PRIMARY KEY "
        + ",id text,content text, title text,link text,img text, starttime "
        + "text,isread text,time text,endtime text)");
    //错误消息上报
    db.execSQL("create table errormessage(_id INTEGER PRIMARY KEY "
        + ",time text,errorcontent text)");
    //意见反馈
    db.execSQL("create table feedbackciba( id INTEGER PRIMARY KEY,content "
        + "text,dateline text,role text,status INTEGER,word text,gid text default '1')");

    // UNIQUE(name) keeps one content row per name; a second plain insert with the same name fails
    // with a constraint error.
    db.execSQL("create table feedbackconfig( name text,content text,UNIQUE(name))");

    // 听力收藏
    db.execSQL("create table listeningfav(_id INTEGER PRIMARY KEY "
        + ",listeningid text, title text,content text,mp3url text,lrcurl text, catid integer,_time long)");
    db.execSQL("create table push_msg(_id INTEGER PRIMARY KEY autoincrement, _title "
      + "text,_desc text, _value text, _iread INTEGER,_time long)");

    // ALTER TABLE can only append, so these columns come after order_mode in newword_book; each
    // default fills in whenever an insert leaves the column out.
    db.execSQL("alter table newword_book add _top long default 0");
    db.execSQL("alter table newword_book add add_top long default 0");
    db.execSQL("alter table newword_book add last_review long default 0");
    db.execSQL("alter table newword_book add is_system int default 0");
    db.execSQL("alter table newword_book add is_finish int default 0");
    db.execSQL("alter table newword_book add percent int default 0");
    db.execSQL("alter table newword_book add total_day int default 0");
    db.execSQL("alter table newword_book add bg_url text default ''");
    db.execSQL("alter table newword_book add word_count int default 0");
    db.execSQL("alter table newword_book add down_url text default ''");
    db.execSQL("alter table newword_book add recite_total_number int default 0");
    //相当于是创建索引, 以加快查询
    db.execSQL("create index index_newword_word on new_word(_word COLLATE NOCASE)");

    // The key (word, uid) keeps one row per word and uid pair; uid defaults to empty text.
    db.execSQL("create table ebbinghaus(word text, times int default 0, this_time long default 0, next_time long default 0, opera int default 0, uid text default '', primary key(word, uid))");
    db.execSQL("alter table newword_book add _order_index long default -1");
    db.execSQL("alter table newword_book add _new_type int default 0");

    db.execSQL("create table ebook_progress(_time long, _user_id text, _ebook_id text, _ebook_chapter int, _reading_position int, _listening_positon int, _ebook_reading_percent int)");

    // _id is a long primary key supplied by the caller, not generated; the two _day_* text columns
    // start as the two-character text '{}'.
    db.execSQL("create table admob(_time long, _id long PRIMARY KEY, _start_time long, _end_time long, _duration int, _img_md5 text, _frequency int, _show_count integer, _adurl text, _version int, _img_url text, _img_path text, _skip int, _skip_re_show int, _day_show_count text default '{}', _day_skip_count text default '{}')");
    // On upgraded files this table is filled by the version-19 migration from listeningfav, with
    // _content holding a serialized item.
    db.execSQL("create table listening_fav(_id integer primary key, _content_id int, _type text, _time long, _content text)");
    db.execSQL("create table user_info(id integer primary key, user_id text, type int, content_id int, history_last_time long, opera int, sub_type text)");
    db.execSQL("create table play_history(id integer primary key, content_id int, content text, voa_type int, sub_type text)");
    db.execSQL("create table click_state(_id INTEGER PRIMARY KEY, content_id text)");
    db.execSQL("create table my_course(_id INTEGER PRIMARY KEY, _uid text, _course_id int, _course_title text, _org_name text, _cat_id int, _list_image text, _buy_time long, _expire_time text, _video_list text)");
    db.execSQL("create table offline_search_count(_id INTEGER PRIMARY KEY, _uid text, _type int, _time long, _word text, _net_type int default 0)");
    db.execSQL("create table exam_data(_id INTEGER PRIMARY KEY, exam_id int, title text, exam_date text, " +
        "exam_series int, picture_url text, down_url text, answer_url text, voice_url text, content text, answer text, " +
        "buy_type int, pay_type int, price text, exam_time text, show_flag int, download_time long, download_uid text, " +
        "writing_picture_url text, local_writing_pic_path text, local_voice_path text, total_score int)");
    db.execSQL("create table exam_record(_id INTEGER PRIMARY KEY, exam_id int, exam_qid int, exam_q_type int, " +
        "exam_update_time long, right_answer text, user_answer text, result int, uid text, totalq int)");
    db.execSQL("create table exam_pay(_id INTEGER PRIMARY KEY, exam_id int, uid text, pay_time long, price text)");
    db.execSQL("create table exam_score(_id INTEGER PRIMARY KEY, exam_id text,exam_score text)");
    db.execSQL("create table course_video_watch_info(_time long, _course_id text, _video_id text, _watching_time int)");
    db.execSQL("create table recent_watching_data(time long, id text, subid text, type text, name text, namech text, " +
        "totalchapter int, chapter text, anchor text, url text, imageurl text,location int, uid text, rate int, " +
        "finished int, uploaded int, is_new int,orgName text,teacherName text,direction text,couresTeacherImage text,videoNum int," +
        "voiceNum int,liveNum int,peopleNum int,liveTime int,courseSize int,liveStartTime int)");
    // Same key and core columns as new_word, but without _first_category and without a NOCASE
    // index.
    db.execSQL("create table new_word_random(_time long, _word text, _meaning text, _symbol "
        + "text, _opera int, _wordid int, _book_id int, last_time long default 0,"
        + " is_last_word int default 0, is_remember int default 0, uid text default '', is_easy int default 0, primary key(_word, _book_id))");
    // One client_version row per uid, starting at 0.
    db.execSQL("create table sync_version(uid text primary key, client_version int default 0)");

    db.execSQL("create table lock_word_card(_id INTEGER PRIMARY KEY,word text,word_image text,is_look int,has_pic " +
        "int ,down_state int,mean text,symbol text,book_id int)");
    db.execSQL("create table lock_normal_card(_id INTEGER PRIMARY KEY, id int,card_json text,card_image text,request_time long,is_look int)");
    db.execSQL("create table lock_add_card(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
        "end_time long,open_time long,show_time long,add_id int,look_time long,version int,current_position int,shift_time long)");
    db.execSQL("create table strong_add_card(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
        "end_time long,open_time long,show_time long,add_id int,request_time long,look_time long,current_position int,version int,shift_time long)");
    db.execSQL("create table lock_add_app(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
        "end_time long,open_time long,show_time long,add_id int,app_type int,version int)");
    db.execSQL("create table grammar_book(_id INTEGER PRIMARY KEY, book_id int, section_number int, position int, " +
        "progress int, uid text, update_time long, create_time long, total_question int, finished int, " +
        "finish_time long, remark text, arg int)");
    db.execSQL("create table grammar_book_answer(_id INTEGER PRIMARY KEY, book_id int, section_number int, qid text, " +
        "qtype int, user_answer text, right_answer text, answer_time long, uid text, mode int, remark text, arg int)");
    db.execSQL("create table listen_cache_history(_id integer primary key, content_id int, content text, sub_type text, _time long)");
    db.execSQL("create table my_course_package(_id integer primary key, course_id int, title text, video_count int, _uid text, " +
        "_time long)");
    // Keeps one _star value per (_spe_id, _section_id) pair.
    db.execSQL("create table spe_record(_spe_id int, _section_id int, _star int, primary key(_spe_id, _section_id))");
    db.execSQL("create table my_course_plan(_id integer primary key, course_id int, title text, percentage text, " +
        "plan_days text, done_person_count text, done_person text, study_days text, uid text,  _time long)");
    //新版锁屏word_csrd
    db.execSQL("create table new_lock_word_card(_id INTEGER PRIMARY KEY,level int,card_id int,picture_url text," +
            "json_string text,is_look int,version int)");
    db.execSQL("create table new_lock_ad_card(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
            "end_time long,open_time long,show_time long,add_id int,look_time long,version int,current_position int,shift_time long)");
    db.execSQL("create table new_lock_operation_card(_id INTEGER PRIMARY KEY,card_id int,picture_url text," +
            "json_string text,is_look int,start_time long,end_time long,type int)");
    db.execSQL("create table new_lock_view_word(_id INTEGER PRIMARY KEY,_word text, _time long, _year int, _month int, _day int, _meaning text)");
    db.execSQL("create table new_lock_view_word_stat(_id INTEGER PRIMARY KEY,_count text, _time long, _year int, _month int, _day int)");
    db.execSQL("create table new_lock_view_card(_id INTEGER PRIMARY KEY,_count text, _time long, _year int, _month int, _day int)");

    db.execSQL("create table translate_history(_id INTEGER PRIMARY KEY,sessionId text,sourceText text,resultText text,resultAudioPath text," +
            "resultLagType int,sourceLagType int,type int,isTranslate int,paraphrase text)");
    db.execSQL("create table lock_card_purchase(_id INTEGER PRIMARY KEY,userId text,cardId text)");

    // IF NOT EXISTS makes the statement pass if the table is already there; the version-45 branch
    // uses the same text.
    db.execSQL("CREATE TABLE IF NOT EXISTS recite_word_book " +
      "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "bookName TEXT DEFAULT '',  " +
      "bookId INTEGER DEFAULT 0,    " +
      "state INTEGER DEFAULT 0,  " +
      "type INTEGER DEFAULT 0,  " +
      "wordCount INTEGER DEFAULT 0,   " +
      "maxLearningCount INTEGER DEFAULT 0,   " +
      "expectedCycle INTEGER DEFAULT 0,   " +
      "insistDays INTEGER DEFAULT 0,  " +
      "everydayLearningCount INTEGER DEFAULT 0, " +
      "isComplete INTEGER DEFAULT 0,  " +
      "bg_url TEXT DEFAULT '' ,  " +
      "latestTimeClockIn INTEGER DEFAULT 0, " +
      "clockInNum INTEGER DEFAULT 0, " +
      "everydayNewWordCount INTEGER DEFAULT 0, " +
      "everydayReviewWordCount INTEGER DEFAULT 0, " +
      "category_name TEXT DEFAULT '' , " +
      "category_id INTEGER DEFAULT 0, " +
      "joinCount INTEGER DEFAULT 0, " +
      "source TEXT DEFAULT '' , " +
      "latestDate INTEGER DEFAULT 0 " +
      ")");
    //背单词单词列表
    db.execSQL("CREATE TABLE IF NOT EXISTS recite_word_list ( " +
      "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
      "word TEXT DEFAULT '',  " +
      "state INTEGER DEFAULT 0,  " +
      "symbol_us TEXT DEFAULT '',  " +
      "symbol_uk TEXT DEFAULT '',  " +
      "paraphrase TEXT DEFAULT '',  " +
      "mp3_url TEXT DEFAULT '',  " +
      "exam_correct INTEGER DEFAULT 0,  " +
      "recite_count INTEGER DEFAULT 0,  " +
      "latestDate INTEGER DEFAULT 0,    " +
      "bookName TEXT DEFAULT '',   " +
      "bookId INTEGER DEFAULT 0" +
      ")");
    // SQLite takes the unquoted none as the text 'none', so rows inserted without a uid hold
    // 'none', the value the version-51 migration searches for.
    db.execSQL("ALTER TABLE recite_word_book ADD uid TEXT DEFAULT none");
    db.execSQL("ALTER TABLE recite_word_list ADD uid TEXT DEFAULT none");
    // dirty starts at 0 for every new row; the version-51 migration sets it to 1 on selected rows.
    db.execSQL("ALTER TABLE recite_word_book ADD dirty INTEGER DEFAULT 0 ");
    db.execSQL("ALTER TABLE recite_word_list ADD dirty INTEGER DEFAULT 0 ");
    db.execSQL("ALTER TABLE recite_word_book ADD downloadUrl TEXT ");
    db.execSQL("ALTER TABLE recite_word_book ADD lastResetTime INTEGER DEFAULT 0 ");

    // One sn and sync_time per uid, both starting at 0.
    db.execSQL("create table if not exists recite_sync ( uid text primary key, sn int default 0, sync_time integer default 0  ) ");
    db.execSQL("ALTER TABLE recite_word_list ADD browsing_time INTEGER DEFAULT 0 ");
    //课程浏览记录
    db.execSQL("create table course_view_history(_id INTEGER PRIMARY KEY,_user_id text,_course_id text, " +
            "_course_title text, _image text, _teacher text, _video_total_num int, _time long,_orgname text,_direction text,_course_number_and_class text)");
    //听力打包下载记录
    db.execSQL("create table listening_downloaded(_path text PRIMARY KEY, _json text, _time long)");

    db.execSQL("create table version_ten_static(_id INTEGER PRIMARY KEY,type text, id text , progress int,identity int default 0)");

    db.execSQL("create table browsing_history(_id INTEGER PRIMARY KEY,type int, id int , json text,_time long)");
    // Same statement as the version-48 branch; search_time defaults to 0 and searchCourseMessage
    // to empty text.
    db.execSQL("CREATE TABLE IF NOT EXISTS searchCourseHistoryTable " +
            "(_id INTEGER PRIMARY KEY AUTOINCREMENT, search_time INTEGER " +
            "DEFAULT 0, searchCourseMessage TEXT DEFAULT '')");

    db.execSQL("create table tick_word_search_history(_id integer primary key,key_word text,time long)");

    db.execSQL("create table course_downloading(_id integer primary key, course_id text, chapter_id text," +
            " video_url text, video_title text, course_title text, teacher_name text, status int," +
            " progress int, uid text, time long)");
    db.execSQL("create table course_download_finish(_id integer primary key, course_id text, chapter_id text, " +
        "uid text, time long)");
    db.execSQL("create table course_download_content(_id integer primary key, course_id text, " +
        "remark text, time long)");
  }

  /**
   * Receives the file's stored version as oldVersion. The branches have no else between them, so
   * an upgrade from 52 runs the 52, 53, 54 and 55 branches in turn, and one from 1 runs every
   * branch. newVersion is not read; the file reaches DB_VERSION because the last branch covers 55.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // This one ContentValues is shared by several inserts. Each put replaces the earlier value for
    // the same key, and it is cleared before and after the newword_book insert, so no insert
    // carries the columns of another table.
    ContentValues values = new ContentValues();
    // Only a version-1 file gets these two config rows; every later test uses <=.
    if (oldVersion == 1) {

      values.put("config_name", "CONFIG_FIRST");
      values.put("config_value", "1");
      db.insert("config", null, values);

      values.put("config_name", "CONFIG_SHOW_HELP");
      values.put("config_value", "1");
      db.insert("config", null, values);
    }
    // Both browsing modes start as ORDER_MODE for files at version 2 or older.
    if (oldVersion <= 2) {
      values.put("config_name", "CONFIG_HISTORY_MODE");
      values.put("config_value", "ORDER_MODE");// ORDER_MODE 按词序列模式
      db.insert("config", null, values);

      values.put("config_name", "CONFIG_NEWWORD_MODE");
      values.put("config_value", "ORDER_MODE");// ORDER_MODE 按词序列模式
      db.insert("config", null, values);
    }
    if (oldVersion <= 3) {
      values.put("config_name", "CONFIG_USE_TTS");
      values.put("config_value", "0");
      db.insert("config", null, values);

    }
    if (oldVersion <= 4) {
      // A separate ContentValues keeps the update values apart from the shared insert values. This
      // first update sets CONFIG_SHOW_HELP back to 1 whatever it held.
      ContentValues setValues = new ContentValues();
      setValues.put("config_value", "1");
      String where = "config_name = ?";
      String[] whereValue = {"CONFIG_SHOW_HELP"};
      db.update("config", setValues, where, whereValue);

      setValues = new ContentValues();
      setValues.put("config_value", "CONFIG_SETTING_AUTO_CONNECTION");
      where = "config_name = ?";
      whereValue = new String[]{String.valueOf(2)};
      db.update("config", setValues, where, whereValue);

    }
    if (oldVersion <= 5) {
      // Existing words take _book_id 0 from the default, which is the id of the default book
      // inserted below, so they all land in that book.
      db.execSQL("alter table new_word add _book_id int default 0");
      // newword_book starts with four columns here; later branches append the rest with ALTER
      // TABLE.
      db.execSQL("create table newword_book(_book_id INTEGER PRIMARY KEY autoincrement, "
        + "_book_name text, _opera INTEGER, _time long)");

      values.clear();
      // The id is set to 0 explicitly because AUTOINCREMENT on an empty table would start at 1,
      // and 0 is what new_word's _book_id default points to.
      values.put("_book_id", 0);
      values.put("_book_name", "默认生词本");
      values.put("_opera", 1);
      values.put("_time", System.currentTimeMillis());
      db.insert("newword_book", null, values);
      values.clear();

      // These rows record the default book's name and its id 0, so configuration and the
      // newword_book row agree.
      values.put("config_name", "CONFIG_DEFAULT_NEWWORD_BOOK");
      values.put("config_value", "默认生词本");
      db.insert("config", null, values);
      values.put("config_name", "CONFIG_DEFAULT_NEWWORD_ID");
      values.put("config_value", "0");
      db.insert("config", null, values);

      values.put("config_name", "CONFIG_DEFAULT_NEWWORD_PAGE");
      values.put("config_value", "1");
      db.insert("config", null, values);
    }
    // Files at version 6 or older get push_msg here; onCreate builds the same table.
    if (oldVersion <= 6) {
      db.execSQL("create table push_msg(_id INTEGER PRIMARY KEY autoincrement, _title "
        + "text,_desc text, _value text, _iread INTEGER,_time long)");
    }
    // There is no 7 branch, so a version-7 file starts here and gets the same work as a version-8
    // file.
    if (oldVersion <= 8) {
      db.execSQL("create table voafav(_id INTEGER PRIMARY KEY ,voaid "
        + "text,url text, title text,content text,mp3url text,lrcurl text ,_time long)");
      db.execSQL("create table voalike(_id INTEGER PRIMARY KEY ,voaid "
        + "text ,_time long)");
      db.execSQL("create table blfav(_id INTEGER PRIMARY KEY ,blid "
        + "text,title text,content text,imgurl text ,_time long)");
      db.execSQL("create table bllike(_id INTEGER PRIMARY KEY ,blid "
        + "text ,_time long)");
      db.execSQL("create table dailyfav(_id INTEGER PRIMARY KEY ,dailyid "
        + "text,imageurl text, note text,content text,ttsurl text, hotsen "
        + "text,strtime text ,_time long)");
      db.execSQL("create table dailylike(_id INTEGER PRIMARY KEY ,dailyid "
        + "text ,_time long)");
      db.execSQL("create table messagedata(_id INTEGER PRIMARY KEY ,id "
        + "text,content text, title text,link text,img text, starttime " + "text,isread text,time text)");

      db.execSQL("alter table search_history add _search_times int default 0");
      db.execSQL("create table feedbackciba( id INTEGER PRIMARY KEY,content "
        + "text,dateline text,role text,status INTEGER,word text)");
      db.execSQL("create table feedbackconfig( name text,content text,UNIQUE(name))");
      // Moves favorites into the per-type tables by group: DALIY_SENTENCE rows go to dailyfav,
      // BILINGUAL_NEWS rows to blfav, and rows of any other group are skipped. favorite itself is
      // not changed.
      Cursor c = db.rawQuery("select url,title,_time,gname from favorite", null);
      // Migrated daily sentences get dailyid -1, -2, -3, ... in cursor order; i drops only after
      // the insert call, so a row that fails to parse does not use up an id.
      int i = -1;
      while (c.moveToNext()) {
        String url = c.getString(0);
        String title = c.getString(1);
        long time = c.getLong(2);
        String gname = c.getString(3);
        if (DALIY_SENTENCE.equals(gname)) {
          try {
            // The url holds pipe-separated parts read as strtime, content, note, hotsen, imageurl,
            // ttsurl. A url with fewer than six parts throws ArrayIndexOutOfBoundsException and a
            // null url throws on trim; the catch prints either and moves to the next row.
            String[] dailyinfo = url.trim().split("\\|");
            String strtime = dailyinfo[0];
            String content = dailyinfo[1];
            String note = dailyinfo[2];
            String hotsen = dailyinfo[3];
            String imageurl = dailyinfo[4];
            String ttsurl = dailyinfo[5];
            ContentValues insertValues = new ContentValues();
            insertValues.put("dailyid", i);
            insertValues.put("imageurl", imageurl);
            insertValues.put("note", note);
            insertValues.put("content", content);
            insertValues.put("ttsurl", ttsurl);
            insertValues.put("hotsen", hotsen);
            insertValues.put("strtime", strtime);
            insertValues.put("_time", time);
            db.insert("dailyfav", null, insertValues);
            i--;
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if (BILINGUAL_NEWS.equals(gname)) {
          ContentValues insertValues = new ContentValues();
          // blid is cut from the url only when both markers exist and cid= comes first: the start
          // moves past the four characters of cid= and the end stops one character before k=. For
          // a?cid=123&k=9, cidstart 2 becomes 6, kstart 10 becomes 9, and substring(6, 9) is 123.
          // Without a match the row is inserted with no blid.
          int cidstart = url.indexOf("cid=");
          int kstart = url.indexOf("k=");
          if (cidstart != -1 && kstart != -1 && cidstart < kstart) {
            cidstart += 4;
            kstart--;
            insertValues.put("blid", url.substring(cidstart, kstart));
          }
          // title gets a fixed prefix joined by '|', content keeps the plain title, and imgurl
          // stores the whole old url.
          insertValues.put("title", "悦读|" + title);
          insertValues.put("content", title);
          insertValues.put("imgurl", url);
          insertValues.put("_time", time);
          db.insert("blfav", null, insertValues);
        }
      }
      c.close();
    }
    if (oldVersion <= 9) {
      db.execSQL("create table errormessage(_id INTEGER PRIMARY KEY "
          + ",time text,errorcontent text)");
    }
    if (oldVersion <= 10) {
      db.execSQL("alter table messagedata add endtime text ");
    }
    if (oldVersion <= 11) {
      // Existing books get -1 from the default; the loop below overwrites it for the books it
      // matches.
      db.execSQL("alter table newword_book add _color_position INTEGER default -1");
      // The ORDER BY is appended to the selection text, which query places after WHERE, so books
      // with _opera other than 2 come in descending _book_id order.
      String selection = "_opera <> ? order by _book_id desc";
      String[] selectionArgs = new String[]{String.valueOf(2)};
      Cursor c = db.query("newword_book", new String[]{"_book_id", "_book_name", "_opera", "_time",
          "_color_position"}, selection, selectionArgs, null, null, null);
      int count = 0;
      while (c.moveToNext()) {
        int id = c.getInt(0);
        String name = c.getString(1);
        if (!name.equals("我的生词本")) {
          ContentValues cv = new ContentValues();
          // Matched books get colors from a counter that cycles 1, 2, 3, 4, 5, 0: the first gets
          // 1, the sixth 0, the seventh 1 again. A book with the excluded name keeps -1 and does
          // not advance the counter.
          cv.put("_color_position", (++count) % 6);
          String where = "_book_id = ?";
          String[] whereValue = {String.valueOf(id)};
          db.update("newword_book", cv, where, whereValue);
        }
      }
      c.close();
    }
    if (oldVersion <= 12) {
      db.execSQL("create table listeningfav(_id INTEGER PRIMARY KEY "
          + ",listeningid text, title text,content text,mp3url text,lrcurl text, catid integer,_time long)");
    }
    if (oldVersion <= 13) {
      db.execSQL("alter table dailyfav add _mode INTEGER default 1");
    }
    if (oldVersion <= 14) {
      db.execSQL("alter table new_word add last_time long default 0");
      db.execSQL("alter table new_word add is_last_word int default 0");
      db.execSQL("alter table new_word add is_remember int default 0");
      db.execSQL("alter table newword_book add _top long default 0");
      db.execSQL("alter table newword_book add add_top long default 0");
      db.execSQL("alter table newword_book add last_review long default 0");
      db.execSQL("alter table newword_book add is_system int default 0");
      db.execSQL("alter table newword_book add is_finish int default 0");
      db.execSQL("alter table newword_book add percent int default 0");
      // pk_word exists only until the next branch: the version-15 branch drops new_word, which
      // drops its indexes, and recreates only index_newword_word.
      db.execSQL("create index pk_word on new_word(_word,_book_id)");
      db.execSQL("create index index_newword_word on new_word(_word COLLATE NOCASE)");
      // word alone is the key here; the version-29 branch rebuilds the table with (word, uid).
      db.execSQL("create table ebbinghaus(word text primary key, times int default 0, this_time long default 0, next_time long default 0, opera int default 0)");
    }
    // new_word's key becomes (_word, _book_id), which ALTER TABLE cannot change, so the table is
    // rebuilt through a temporary copy.
    if (oldVersion <= 15) {
      //备份数据、删除原表格、重建表格并恢复数据
      Log.e("reCreate", "start!!!");
      // This transaction nests inside the one SQLiteOpenHelper opened for onUpgrade, so the table
      // swap commits or rolls back with the whole upgrade.
      db.beginTransaction();
      db.execSQL("create temporary table t1_backup(_time long, _word text, _meaning text, _symbol text, _opera int, _wordid int, _book_id int, last_time long default 0, is_last_word int default 0, is_remember int default 0, primary key(_word, _book_id))");//必须创建primary key
      // insert or ignore against the (_word, _book_id) key keeps one of any rows sharing a word
      // and book and drops the others, so copying back into the keyed new table cannot hit a
      // duplicate.
      db.execSQL("insert or ignore into t1_backup select _time, _word, _meaning, _symbol, _opera, _wordid, _book_id, last_time, is_last_word, is_remember from new_word");//相同record:数据库插入异常
      // Dropping new_word also drops index_newword_word and pk_word, which is why the NOCASE index
      // is created again after the copy.
      db.execSQL("drop table new_word");
      db.execSQL("create table new_word(_time long, _word text, _meaning text, _symbol text, _opera int, _wordid int, _book_id int, last_time long default 0, is_last_word int default 0, is_remember int default 0, primary key(_word, _book_id))");
      // The columns added in version 14 are copied too, so last_time, is_last_word and is_remember
      // keep their values.
      db.execSQL("insert into new_word (_time, _word, _meaning, _symbol, _opera, _wordId, _book_id, last_time, is_last_word, is_remember) select _time, _word, _meaning, _symbol, _opera, _wordid, _book_id, last_time, is_last_word, is_remember from t1_backup");
      db.execSQL("drop table t1_backup;");
      db.execSQL("create index index_newword_word on new_word(_word COLLATE NOCASE)");
      db.setTransactionSuccessful();
      db.endTransaction();
      Log.e("reCreate", "end!!!");
      // Runs after the transaction ends; it adds a column to a different table.
      db.execSQL("alter table newword_book add last_view_word text");
    }
    if (oldVersion <= 16) {
      db.execSQL("create table ebook_newword(_time long, _word text, _meaning text, _symbol text, _opera int, _wordid int, _user_id int, _ebook_id int)");
      db.execSQL("create table ebook_progress(_time long, _user_id text, _ebook_id text, _ebook_chapter int, _reading_position int, _listening_positon int)");
      db.execSQL("create table admob(_time long, _id long PRIMARY KEY, _start_time long, _end_time long, _duration int, _img_md5 int, _frequency int, _show_count integer, _adurl text, _version int, _img_url text, _img_path text, _skip int, _skip_re_show int)");
    }
    if (oldVersion <= 17) {
      db.execSQL("alter table admob add _day_show_count text default '{}'");
      db.execSQL("alter table admob add _day_skip_count text default '{}'");
    }
    if (oldVersion <= 18) {
      db.execSQL("alter table blfav add _bl_bbc_type int default -1");
      db.execSQL("alter table blfav add _bl_bbc_url text");
    }
    if (oldVersion <= 19) {
      db.execSQL("create table click_state(_id INTEGER PRIMARY KEY, content_id text)");
      db.execSQL("create table user_info(id integer primary key, user_id text, type int, content_id int, history_last_time long, opera int, sub_type text)");
      db.execSQL("create table play_history(id integer primary key, content_id int, content text, voa_type int, sub_type text)");
      db.execSQL("create table listening_fav(_id integer primary key, _content_id int, _type text, _time long, _content text)");
      // 迁移原先听力 听过的 和 表格是 listeningfav 中的数据
      ArrayList<VoalistItembean> mNewsArrayList = new ArrayList<>();
      Cursor c = db.rawQuery("select * from listeningfav", null);
      while (c != null && c.moveToNext()) {
        VoalistItembean voalistItembean = new VoalistItembean();
        // Columns are read by position in listeningfav's layout: 1 listeningid, 2 title, 3
        // content, 4 mp3url, 5 lrcurl, 6 catid, 7 _time.
        if (c.getColumnCount() >= 7) {
          voalistItembean.setId(c.getString(1));
          voalistItembean.setTitle(c.getString(2));
          voalistItembean.description = c.getString(3);
          voalistItembean.mediaUrl = c.getString(4);
          voalistItembean.mediaLrc = c.getString(5);
          voalistItembean.catid = c.getInt(6);
          // catid is negated before the switch: a stored 1 or 2 becomes -1 or -2 and sets typeId
          // to cet, 0 sets voa, and any other value leaves typeId as the bean already had it.
          voalistItembean.catid = -voalistItembean.catid;
          switch (voalistItembean.catid) {
            case -2:
            case -1:
              voalistItembean.typeId = "cet";
              break;
            case 0:
              voalistItembean.typeId = "voa";
              break;
            default:
              break;
          }
          voalistItembean.time = c.getInt(7);
          mNewsArrayList.add(voalistItembean);
        }
      }
      if (c != null) {
        c.close();
      }
      for (VoalistItembean voalistItembean : mNewsArrayList) {
        ContentValues values2 = new ContentValues();
        values2.put("_content_id", voalistItembean.getId());
        // _content keeps whatever VoalistItembean.toString returns, and _time widens the int read
        // from column 7 to a long.
        values2.put("_content", voalistItembean.toString());
        values2.put("_type", voalistItembean.typeId);
        values2.put("_time", Long.valueOf(voalistItembean.time));
        db.insert("listening_fav", null, values2);
      }
    }
    // Existing feedback rows get gid '1', matching onCreate's default.
    if (oldVersion <= 20) {
      db.execSQL("alter table feedbackciba add gid text default '1'");
    }

    if (oldVersion <= 21) {
      db.execSQL("create table my_course(_id INTEGER PRIMARY KEY, _uid text, _course_id int, _course_title "
          + "text, _org_name text, _cat_id int, _list_image text, _buy_time long, _expire_time "
          + "text, _video_list text)");
      // A failing ALTER is printed and skipped so the rest of the upgrade runs. From version 16 or
      // lower, ebook_progress was just created with _listening_positon, so this ALTER fails on the
      // duplicate column and the catch is what lets the upgrade continue.
      try {
        db.execSQL("alter table ebook_progress add _listening_positon int default 0");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (oldVersion <= 22) {
      db.execSQL("create table offline_search_count(_id INTEGER PRIMARY KEY, _uid text, _type int, "
          + "_time long, _word text)");
    }
    if (oldVersion <= 23) {
      db.execSQL("create table exam_data(_id INTEGER PRIMARY KEY, exam_id int, title text, exam_date text, " +
          "exam_series int, picture_url text, down_url text, answer_url text, voice_url text, content text, answer text, " +
          "buy_type int, pay_type int, price text, exam_time text, show_flag int, download_time long, download_uid text, " +
          "writing_picture_url text, local_writing_pic_path text, local_voice_path text, total_score int)");
      db.execSQL("create table exam_record(_id INTEGER PRIMARY KEY, exam_id int, exam_qid int, exam_q_type int, " +
          "exam_update_time long, right_answer text, user_answer text, result int, uid text, totalq int)");
      db.execSQL("create table exam_pay(_id INTEGER PRIMARY KEY, exam_id int, uid text, pay_time long, price text)");
      db.execSQL("create table exam_score(_id INTEGER PRIMARY KEY, exam_id text,exam_score text)");
    }
    // The three columns have no default, so existing books read null for each.
    if (oldVersion <= 24) {
      db.execSQL("alter table newword_book add last_view_word_by_date text");
      db.execSQL("alter table newword_book add last_view_word_by_word text");
      db.execSQL("alter table newword_book add last_view_word_by_random text");
    }
    if (oldVersion <= 25) {
      db.execSQL("alter table offline_search_count add _net_type int default 0");
    }
    if (oldVersion <= 26) {
      db.execSQL("create table course_video_watch_info(_time long, _course_id text, _video_id text, _watching_time int)");
    }
    if (oldVersion <= 27) {
      db.execSQL("create table recent_watching_data(time long, id text, subid text, type text, name text, namech text, " +
          "totalchapter int, chapter text, anchor text, url text, imageurl text,location int, uid text, rate int, " +
          "finished int, uploaded int, is_new int)");
    }

    if (oldVersion <= 28) {
      // Created with the older layout; the 29 and 44 branches then append uid and is_easy.
      db.execSQL("create table new_word_random(_time long, _word text, _meaning text, _symbol "
          + "text, _opera int, _wordid int, _book_id int, last_time long default 0,"
          + " is_last_word int default 0, is_remember int default 0, primary key(_word, _book_id))");
      try {
        // Same guard: if adding the column fails, the error is printed and the upgrade goes on.
        db.execSQL("alter table ebook_progress add _ebook_reading_percent int default 0");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (oldVersion <= 29) {
      // The ebbinghaus key changes from word to (word, uid), which SQLite cannot alter in place,
      // so rows pass through a temporary copy inside a transaction nested in the upgrade's own.
      db.beginTransaction();
      db.execSQL("create temporary table t1_backup(word text primary key, times int default 0, this_time long default 0, next_time long default 0, opera int default 0)");
      // Under the word key, insert or ignore keeps one row per word.
      db.execSQL("insert or ignore into t1_backup select word, times, this_time, next_time, opera from ebbinghaus");//相同record:数据库插入异常
      db.execSQL("drop table ebbinghaus");
      db.execSQL("create table ebbinghaus(word text, times int default 0, this_time long default 0, next_time long default 0, opera int default 0, uid text default '', primary key(word, uid))");
      // uid is not copied and takes the '' default; the next update then sets every migrated row
      // to the id from BaseUtils.getUID.
      db.execSQL("insert into ebbinghaus (word, times, this_time, next_time, opera) select word, times, this_time, next_time, opera from t1_backup");
      db.execSQL("drop table t1_backup;");
      db.execSQL("update ebbinghaus set uid = ?", new String[]{BaseUtils.getUID(ApplicationDelegate.getApplicationContext())});
      // newword_book, new_word and new_word_random get the same uid column and the same
      // BaseUtils.getUID value, so existing rows are tied to the id current at upgrade time.
      db.execSQL("alter table newword_book add uid text default ''");
      db.execSQL("update newword_book set uid = ?", new String[]{BaseUtils.getUID(ApplicationDelegate.getApplicationContext())});
      db.execSQL("alter table new_word add uid text default ''");
      db.execSQL("update new_word set uid = ?", new String[]{BaseUtils.getUID(ApplicationDelegate.getApplicationContext())});
      db.execSQL("alter table new_word_random add uid text default ''");
      db.execSQL("update new_word_random set uid = ?", new String[]{BaseUtils.getUID(ApplicationDelegate.getApplicationContext())});
      db.execSQL("create table sync_version(uid text primary key, client_version int default 0)");
      // A sync_version row is seeded only when BaseUtils.isLogin is true, carrying the stored
      // clientVersion preference, or 0 when that preference is absent.
      if (BaseUtils.isLogin(context)) {
        db.execSQL("insert into sync_version(uid, client_version) values(?,?)", new String[]{BaseUtils.getUID(ApplicationDelegate.getApplicationContext()), String.valueOf(SharedPreferencesHelper.getInt(context, "clientVersion", 0))});
      }
      // Marking success lets endTransaction commit this nested block into the upgrade's
      // transaction.
      db.setTransactionSuccessful();
      db.endTransaction();
    }
    if (oldVersion <= 30) {
      db.execSQL("create table lock_normal_card(_id INTEGER PRIMARY KEY, id int,card_json text,card_image text,request_time long,is_look int)");
      db.execSQL("create table lock_add_card(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
          "end_time long,open_time long,show_time long,add_id int,look_time long,version int,current_position int,shift_time long)");
      db.execSQL("create table strong_add_card(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
          "end_time long,open_time long,show_time long,add_id int,request_time long,look_time long,current_position int,version int,shift_time long)");
      db.execSQL("create table lock_add_app(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
          "end_time long,open_time long,show_time long,add_id int,app_type int,version int)");
    }
    if (oldVersion <= 31) {
      db.execSQL("alter table ebook_newword add _is_import_wordbook int default 0");
    }
    if (oldVersion <= 32) {
      db.execSQL("create table grammar_book(_id INTEGER PRIMARY KEY, book_id text, section_number int, position int, " +
          "progress int, uid text, update_time long, create_time long, total_question int, finished int, " +
          "finish_time long, remark text, arg int)");
      db.execSQL("create table grammar_book_answer(_id INTEGER PRIMARY KEY, book_id int, section_number int, qid text, " +
          "qtype int, user_answer text, right_answer text, answer_time long, uid text, mode int, position int, remark text, arg int)");
    }
    if (oldVersion <= 33) {
      db.execSQL("create table listen_cache_history(_id integer primary key, content_id int, content text, sub_type text, _time long)");
    }
    if (oldVersion <= 34) {
      db.execSQL("create table my_course_package(_id integer primary key, course_id int, title text, video_count int, _uid text, " +
          " _time long)");
    }
    if (oldVersion <= 35) {
      db.execSQL("create table spe_record(_spe_id int, _section_id int, _star int, primary key(_spe_id, _section_id))");
    }
    if (oldVersion <= 36) {
      db.execSQL("create table my_course_plan(_id integer primary key, course_id int, title text, percentage text, " +
          "plan_days text, done_person_count text, done_person text, study_days text, uid text, _time long)");
      db.execSQL("create table lock_word_card(_id INTEGER PRIMARY KEY,word text,word_image text,is_look int,has_pic " +
          "int ,down_state int,mean text,symbol text,book_id int)");
    }
    //新版锁屏word_csrd
    if (oldVersion <= 37) {
      db.execSQL("create table new_lock_word_card(_id INTEGER PRIMARY KEY,level int,card_id int,picture_url text," +
              "json_string text,is_look int,version int)");
      db.execSQL("create table new_lock_ad_card(_id INTEGER PRIMARY KEY, postion int,card_json text,card_image text,begin_time long," +
              "end_time long,open_time long,show_time long,add_id int,look_time long,version int,current_position int,shift_time long)");
      db.execSQL("create table new_lock_operation_card(_id INTEGER PRIMARY KEY,card_id int,picture_url text," +
              "json_string text,is_look int,start_time long,end_time long,type int)");
      db.execSQL("create table new_lock_view_word(_id INTEGER PRIMARY KEY,_word text, _time long, _year int, _month int, _day int)");
      db.execSQL("create table new_lock_view_word_stat(_id INTEGER PRIMARY KEY,_count text, _time long, _year int, _month int, _day int)");
      db.execSQL("create table new_lock_view_card(_id INTEGER PRIMARY KEY,_count text, _time long, _year int, _month int, _day int)");
    }
    //翻译页面
    if (oldVersion <= 38) {
      db.execSQL("create table translate_history(_id INTEGER PRIMARY KEY,sessionId text,sourceText text,resultText text,resultAudioPath text," +
              "resultLagType int,sourceLagType int,type int,isTranslate int,paraphrase text)");
    }
    // 用户-卡片关系表
    if (oldVersion <= 39) {
      // Adds _meaning, which onCreate includes directly in its CREATE of new_lock_view_word.
      db.execSQL("alter table new_lock_view_word add _meaning text");
      db.execSQL("create table lock_card_purchase(_id INTEGER PRIMARY KEY,userId text,cardId text)");
    }
    // 统计背单词信息
    if (oldVersion <= 40) {
      db.execSQL("alter table newword_book add total_day int default 0");
      db.execSQL("alter table new_word add is_easy int default 0");
    }
    //背单词menu
    if(oldVersion <= 41){
      db.execSQL("alter table newword_book add bg_url text default ''");
    }
    if(oldVersion <= 42){
      db.execSQL("alter table newword_book add word_count int default 0");
      db.execSQL("alter table newword_book add down_url text default ''");
      db.execSQL("alter table newword_book add recite_total_number int default 0");
    }
    if(oldVersion <= 43){
      db.execSQL("alter table newword_book add order_mode int default -1");
    }
    if(oldVersion <= 44){
      db.execSQL("alter table new_word_random add is_easy int default 0");
    }
    if(oldVersion <= 45){
      //创建新的数据库 recite_word_book  recite_word_list
      db.execSQL("CREATE TABLE IF NOT EXISTS recite_word_book " +
          "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "bookName TEXT DEFAULT '',  " +
          "bookId INTEGER DEFAULT 0,    " +
          "state INTEGER DEFAULT 0,  " +
          "type INTEGER DEFAULT 0,  " +
          "wordCount INTEGER DEFAULT 0,   " +
          "maxLearningCount INTEGER DEFAULT 0,   " +
          "expectedCycle INTEGER DEFAULT 0,   " +
          "insistDays INTEGER DEFAULT 0,  " +
          "everydayLearningCount INTEGER DEFAULT 0, " +
          "isComplete INTEGER DEFAULT 0,  " +
          "bg_url TEXT DEFAULT '' ,  " +
          "latestTimeClockIn INTEGER DEFAULT 0, " +
          "clockInNum INTEGER DEFAULT 0, " +
          "everydayNewWordCount INTEGER DEFAULT 0, " +
          "everydayReviewWordCount INTEGER DEFAULT 0, " +
          "category_name TEXT DEFAULT '' , " +
          "category_id INTEGER DEFAULT 0, " +
          "joinCount INTEGER DEFAULT 0, " +
          "source TEXT DEFAULT '' , " +
          "latestDate INTEGER DEFAULT 0 " +
          ")");
      //背单词单词列表
      db.execSQL("CREATE TABLE IF NOT EXISTS recite_word_list ( " +
          "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
          "word TEXT DEFAULT '',  " +
          "state INTEGER DEFAULT 0,  " +
          "symbol_us TEXT DEFAULT '',  " +
          "symbol_uk TEXT DEFAULT '',  " +
          "paraphrase TEXT DEFAULT '',  " +
          "mp3_url TEXT DEFAULT '',  " +
          "exam_correct INTEGER DEFAULT 0,  " +
          "recite_count INTEGER DEFAULT 0,  " +
          "latestDate INTEGER DEFAULT 0,    " +
          "bookName TEXT DEFAULT '',   " +
          "bookId INTEGER DEFAULT 0" +
          ")");

      //课程浏览记录
      db.execSQL("create table course_view_history(_id INTEGER PRIMARY KEY,_user_id text,_course_id text, " +
          "_course_title text, _image text, _teacher text, _video_total_num int, _time long)");
    }
    //听力下载离线包
    if(oldVersion <= 46){
      db.execSQL("create table listening_downloaded(_path text PRIMARY KEY, _json text, _time long)");
      db.execSQL("create table version_ten_static(_id INTEGER PRIMARY KEY,type text, id text , progress int default 0,identity int)");
    }
    if(oldVersion <= 47){
      db.execSQL("create table browsing_history(_id INTEGER PRIMARY KEY,type int, id int , json text,_time long)");
      db.execSQL("alter table newword_book add total_recite_time long");
    }
    if(oldVersion <= 48) {
      db.execSQL("alter table course_view_history add _orgname text");
      db.execSQL("alter table course_view_history add _direction text");
      db.execSQL("alter table course_view_history add _course_number_and_class text");
      //课程搜索历史
      db.execSQL("CREATE TABLE IF NOT EXISTS searchCourseHistoryTable (_id INTEGER PRIMARY " +
              "KEY AUTOINCREMENT, search_time INTEGER DEFAULT 0, searchCourseMessage TEXT " +
              "DEFAULT '')");
    }
    //兼容 之前的正在看视频的banner 逻辑
    if(oldVersion <= 49){
      // These course fields are added with no defaults, so existing rows read null for each.
      db.execSQL("alter table recent_watching_data add orgName text");
      db.execSQL("alter table recent_watching_data add teacherName text");
      db.execSQL("alter table recent_watching_data add direction text");
      db.execSQL("alter table recent_watching_data add couresTeacherImage text");
      db.execSQL("alter table recent_watching_data add videoNum int");
      db.execSQL("alter table recent_watching_data add voiceNum int");
      db.execSQL("alter table recent_watching_data add liveNum int");
      db.execSQL("alter table recent_watching_data add peopleNum int");
      db.execSQL("alter table recent_watching_data add liveTime int");
      db.execSQL("alter table recent_watching_data add courseSize int");
      db.execSQL("alter table recent_watching_data add liveStartTime int");
    }
    //搜索历史
    if(oldVersion <= 50){
      db.execSQL("create table tick_word_search_history(_id integer primary key,key_word text,time long)");
    }
    //背单词本地数据同步
    if(oldVersion <= 51){
      // Existing rows take the 'none' default, since SQLite gives an added column's default to
      // rows already present.
      db.execSQL("ALTER TABLE recite_word_book ADD uid TEXT DEFAULT none");
      db.execSQL("ALTER TABLE recite_word_list ADD uid TEXT DEFAULT none");
      db.execSQL("ALTER TABLE recite_word_book ADD dirty INTEGER DEFAULT 0 ");
      db.execSQL("ALTER TABLE recite_word_list ADD dirty INTEGER DEFAULT 0 ");
      db.execSQL("ALTER TABLE recite_word_book ADD downloadUrl TEXT ");
      db.execSQL("ALTER TABLE recite_word_book ADD lastResetTime INTEGER DEFAULT 0 ");
      //先 把 非登陆状态的数据存到 未登陆的id 中
      db.execSQL("UPDATE recite_word_book SET uid =? ", new String[]{ReciteWordEntryConst.getUserId()});
      db.execSQL("UPDATE recite_word_list SET uid =? ", new String[]{ReciteWordEntryConst.getUserId()});

      db.execSQL("create table if not exists recite_sync ( uid text primary key, sn int default 0, sync_time integer default 0  ) ");
      //判读非登陆状态的单词
      if (BaseUtils.isLogin(context)) {
        //只把 未 登陆名下 的数据 存入登陆名下
        Cursor cursor = db.rawQuery("SELECT * FROM recite_word_book WHERE uid =?", new String[]{"none"});
        try {
          while (cursor != null && cursor.moveToNext()) {
            String bookName = cursor.getString(cursor.getColumnIndex("bookName"));
            int bookId = cursor.getInt(cursor.getColumnIndex("bookId"));
            db.execSQL("UPDATE recite_word_book SET uid =?  WHERE bookName =?  AND bookId =?  AND uid =? ",
                new String[]{ReciteWordEntryConst.getUserId(), bookName, String.valueOf(bookId), "none"});
            db.execSQL("UPDATE recite_word_list SET uid =?  WHERE bookName =?  AND bookId =?  AND uid =? ",
                new String[]{ReciteWordEntryConst.getUserId(), bookName, String.valueOf(bookId), "none"});
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        //把 未登陆状态 的所有单词 默认 为 脏数据
        ContentValues upDateValues = new ContentValues();
        // dirty becomes 1 on book rows whose state is not -1 and word rows whose state is not 0;
        // for example a word with state 2 is marked while one with state 0 keeps 0.
        upDateValues.put("dirty", 1);
        db.update("recite_word_book", upDateValues, "state != ?", new String[]{String.valueOf(-1)});
        db.update("recite_word_list", upDateValues, "state != ?", new String[]{String.valueOf(0)});

        // Closed after both updates, and only on this path, where the cursor was opened.
        if (cursor != null) {
          cursor.close();
        }
      }
    }
    //背单词 增加 浏览时间
    if(oldVersion <= 52){
      // Existing word rows read browsing_time as 0.
      db.execSQL("ALTER TABLE recite_word_list ADD browsing_time INTEGER DEFAULT 0 ");
    }

    if (oldVersion <= 53) {
      // Adds the three course download tables, the same ones onCreate builds.
      db.execSQL("create table course_downloading(_id integer primary key, course_id text, chapter_id text," +
              " video_url text, video_title text, course_title text, teacher_name text, status int," +
              " progress int, uid text, time long)");
      db.execSQL("create table course_download_finish(_id integer primary key, course_id text, chapter_id text, " +
              "uid text, time long)");
      db.execSQL("create table course_download_content(_id integer primary key, course_id text, " +
              "remark text, time long)");
    }
    if (oldVersion <= 54) {
      // Existing books get _order_index -1 and _new_type 0, and existing words get an empty
      // _first_category.
      db.execSQL("alter table newword_book add _order_index long default -1");
      db.execSQL("alter table newword_book add _new_type int default 0");
      db.execSQL("alter table new_word add _first_category text default '' ");
    }
    if (oldVersion <= 55) {
      // Old search rows take _search_type 1, the same default onCreate declares, so they read as
      // type 1 from now on.
      db.execSQL("alter table search_history add _search_type int default 1");
    }
  }
}
