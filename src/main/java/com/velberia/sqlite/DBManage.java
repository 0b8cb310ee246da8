package com.velberia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.velberia.bean.BrowsingHistoryNormalBean;
import com.velberia.bean.RecentWatchingPackage;
import com.velberia.bean.RecentWatchingPlan;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.List;
import com.velberia.Application.KApp;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.lockscreen.CardBean;
import com.velberia.lockscreen.NewLockWordBean;
import java.io.File;
import org.json.JSONObject;
import com.velberia.bean.MessageBean;
import com.velberia.exam.ExamListActivity;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import com.velberia.R;
import com.velberia.bean.BilinguallistBean;
import com.velberia.bean.VoalistItembean;
import com.velberia.ciba.base.database.DBManageBase;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.bean.DailyBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import android.util.Log;
import com.velberia.bean.GlossarySyncBean;
import com.velberia.util.GlossarySyncException;
import com.velberia.WordBeanAidl;
import com.velberia.bean.BookBean;
import com.velberia.reciteword.model.RandomTestWord;
import java.sql.Date;
import java.text.SimpleDateFormat;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.FeedBackCibaItemBean;
import com.velberia.bean.ReciteWordsBean;
import com.velberia.ciba.base.utils.SharedPreferencesHelper;
import com.velberia.bean.CourseBean;
import com.velberia.bean.CourseVideoBean;
import com.velberia.bean.VoaPlayHistoryBean;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.interfaces.DBCallback;
import com.velberia.bean.RecentWatching;
import com.velberia.grammar.GbQuestionStatus;
import com.velberia.grammar.GbookSectionStatus;
import com.velberia.grammar.GbookStatus;
import android.content.Intent;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.util.RecentWatchingManager;
import com.velberia.lockscreen.WordBean;
import java.util.Collections;
import android.util.Pair;
import com.velberia.bean.BaseInfoBean;
import com.velberia.bean.ShiyiBean;
import com.velberia.course.findcourse.bean.SearchCourseHistoryBean;
import com.velberia.course.mycourse.CourseHistoryBean;
import com.velberia.reciteword.database.ReciteWordEntry;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.CourseExpireDao;
import com.velberia.course.database.dao.DownloadListDao;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.database.entity.CourseExpireTable;
import com.velberia.course.download.bean.DownloadContentBean;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.download.bean.DownloadingBean;

/**
 *  数据库管理类
 */
public class DBManage {
	private static final String TAG = "DBManage";
	private Object object = new Object();

	private static DBManage mInstance;
	private DBManageHelper dbManageHelper;

	private static RuntimeException rethrow$(Throwable throwable) {
		if (throwable instanceof Error) {
			throw (Error) throwable;
		}
		return throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
	}

	private DBManage(Context context) {
		dbManageHelper = DBManageHelper.getInstance(context);
	}

	/**
	 * Only the first caller's context is used; later contexts are ignored once the instance
	 * exists.
	 */
	public static DBManage getInstance(Context mContext) {
		synchronized (DBManage.class) {
			if (mInstance == null) {
				synchronized (DBManage.class) {
					mInstance = new DBManage(mContext);
				}
			}
			return mInstance;
		}
	}
	
	public void insertBrowsingHistory(int type, int alcode , String dataJson) {
		// One row per type and id pair: a repeat visit refreshes json and _time instead of adding
		// a row, which moves it to the top of getBrowsingHistory.
		if(!hasThisHistory(type,alcode)){
			// trims the table to its limit before inserting
			getBrowsingHistorySize();
			ContentValues values = new ContentValues();
			values.put("type", type);
			values.put("id", alcode);
			values.put("json", dataJson);
			values.put("_time", System.currentTimeMillis());
			dbManageHelper.getSQLiteDatabase().insert("browsing_history",null, values);
		}else{
			ContentValues values = new ContentValues();
			values.put("json", dataJson);
			values.put("_time", System.currentTimeMillis());
			dbManageHelper.getSQLiteDatabase().update("browsing_history", values, "type = ? and id = ?", new String[] {type + "",alcode+""});
		}
	}
	
	/**
	 * Returns rows newest first, with a date header entry (itemType 2) inserted before the first
	 * entry of each calendar day. Example: two entries on one day and one on the next give header,
	 * entry, entry, header, entry.
	 */
	public ArrayList<BrowsingHistoryNormalBean> getBrowsingHistory() {
		ArrayList<BrowsingHistoryNormalBean> list = new ArrayList<BrowsingHistoryNormalBean>();
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from " + "browsing_history" + " order by " + "_time DESC "  , null);
		String lastTime = "";
		while (cursor != null && cursor.moveToNext()) {
			BrowsingHistoryNormalBean entry = new BrowsingHistoryNormalBean();
			// Columns are read by position, so this depends on type, id, json and _time being
			// columns 1 to 4 of the table; reordering the schema breaks it.
			entry.type = cursor.getInt(1);
			entry.id = cursor.getInt(2);
			entry.dataJson = cursor.getString(3);
			entry.time = Utils.getFormattedDateStr("yyyy年MM月dd日",cursor.getLong(4));
			entry.itemType = 1;
			// Entries with no json are dropped and also do not start a new date header.
			if (!Utils.isNull2(entry.dataJson)) {//对数据进行过滤
				// Comparison is on the formatted day string, so entries are grouped by day, not by
				// exact time.
				if (entry.time.equals(lastTime)) {
					list.add(entry);
				} else {
					lastTime = entry.time;
					BrowsingHistoryNormalBean e2 = new BrowsingHistoryNormalBean();
					e2.itemType = 2;
					e2.time = lastTime;
					list.add(e2);
					list.add(entry);
				}
			}
		}
		// The cursor is not closed if an exception is thrown inside the loop, since there is no
		// finally here.
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}
	
	public int getBrowsingHistorySize() {
		int count = 0;
		Cursor c = null;
		try{
			c = dbManageHelper.getSQLiteDatabase().query("browsing_history",new String[] { "type", "id" }, null, null,
					null, null, null);
			if (c != null) {
				count = c.getCount();
				int tp = 0;
				int alcode = 0;
				// Moves to the first row in the table's own unspecified order; on an empty table
				// getInt then throws, which the catch below swallows, and 0 is still returned.
				c.moveToNext();
				tp = c.getInt(0);
				alcode = c.getInt(1);
				// At 30 or more rows, every row sharing the first row's id and type is deleted, so
				// the table can still gain one row per insert past that point rather than staying
				// capped.
				if (count >= 30) {
					dbManageHelper.getSQLiteDatabase().execSQL("delete from " + "browsing_history" + " where " + "id" + " = ? and "+"type" + " = ?", new String[] { alcode+"",tp+""});//单独类型
				} 
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (c != null) {
				c.close();
			}
		}	
		return count;
	}
	
	public boolean hasThisHistory(int type, int alcode){
		boolean TorF = false;
		Cursor c = null;
		try{
			c = dbManageHelper.getSQLiteDatabase().query("browsing_history",new String[] { "json" }, "type = ? and id = ? ", new String[] { type+"", alcode+""},null, null, null);
			if (c != null && c.getCount()>0) {
				TorF = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (c != null) {
				c.close();
			}
		}	
		return TorF;
	}
	
	public boolean hasThisStatic(String tp, String alcode){
		boolean TorF = false;
		Cursor c = null;
		try{
			c = dbManageHelper.getSQLiteDatabase().query("version_ten_static",new String[] { "progress" }, "type = ? and id = ? and identity = ?", new String[] { tp, alcode, Utils.getV10Identity() + ""},null, null, null);
			if (c != null && c.getCount()>0) {
				TorF = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (c != null) {
				c.close();
			}
		}	
		return TorF;
	}
	
	public void insertV10Static(String tp, String alcode ){
		if(!hasThisStatic(tp, alcode)){
			ContentValues values = new ContentValues();
			values.put("type", tp);
			values.put("id", alcode);
			values.put("identity", Utils.getV10Identity());
			dbManageHelper.getSQLiteDatabase().insert("version_ten_static",null, values);
		}
	}
	
	
	/**
	 * The first call inserts the given progress; later calls overwrite it unless the stored value
	 * is already at least 100, so once reached, completion is never lowered.
	 */
	public void insertV10ProgressStatic(String tp, String alcode, int progress){
		if(!hasThisStatic(tp, alcode)){
			ContentValues values = new ContentValues();
			values.put("type", tp);
			values.put("id", alcode);
			values.put("identity", Utils.getV10Identity());
			values.put("progress", progress);
			dbManageHelper.getSQLiteDatabase().insert("version_ten_static",null, values);
		}else{
			if(getV10ProgressStatic(tp, alcode) >= 100){
				return;
			}
			// Matches on id, identity and type, the same key hasThisStatic uses, so only this user
			// identity's row changes.
			dbManageHelper.getSQLiteDatabase().execSQL("update version_ten_static set progress = ? where id = ? and identity = ? and type = ?",  new String[]{String.valueOf(progress),alcode,Utils.getV10Identity()+"",tp} );
		}
	}
	
	/**
	 * Returns 0 when no row exists, which callers cannot tell apart from a stored 0.
	 */
	public int getV10ProgressStatic(String tp, String alcode){
		int progress;
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery("select progress from version_ten_static where id = ? and identity = ? and type = ?", new String[]{alcode,Utils.getV10Identity()+"",tp});
		if (c.moveToFirst()) {
			progress = c.getInt(0);
		}else{
			progress = 0;
		}
		c.close();
		return progress;
	}
	
	/**
	 * Counts completed entries of type "10" for the current identity; completed means progress of
	 * 100 or more.
	 */
	public int getV10ListeningRealStaticSize(){
		int num;
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery("select count(id) from version_ten_static where type = ? and identity = ? and progress >= 100", new String[]{"10",Utils.getV10Identity()+""});
		if (c.moveToFirst()) {
			num = c.getInt(0);
		} else {
			num = 0;
		}
		c.close();
		return num;
	}
	
	public int getV10StaticSize(String tp){
		int count = 0;
		Cursor c = null;
		try{
			c = dbManageHelper.getSQLiteDatabase().query("version_ten_static",new String[] { "id", }, "type = ? and identity = ?", new String[] { tp,Utils.getV10Identity()+""},null, null, null);
			if (c != null) {
				count = c.getCount();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (c != null) {
				c.close();
			}
		}	
		return count;
	}

	/**
	 * ---------------- my course ----------------------------------------------
	 */
	public void insertMyCoursePackage(int courseId , String title, int vCount) {
		ContentValues values = new ContentValues();
		values.put("course_id", courseId);
		values.put("title", title);
		values.put("video_count", vCount);
		values.put("_time", System.currentTimeMillis());
		values.put("_uid", Utils.getUID());
		dbManageHelper.getSQLiteDatabase().insert("my_course_package",null,
				values);
	}
	
	public void updateMyCoursePackage(int courseId , String title, int vCount) {
		ContentValues values = new ContentValues();
		values.put("course_id", courseId);
		values.put("title", title);
		values.put("video_count", vCount);
		values.put("_time", System.currentTimeMillis());
		// Scoped to the current UID, so another user's copy of the same course is left untouched.
		dbManageHelper.getSQLiteDatabase().update("my_course_package", values, "course_id = ? and _uid = ?", new String[]{String.valueOf(courseId),Utils.getUID()});
	}
	
	public boolean existMyCourseById(int courseId){
		Cursor cursor = null;
		boolean TorF = false;
		try {
			cursor = dbManageHelper.getSQLiteDatabase().query("my_course_package",
					new String[] {"course_id"}, "course_id = ? and _uid = ?",
					new String[] {courseId + "",Utils.getUID()}, null, null, null);
			if (cursor.getCount() > 0) {
				TorF = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return TorF;
	}
	
	/**
	 * Pairs consecutive rows, oldest first, into one item with a left and right course. Example: 5
	 * rows give 3 items, the last with only the left side set.
	 */
	public List<RecentWatchingPackage> getMyCoursePackageList() {
		List<RecentWatchingPackage> list = new ArrayList<RecentWatchingPackage>();
		Cursor cursor = null;
		try{
			cursor = dbManageHelper.getSQLiteDatabase().query("my_course_package",new String[] {"course_id" , "title", "video_count", "_time"}, "_uid = ?",
					new String[] {Utils.getUID()}, null, null, "_time asc");
			// two courses per row: left and right
			while(cursor.moveToNext()){
				RecentWatchingPackage rwp = new RecentWatchingPackage();
				rwp.leftId = cursor.getInt(cursor.getColumnIndex("course_id"));
				rwp.leftTitle = cursor.getString(cursor.getColumnIndex("title"));
				rwp.leftChildCount = cursor.getInt(cursor.getColumnIndex("video_count"));
				// This second moveToNext consumes the right-hand row, so the outer loop resumes at
				// the next pair.
				if(cursor.moveToNext()){
					rwp.rightId = cursor.getInt(cursor.getColumnIndex("course_id"));
					rwp.rightTitle = cursor.getString(cursor.getColumnIndex("title"));
					rwp.rightChildCount = cursor.getInt(cursor.getColumnIndex("video_count"));
				}
				list.add(rwp);
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return list;
	}
	
	public void deleteMyPackageCourse() {
		dbManageHelper.getSQLiteDatabase().delete("my_course_package", "_uid = ?", new String[] {Utils.getUID()});
	}
	
	/**
	 * ---------------- my plan---------------------
	 * 
	 */
	public void insertMyCoursePlan(int courseId,String title,String fp,int cpd,String fc,String dp,int csd){
		ContentValues values = new ContentValues();
		values.put("course_id", courseId);
		values.put("title", title);
		values.put("percentage", fp);
		values.put("plan_days", cpd);
		values.put("done_person_count", fc);
		values.put("done_person", dp);
		values.put("study_days", csd);
		values.put("_time", System.currentTimeMillis());
		// This table keys the user as uid, unlike _uid in my_course_package; queries must use the
		// matching column name.
		values.put("uid", Utils.getUID());
		dbManageHelper.getSQLiteDatabase().insert("my_course_plan", null, values);
	}
	public void deleteMyCoursePlan(){
		// These values are built but never passed to the delete below; the delete removes every
		// plan row for the current UID.
		ContentValues values = new ContentValues();
		values.put("_time", System.currentTimeMillis());
		values.put("uid", Utils.getUID());
		dbManageHelper.getSQLiteDatabase().delete("my_course_plan", "uid = ?", new String[] {Utils.getUID()});
	}
	
	public void updateMyCoursePlan(int courseId,String title,String fp,int cpd,String fc,String dp,int csd){
		ContentValues values = new ContentValues();
		values.put("course_id", courseId);
		values.put("title", title);
		values.put("percentage", fp);
		values.put("plan_days", cpd);
		values.put("done_person_count", fc);
		values.put("done_person", dp);
		values.put("study_days", csd);
		values.put("_time", System.currentTimeMillis());
		dbManageHelper.getSQLiteDatabase().update("my_course_plan", values, "course_id = ? and uid = ?", new String[]{String.valueOf(courseId),Utils.getUID()});
	}

	public boolean existMyCoursePlanById(int courseId){
		Cursor cursor = null;
		boolean TorF = false;
		try {
			cursor = dbManageHelper.getSQLiteDatabase().query("my_course_plan",
					new String[] {"course_id"}, "course_id = ? and uid = ?",
					new String[] {courseId + "",Utils.getUID()}, null, null, null);
			if (cursor.getCount() > 0) {
				TorF = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return TorF;
	}
	
	/**
	 * ls is a count of rows to skip and lo a row limit applied in SQL; lo of 0 or less means no
	 * limit. Example: ls 2, lo 5 reads the 5 oldest rows and returns rows 3 to 5, so the limit
	 * counts skipped rows too.
	 */
	public List<RecentWatchingPlan> getMyCoursePlanList(int ls,int lo) {
		List<RecentWatchingPlan> list = new ArrayList<RecentWatchingPlan>();
		Cursor cursor = null;
		try{
			if(lo > 0){
				cursor = dbManageHelper.getSQLiteDatabase().query("my_course_plan",new String[] {"course_id" , "title", "percentage", "plan_days","done_person_count","done_person" ,"study_days","_time"}, "uid = ?",
						new String[] {Utils.getUID()}, null, null, "_time asc",lo+"");
			}else{
				cursor = dbManageHelper.getSQLiteDatabase().query("my_course_plan",new String[] {"course_id" , "title", "percentage", "plan_days","done_person_count","done_person" ,"study_days","_time"}, "uid = ?",
						new String[] {Utils.getUID()}, null, null, "_time asc");
			}
			int count = 0;
			// skips the first ls rows
			while(cursor.moveToNext()){
				if (count >= ls) {
					RecentWatchingPlan rwp = new RecentWatchingPlan();
					rwp.id = cursor.getInt(0);
					rwp.title = cursor.getString(1);
					rwp.finishProgress = cursor.getString(2);
					rwp.countPlanDay = cursor.getInt(3);
					rwp.finishCount = cursor.getString(4);
					String str = cursor.getString(5);
					// done_person holds values joined by "|"; a null column throws here and ends
					// the whole read through the catch, returning only rows built so far.
					String[] strArray = str.split("\\|");
					for (String a:strArray){
						rwp.iconList.add(a);
					}
					rwp.currentPlanDay = cursor.getInt(6);
					list.add(rwp);
				}
				count++;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return list;
	}
	
	/**
	 * Only the row count is used; the list is never filled.
	 */
	public int getMyCoursePlanCount() {
		List<RecentWatchingPlan> list = new ArrayList<RecentWatchingPlan>();
		Cursor cursor = null;
		int hasAll = 0;
		try{
			cursor = dbManageHelper.getSQLiteDatabase().query("my_course_plan",new String[] {"course_id"}, "uid = ?",
					new String[] {Utils.getUID()}, null, null, "_time asc");
			hasAll = cursor.getCount();
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return hasAll;
	}
	


	public void addExamScore(String eId,String score){
		dbManageHelper.getSQLiteDatabase().execSQL("insert into exam_score (exam_id ,exam_score ) values (?,?)",
				new  Object[]{eId,score});
	}

	public void addLockAddCard(int position,String cardJson ,String cardImage,long beginT,long endT
			,long openT,long showT,int addId,long lookT,int newVersion,int currentPosition,long shift){
		// The column really is spelled postion in these lock card tables, so the SQL must keep
		// that spelling.
		dbManageHelper.getSQLiteDatabase().execSQL("insert into lock_add_card (postion ,card_json, card_image,begin_time,end_time,open_time,show_time,add_id,look_time,version,current_position,shift_time) values (?,?,?,?,?,?,?,?,?,?,?,?)",
				new  Object[]{position,cardJson,cardImage,beginT,endT,openT,showT,addId,lookT,newVersion,currentPosition,shift});
	}

	public void addNewLockAddCard(int position,String cardJson ,String cardImage,long beginT,long endT
			,long openT,long showT,int addId,long lookT,int version,int currentPosition,long shift){
		dbManageHelper.getSQLiteDatabase().execSQL("insert into new_lock_ad_card (postion ,card_json, card_image,begin_time,end_time,open_time,show_time,add_id,look_time,version,current_position,shift_time) values (?,?,?,?,?,?,?,?,?,?,?,?)",
				new  Object[]{position,cardJson,cardImage,beginT,endT,openT,showT,addId,lookT,version,currentPosition,shift});
	}

	public void addLockStrongCard(int position,String cardJson ,String cardImage,long beginT,long endT
			,long openT,long showT,int addId,long requestTime,long lockTime,int currentPosition,int newVersion,long shiftTime){
		dbManageHelper.getSQLiteDatabase().execSQL("insert into strong_add_card (postion ,card_json, card_image,begin_time,end_time,open_time,show_time,add_id,request_time,look_time,current_position ,version,shift_time) values (?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new  Object[]{position,cardJson,cardImage,beginT,endT,openT,showT,addId,requestTime,lockTime,currentPosition,newVersion,shiftTime});
	}

	/** 添加单词锁屏背景图 */
	public void addNewLockWordCard(int level,int length,String wordUrl,String json,int knowend,int version){
		// The length argument is stored in the card_id column.
		dbManageHelper.getSQLiteDatabase().execSQL("insert into new_lock_word_card (level ,card_id, picture_url,json_string,is_look,version) values (?,?,?,?,?,?)",
				new  Object[]{level,length,wordUrl,json,knowend,version});
	}
	/** 添加操作背景图 */
	public void addNewLockOperationCard(int length,String operationUrl,String json,int knowend,long s,long e,int type){
		dbManageHelper.getSQLiteDatabase().execSQL("insert into new_lock_operation_card (card_id, picture_url,json_string,is_look,start_time,end_time,type) values (?,?,?,?,?,?,?)",
				new  Object[]{length,operationUrl,json,knowend,s,e,type});
	}


	public void addLockAppCard(int position,String cardJson ,String cardImage,long beginT,long endT,long openT
			,long showT,int addId,int appType,int newVersion){
		dbManageHelper.getSQLiteDatabase().execSQL("insert into lock_add_app (postion ,card_json, card_image,begin_time,end_time,open_time,show_time,add_id,app_type,version) values (?,?,?,?,?,?,?,?,?,?)",
				new  Object[]{position,cardJson,cardImage,beginT,endT,openT,showT,addId,appType,newVersion});
	}



	public void addLockNormalCard(int id,String cardJson ,String cardImage,long requestT,int isLook){
		dbManageHelper.getSQLiteDatabase().execSQL("insert into lock_normal_card (id ,card_json, card_image,request_time,is_look)  values (?,?,?,?,?)",
				new  Object[]{id,cardJson,cardImage,requestT,isLook});
	}

	public void addLockWordCard(String searchKey,String wordCard,int knowend,int hasPic,int downState,String desc,String mp3,int bookId){
		dbManageHelper.getSQLiteDatabase().execSQL("insert into lock_word_card (word ,word_image ,is_look ,has_pic  ,down_state,mean,symbol,book_id)  values (?,?,?,?,?,?,?,?)",
				new  Object[]{searchKey,wordCard,knowend,hasPic,downState,desc,mp3,bookId});
	}

	public String getLockNormalCard(int id){
		Cursor cursor = null;
		try {
			cursor = dbManageHelper.getSQLiteDatabase().query("lock_normal_card",
					new String[] { "card_json" }, "id = ?",
					new String[] { id + "" }, null, null, null);
			// Returns the json of the first matching id, or null when none exists or the query
			// fails.
			if(cursor.getCount() > 0 && cursor.moveToNext()){
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return null;
	}

    /**
     * Returns the word itself when a row exists, so the result only signals presence; null means
     * absent or a failed query.
     */
    public String getLockWordCard(String word){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_word_card", new String[]{"word"}, "word = ?",
                    new String[]{word}, null, null, null);
            // Only the first matching row is used; duplicate keys beyond it are ignored.
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;

    }

    /**
     * Returns the stored card JSON for this ad id, or null when no row exists or the query throws.
     */
    public String getLockAppCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_add_app", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public String getLockAdCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_add_card", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public String getNewLockAdCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("new_lock_ad_card", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }

    public String getLockStrongCard(int addId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query("strong_add_card", new String[]{"card_json"}, "add_id = ?",
                    new String[]{""+addId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;
    }


    /**
     * Looks up the stored JSON by card id; null when absent or on error.
     */
    public String getNewLockWordCard(int cardId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "new_lock_word_card",
                    new String[]{"json_string"},
                    "card_id = ?",
                    new String[]{""+cardId},
                    null,
                    null,
                    null
            );
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;

    }

    public String getNewLockOperationCard(int cardId){
        Cursor cursor = null;
        try{
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "new_lock_operation_card",
                    new String[]{"json_string"},
                    "card_id = ?",
                    new String[]{""+cardId},
                    null,
                    null,
                    null
            );
            if(cursor != null && cursor.getCount() > 0){
                while (cursor.moveToNext()){
                    return cursor.getString(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return null;

    }

    public int getLockNormalCardNoLook(){
        Cursor cursor = null;
        try{
            // Returns the number of rows with is_look 0; an empty table or a query failure both
            // give 0.
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_normal_card", new String[]{"card_json"}, "is_look = ?",
                    new String[]{"0"}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 0;
    }

    public int getNewLockWordCardNoLook(){
        Cursor cursor = null;
        try {
            // Counts unseen cards only at the level stored under "lockuselevel", defaulting to 0.
            cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_word_card where is_look = 0 and level = ?",
                    new String[]{"" + Utils.getInteger(KApp.getApplication(),"lockuselevel",0)});
            if(cursor != null && cursor.getCount() > 0){
                return cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 0;
    }

    public int getLockWordCardNoLook(int bookId){
        Cursor cursor = null;
        try{
            // Counts unseen words for one book; 0 also covers a failed query.
            cursor = dbManageHelper.getSQLiteDatabase().query("lock_word_card", new String[]{"word"}, "is_look = ? and book_id = ?",
                    new String[]{"0","" + bookId}, null, null, null);
            if(cursor != null && cursor.getCount() > 0){
                return cursor.getCount();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return 0;
    }

    public ArrayList<CardBean> getLockNormalCardListHasLook(int count){
        ArrayList<CardBean> list = new ArrayList<>();
        // Columns are read by position from "select *", so cursor indices 1 to 3 depend on the
        // table's column order; reordering the schema shifts the id, json and image fields. Rows
        // come back in random order, so repeated calls give different subsets.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from lock_normal_card where is_look = ? ORDER BY RANDOM() ", new String[]{"1"});
        while (cursor != null && cursor.moveToNext()){
            CardBean cardBean = new CardBean();
            cardBean.type = 1;
            cardBean.id = cursor.getInt(1);
            cardBean.json = cursor.getString(2);
            cardBean.imageUrl = cursor.getString(3);
            // A card is usable only when its image is already cached as a non-empty file named by
            // the MD5 of its URL under the "normal" lock directory; rows without that file are
            // passed over.
            File file = new File(Const.LOCK_DIRECTORY+"normal"+ File.separator, MD5Calculator.calculateMD5(cardBean.imageUrl));
            if(file.exists() && file.isFile() && file.length() > 0){
                cardBean.imgaPath = file.getAbsolutePath();
                // The size check runs only after a row with a cached image is found, so the loop
                // stops at the first such row once count cards are held. With count 0 the result
                // is always empty.
                if(list.size() >= count){
                    break;
                }
                try {
                    // Only cards whose JSON has cardStyle 0 are kept; a missing cardStyle reads as
                    // -1 and the card is skipped, as is any row whose JSON fails to parse.
                    JSONObject jsonObject = new JSONObject(cardBean.json);
                    int style = jsonObject.optInt("cardStyle", -1);
                    if (style == 0)
                        list.add(cardBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public ArrayList<CardBean> getLockWordCardListHasLookHasPic(){
        ArrayList<CardBean> list = new ArrayList<>();
        // Filters on the current application book id, so the same word seen under another book is
        // not returned. The result is capped at 10 cards regardless of how many rows match.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from lock_word_card where is_look = ? and has_pic = ? and book_id = ?  ORDER BY RANDOM()", new String[]{"1","1" , "" +  KApp.getApplication().bookId});
        while (cursor != null && cursor.moveToNext()){
            CardBean cardBean = new CardBean();
            cardBean.type = 0;
            // Column 2 is taken as the image path or URL whose MD5 names the cached file; columns
            // 1, 6 and 7 are read as word, mean and symbol by position.
            File file = new File(Const.LOCK_DIRECTORY+"normal"+ File.separator, MD5Calculator.calculateMD5(cursor.getString(2)));
            if(file.exists() && file.isFile() && file.length() > 0){
                String word = cursor.getString(1);
                NewwordBean newwordBean = new NewwordBean();
                newwordBean.setWord(word);
                newwordBean.setMean(cursor.getString(6));
                newwordBean.setSymbol(cursor.getString(7));
                newwordBean.imgaPath = file.getAbsolutePath();
                cardBean.newwordBean = newwordBean;
                if(list.size() >= 10){
                    break;
                }
                list.add(cardBean);
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public ArrayList<CardBean> getNewLockWordCardListHasLookHasPic(int count){
        ArrayList<CardBean> list = new ArrayList<>();
        // The level comes from the stored "lockuselevel" setting, defaulting to 0, so results
        // change when that setting changes.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_word_card  where is_look = 1 and level = ? ORDER BY RANDOM() ", new String[]{"" + Utils.getInteger(KApp.getApplication(),"lockuselevel",0)});
        // The count check sits in the loop condition, so at most count cards are returned; with
        // count 0 or less no row is read.
        while (cursor != null && cursor.moveToNext() && list.size() < count){
            NewLockWordBean newLockWordBean = new NewLockWordBean();
            newLockWordBean.type = 6;
            // Positional reads assume new_lock_word_card columns in the order level, card id,
            // image URL, JSON.
            newLockWordBean.level = cursor.getInt(1);
            newLockWordBean.id = cursor.getInt(2);
            newLockWordBean.imageUrl = cursor.getString(3);
            newLockWordBean.json = cursor.getString(4);
            File file = new File(Const.LOCK_DIRECTORY+"normal"+ File.separator, MD5Calculator.calculateMD5(newLockWordBean.imageUrl));
            if(file.exists() && file.isFile() && file.length() > 0){
                newLockWordBean.imgaPath = file.getAbsolutePath();
                list.add(newLockWordBean);
            }
        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public ArrayList<CardBean> getLockWordCardListHasLookNoPic(int count){
        ArrayList<CardBean> list = new ArrayList<>();
        // Unlike the picture variant, no cached file is required, so every matching row up to
        // count becomes a card.
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select * from lock_word_card where is_look = ? and has_pic = ? and book_id = ? ORDER BY RANDOM() ", new String[]{"1","0" , "" + KApp.getApplication().bookId});
        while (cursor != null && cursor.moveToNext()){
            CardBean cardBean = new CardBean();
            cardBean.type = 0;
            String word = cursor.getString(1);
            NewwordBean newwordBean = new NewwordBean();
            newwordBean.setWord(word);
            newwordBean.setMean(cursor.getString(6));
            newwordBean.setSymbol(cursor.getString(7));
            cardBean.newwordBean = newwordBean;
            // Checked before adding, so the list holds exactly min(count, matching rows); count 0
            // yields an empty list.
            if(list.size() >= count){
                break;
            }
            list.add(cardBean);

        }
        if(cursor != null){
            cursor.close();
        }
        return list;
    }

    public void updateLockNormalCard(int id, int isLook){
        ContentValues cv = new ContentValues();
        cv.put("is_look", isLook);
        // Updates every row with this id; no row is inserted when none matches, so the row must
        // already exist.
        dbManageHelper.getSQLiteDatabase().update("lock_normal_card", cv, "id = ?", new String[]{""+id});
    }

    public void updateNewLockWordCardHasLook(int cardId, int isLook) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_look", isLook);
        // Marks seen state for all rows sharing this card id, across levels.
        dbManageHelper.getSQLiteDatabase().update("new_lock_word_card", contentValues, "card_id = ?", new String[]{""+cardId});
    }

    public void updateNewLockOperationCardHasLook(int cardId, int isLook) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_look", isLook);
        dbManageHelper.getSQLiteDatabase().update("new_lock_operation_card", contentValues, "card_id = ?", new String[]{""+cardId});
    }

    public void updateLockWordCard(String word, int isLook){
        ContentValues cv = new ContentValues();
        cv.put("is_look", isLook);
        // Matches on word alone, so the same word under several book ids is updated in all of
        // them.
        dbManageHelper.getSQLiteDatabase().update("lock_word_card", cv, "word = ?", new String[]{word});
    }

    public void updateLockNormalCard(int id, String json, String imageUrl, int isLook){
        ContentValues cv = new ContentValues();
        cv.put("card_json", json);
        cv.put("card_image", imageUrl);
        cv.put("is_look", isLook);
        dbManageHelper.getSQLiteDatabase().update("lock_normal_card", cv, "id = ?", new String[]{""+id});

    }

    public void updateLockWordCard(String word, String pagePath, int isLook, int hasPic,String mean,String symbol,int book_id){
        ContentValues cv = new ContentValues();
        cv.put("word_image", pagePath);
        cv.put("is_look", isLook);
        cv.put("has_pic", hasPic);
        cv.put("mean", mean);
        cv.put("symbol", symbol);
        cv.put("book_id", book_id);
        dbManageHelper.getSQLiteDatabase().update("lock_word_card", cv, "word = ?", new String[]{word});
    }

    /**
     * Same as the overload above but leaves is_look untouched, so a refreshed word keeps its seen
     * state.
     */
    public void updateLockWordCard(String word, String pagePath, int hasPic,String mean,String symbol,int book_id){
        ContentValues cv = new ContentValues();
        cv.put("word_image", pagePath);
        cv.put("has_pic", hasPic);
        cv.put("mean", mean);
        cv.put("symbol", symbol);
        cv.put("book_id", book_id);
        dbManageHelper.getSQLiteDatabase().update("lock_word_card", cv, "word = ?", new String[]{word});
    }

    /**
     * Update only; if no row with this add id exists nothing is written.
     */
    public void updateLockAppCard(int postion, String json, String image, long beginTime, long endTime, int addId, int appType,int version){
        ContentValues cv = new ContentValues();
        cv.put("postion", postion);
        cv.put("card_json", json);
        cv.put("card_image", image);
        cv.put("begin_time", beginTime);
        cv.put("end_time", endTime);
        cv.put("app_type",appType);
        cv.put("version", version);
        dbManageHelper.getSQLiteDatabase().update("lock_add_app", cv, "add_id = ?", new String[]{""+addId});
    }

    public void updateLockAdCard(int postion, String json, String image, long beginTime, long endTime, int addId, long lookTime,
                                 int version,int current_position,long shift_time){
        ContentValues cv = new ContentValues();
        cv.put("postion", postion);
        cv.put("card_json", json);
        cv.put("card_image", image);
        cv.put("begin_time", beginTime);
        cv.put("end_time", endTime);
        cv.put("look_time", lookTime);
        cv.put("version", version);
        cv.put("current_position",current_position);
        cv.put("shift_time",shift_time);
        dbManageHelper.getSQLiteDatabase().update("lock_add_card", cv, "add_id = ?", new String[]{""+addId});
    }


    public void updateNewLockAdCard(int postion, String json, String image, long beginTime, long endTime, int addId, long lookTime,
                                    int version,int current_position,long shift_time){
        ContentValues cv = new ContentValues();
        cv.put("postion", postion);
        cv.put("card_json", json);
        cv.put("card_image", image);
        cv.put("begin_time", beginTime);
        cv.put("end_time", endTime);
        cv.put("look_time", lookTime);
        cv.put("version", version);
        cv.put("current_position",current_position);
        cv.put("shift_time",shift_time);
        dbManageHelper.getSQLiteDatabase().update("new_lock_ad_card", cv, "add_id = ?", new String[]{""+addId});
    }


    /**
     * Touches only the viewing state fields and leaves the card content and schedule as they are.
     */
    public void updateLockAdCard(int addId, long lookTime, int current_position, long shift_time){
        ContentValues cv = new ContentValues();
        cv.put("look_time", lookTime);
        cv.put("current_position", current_position);
        cv.put("shift_time",shift_time);
        dbManageHelper.getSQLiteDatabase().update("lock_add_card", cv, "add_id = ?", new String[]{""+addId});
    }

    /*
    * Reads and writes the lock-screen card tables, exam scores and messages through the database held
    * by dbManageHelper. Every reader below uses "select *" and fixed column indexes, so the column
    * order of each table is part of the contract.
    */

	public void updateNewLockAdCard(int id, long look_time, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("look_time", look_time);
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);

		// The id is bound as its decimal string. If no add_id matches, no row changes.
		dbManageHelper.getSQLiteDatabase().update("new_lock_ad_card", cv, "add_id = ?", new String[]{id + ""});
	}

	// 删除广告表中某个数据
	public void deleteLockAdById(int id) {
		// Deletes by add_id only. The cached image file is left in place.
		dbManageHelper.getSQLiteDatabase().execSQL("delete from lock_add_card where add_id = ?",
				new String[]{String.valueOf(id)});
	}

	public void updateLockAdCard(int id, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);

		dbManageHelper.getSQLiteDatabase().update("lock_add_card", cv, "add_id = ?", new String[]{id + ""});
	}

	public void updateNewLockAdCard(int id, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);

		dbManageHelper.getSQLiteDatabase().update("new_lock_ad_card", cv, "add_id = ?", new String[]{id + ""});
	}

	/**
	 * The row is matched by new_id. The position argument is stored in the column "postion",
	 * spelled as in the table.
	 */
	public void updateLockStrongCard(int position, String card_json, String card_image, long begin_time, long end_time, int new_id, long look_time, int current_position, int versions, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("postion", position);
		cv.put("card_json", card_json);
		cv.put("card_image", card_image);
		cv.put("begin_time", begin_time);
		cv.put("end_time", end_time);
		cv.put("look_time", look_time);
		cv.put("current_position", current_position);
		cv.put("version", versions);
		cv.put("shift_time", shift_time);

		dbManageHelper.getSQLiteDatabase().update("strong_add_card", cv, "add_id = ?", new String[]{new_id + ""});
	}

	/**
	 * 更新新锁屏单词卡片
	 */
	public void updateNewLockWordCard(int level, int cardId, String pictureUrl, String json_string_middle, int isLook, int version) {
		ContentValues cv = new ContentValues();
		cv.put("level", level);
		cv.put("picture_url", pictureUrl);
		cv.put("json_string", json_string_middle);
		cv.put("is_look", isLook);
		cv.put("version", version);

		// Matches on card_id. The level is rewritten along with the content.
		dbManageHelper.getSQLiteDatabase().update("new_lock_word_card", cv, "card_id = ?", new String[]{cardId + ""});
	}

	/**
	 * 更新新锁屏运营卡片
	 */
	public void updateNewLockOperationCard(int cardId, String pictureUrl, String json_string_middle, int isLook, long start_time, long end_time, int type) {
		ContentValues cv = new ContentValues();
		cv.put("picture_url", pictureUrl);
		cv.put("json_string", json_string_middle);
		cv.put("is_look", isLook);
		cv.put("start_time", start_time);
		cv.put("end_time", end_time);
		cv.put("type", type);
		// Replaces the display window, so a new start_time or end_time changes when
		// getNewLockOperationCard returns this card.
		dbManageHelper.getSQLiteDatabase().update("new_lock_operation_card", cv, "card_id = ?", new String[]{cardId + ""});
	}

	/**
	 * 更新锁屏强插卡片
	 */
	public void updateLockStrongCard(int id, long look_time, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("look_time", look_time);
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);
		dbManageHelper.getSQLiteDatabase().update("strong_add_card", cv, "add_id = ?", new String[]{id + ""});
	}

	/**
	 * 更新锁屏强插卡片
	 */
	public void updateLockStrongCard(int id, int current_position, long shift_time) {
		ContentValues cv = new ContentValues();
		cv.put("current_position", current_position);
		cv.put("shift_time", shift_time);
		dbManageHelper.getSQLiteDatabase().update("strong_add_card", cv, "add_id = ?", new String[]{id + ""});
	}

	/**
	 * @return 遍历返回拼接锁屏列表版本
	 */
	public String getLockAddVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from lock_add_card", null);
			// Column 8 becomes the JSON key and column 10 the value, for example {"12":3}. A
			// duplicate key keeps the last row. An empty table gives "{}". If an exception is
			// thrown partway, the rows read so far are still returned.
			while (c != null && c.moveToNext()) {
				json.put(c.getInt(8) + "", c.getInt(10));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * @return 遍历返回拼接锁屏列表版本
	 */
	public String getNewLockAdVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from new_lock_ad_card", null);
			while (c != null && c.moveToNext()) {
				json.put(c.getInt(8) + "", c.getInt(10));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * @return 遍历返回拼接锁屏app列表版本
	 */
	public String getLockAppVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from lock_add_app", null);
			while (c != null && c.moveToNext()) {
				json.put(c.getInt(8) + "", c.getInt(10));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * @return 遍历返回拼接锁屏强插列表版本
	 */
	public String getLockStrongCardVersion() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from strong_add_card", null);
			while (c != null && c.moveToNext()) {
				// This table keeps its value in column 12, not column 10 as in the other ad
				// tables. Keep it in step with the strong_add_card schema.
				json.put(c.getInt(8) + "", c.getInt(12));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * 获取锁屏普通卡片
	 */
	public ArrayList<CardBean> getLockNormalCard() {

		ArrayList<CardBean> cardList = new ArrayList<CardBean>();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select * from lock_normal_card where is_look = 0", null);
			while (c != null && c.moveToNext()) {

				CardBean bean = new CardBean();
				bean.type = 1;
				bean.id = c.getInt(1);
				bean.json = c.getString(2);
				bean.imageUrl = c.getString(3);

				// Images are stored under LOCK_DIRECTORY/normal/, named by the MD5 of the image
				// URL. The strong, ad and app cards use LOCK_DIRECTORY itself.
				// deleteOverdueLockData relies on the same split.
				File imageFile = new File(Const.LOCK_DIRECTORY
						+ "normal" + File.separator, MD5Calculator.calculateMD5(bean.imageUrl));
				// A missing or zero-length image counts as absent, and the row is deleted while
				// the cursor is still being read.
				if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
					bean.imgaPath = imageFile.getAbsolutePath();
					try {
						JSONObject jobj = new JSONObject(bean.json);
						// Only cardStyle 0 is shown. A row whose JSON cannot be parsed is skipped
						// but kept in the table, because only a missing image triggers deletion.
						if (jobj.optInt("cardStyle", -1) == 0) {
							cardList.add(bean);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 图片缺失时删除该卡片
					dbManageHelper.getSQLiteDatabase().execSQL("delete from lock_normal_card where id =   ?",
							new String[]{String.valueOf(bean.id)});
				}
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cardList;
	}

	/**
	 * 获取新锁屏单词卡片
	 */
	public ArrayList<CardBean> getNewLockWordCard() {

		ArrayList<CardBean> cardList = new ArrayList<>();
		// The level comes from the "lockuselevel" setting, default 0. Cards saved for other levels
		// are neither returned nor deleted here.
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from new_lock_word_card where is_look = 0 and level = ?", new String[]{Utils.getInteger(KApp.getApplication(), "lockuselevel", 0) + ""});

		while (c != null && c.moveToNext()) {
			NewLockWordBean bean = new NewLockWordBean();
			bean.type = 6;
			bean.level = c.getInt(1);
			bean.id = c.getInt(2);
			bean.imageUrl = c.getString(3);
			bean.json = c.getString(4);
			File imageFile = new File(Const.LOCK_DIRECTORY
					+ "normal" + File.separator, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			} else {
				dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_word_card where card_id = ?", new String[]{String.valueOf(bean.id)});
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取新锁屏运营卡片
	 */
	public ArrayList<CardBean> getNewLockOperationCard() {
		ArrayList<CardBean> cardList = new ArrayList<>();
		// Both bounds are strict, and each System.currentTimeMillis() is read separately. A card
		// whose start_time or end_time equals now is not shown.
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from new_lock_operation_card where is_look = 0 and start_time < ? and end_time > ?",
				new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			NewLockWordBean bean = new NewLockWordBean();
			bean.type = 9;
			bean.id = c.getInt(1);
			bean.imageUrl = c.getString(2);
			bean.json = c.getString(3);

			File imageFile = new File(Const.LOCK_DIRECTORY
					+ "normal" + File.separator, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			} else {
				dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_operation_card where card_id = ?", new String[]{String.valueOf(bean.id)});
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * @return 获取新锁屏单词详细内容ids
	 */
	public String getNewLockWordCardIDS() {
		JSONObject json = new JSONObject();
		try {
			Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_word_card where level = ?", new String[]{Utils.getInteger(KApp.getApplication(), "lockuselevel", 0) + ""});
			while (c != null && c.moveToNext()) {
				// Keys are card_id (column 2) and values are column 6, limited to the level saved
				// under "lockuselevel" (default 0). This matches the filter in getNewLockWordCard.
				json.put(c.getInt(2) + "", (c.getInt(6)));
			}
			if (c != null) c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	/**
	 * @return 获取新锁屏运营详细内容ids
	 */
	public String getNewLockOperationCardIDS() {
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from new_lock_operation_card ", null);
		StringBuilder sb = new StringBuilder();

		while (c != null && c.moveToNext()) {

			sb.append(c.getInt(1)).append(",");
		}
		String result = sb.toString();
		// Trims the trailing comma, so cards 3 and 5 give "3,5" rather than "3,5,". With no rows
		// the result is an empty string.
		if (!Utils.isNull2(result) && result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		if (c != null) c.close();
		return result;
	}


	/**
	 * 获取锁屏单词卡片
	 */
	public ArrayList<CardBean> getLockWordCard() {

		ArrayList<CardBean> cardList = new ArrayList<CardBean>();

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from lock_word_card where is_look = 0", null);
		while (c != null && c.moveToNext()) {
			// When beanList is null or empty, every row is skipped and the method returns an empty
			// list.
			if (KApp.getApplication().beanList == null || KApp.getApplication().beanList.size() <= 0) {
				continue;
			}
			CardBean bean = new CardBean();
			bean.type = 0;
			// Column 4 equal to 1 means the card needs an image. Without a usable image file the
			// card is dropped, but unlike the other readers the row is not deleted.
			if (c.getInt(4) == 1) { //有图
				File imageFile = new File(Const.LOCK_DIRECTORY
						+ "normal" + File.separator, MD5Calculator.calculateMD5(c.getString(2)));
				if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
					int position = KApp.getApplication().bookId;

					// Only rows whose column 8 matches the current bookId are returned.
					if (position == c.getInt(8)) {
						String word = c.getString(1);
						NewwordBean newwordBean = new NewwordBean();

						newwordBean.setWord(word);
						newwordBean.setMean(c.getString(6));
						newwordBean.setSymbol(c.getString(7));
						newwordBean.imgaPath = imageFile.getAbsolutePath();
						bean.newwordBean = newwordBean;
					}
				}
			} else { //无图
				int position = KApp.getApplication().bookId;

				if (position == c.getInt(8)) {
					String word = c.getString(1);
					NewwordBean newwordBean = new NewwordBean();

					newwordBean.setWord(word);
					newwordBean.setMean(c.getString(6));
					newwordBean.setSymbol(c.getString(7));

					bean.newwordBean = newwordBean;
				}
			}

			// A bean without a newwordBean never reaches the list, so every returned card has a
			// word.
			if (bean.newwordBean != null) {
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取锁屏强插卡片
	 */
	public ArrayList<CardBean> getLockStrongCard() {
		ArrayList<CardBean> cardList = new ArrayList<CardBean>();

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from strong_add_card where begin_time < ? and end_time > ?", new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 2;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			// Strong cards read look_time from column 10 and shift_time from column 13. The ad
			// tables use columns 9 and 12. These indexes follow each table's own layout.
			bean.lookTime = c.getLong(10);
			bean.currentPosition = c.getInt(11);
			bean.shiftTime = c.getLong(13);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			// Here a missing image only hides the card. The row stays until deleteOverdueLockData
			// removes it after end_time.
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取锁屏插屏广告卡片
	 */
	public ArrayList<CardBean> getLockAdCard() {
		ArrayList<CardBean> cardList = new ArrayList<CardBean>();
		// VIP users get an empty list, and the table is not queried.
		if (Utils.isVip()) return cardList;

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from lock_add_card where begin_time < ? and end_time > ?", new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 3;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			bean.lookTime = c.getLong(9);
			bean.currentPosition = c.getInt(11);
			bean.shiftTime = c.getLong(12);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取新锁屏插屏广告卡片
	 */
	public ArrayList<CardBean> getNewLockAdCard() {
		ArrayList<CardBean> cardList = new ArrayList<CardBean>();
		if (Utils.isVip()) return cardList;
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from new_lock_ad_card where begin_time < ? and end_time > ?", new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});

		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 7;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			bean.lookTime = c.getLong(9);
			bean.currentPosition = c.getInt(11);
			bean.shiftTime = c.getLong(12);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * 获取锁屏独立app卡片
	 */
	public ArrayList<CardBean> getLockApp() {

		ArrayList<CardBean> cardList = new ArrayList<CardBean>();

		if (Utils.isVip()) return cardList;

		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select * from lock_add_app where begin_time < ? and end_time > ?",
				new String[]{System.currentTimeMillis() + "", System.currentTimeMillis() + ""});
		while (c != null && c.moveToNext()) {
			CardBean bean = new CardBean();
			bean.type = 4;
			bean.position = c.getInt(1);
			bean.json = c.getString(2);
			bean.imageUrl = c.getString(3);

			bean.id = c.getInt(8);
			// Column 9 holds appType for app cards. In the ad tables that slot holds look_time.
			bean.appType = c.getInt(9);

			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(bean.imageUrl));
			if (imageFile.exists() && imageFile.isFile() && imageFile.length() > 0) {
				bean.imgaPath = imageFile.getAbsolutePath();
				cardList.add(bean);
			}
		}
		if (c != null) c.close();
		return cardList;
	}

	/**
	 * Removes expired cards and their cached images from the strong, ad, new ad and operation
	 * tables. Each table's images are deleted before its rows, because the file names come from
	 * the rows' image URLs.
	 */
	public void deleteOverdueLockData() {

		// The time is taken once, so each select and its matching delete use the same cutoff. A
		// row with end_time equal to the cutoff is kept here, yet the readers do not show it,
		// because they require end_time > now.
		long currentTime = System.currentTimeMillis();
		Cursor c = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select card_image from strong_add_card where end_time < ?", new String[]{currentTime + ""});

		while (c.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(c.getString(0)));
			// The result of delete() is ignored. A file that is already missing does not stop the
			// cleanup.
			imageFile.delete();
		}
		c.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from strong_add_card where end_time < ?",
				new String[]{currentTime + ""});

		//删除过期的数据及图片
		Cursor c1 = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select card_image from lock_add_card where end_time < ?", new String[]{currentTime + ""});

		while (c1.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(c1.getString(0)));
			imageFile.delete();
		}
		c1.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from lock_add_card where end_time < ?",
				new String[]{currentTime + ""});

		//删除过期的数据及图片
		Cursor c2 = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select card_image from new_lock_ad_card where end_time < ?", new String[]{currentTime + ""});

		while (c2.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY, MD5Calculator.calculateMD5(c2.getString(0)));
			imageFile.delete();
		}
		c2.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_ad_card where end_time < ?",
				new String[]{currentTime + ""});

		//删除过期的数据及图片
		Cursor c3 = dbManageHelper.getSQLiteDatabase().rawQuery(
				"select picture_url from new_lock_operation_card where end_time < ?", new String[]{currentTime + ""});

		// Operation card images are stored under the "normal" subfolder, matching
		// getNewLockOperationCard.
		while (c3.moveToNext()) {
			File imageFile = new File(Const.LOCK_DIRECTORY
					+ "normal" + File.separator, MD5Calculator.calculateMD5(c3.getString(0)));
			imageFile.delete();
		}
		c3.close();

		dbManageHelper.getSQLiteDatabase().execSQL("delete from new_lock_operation_card where end_time < ?",
				new String[]{currentTime + ""});

	}

	/**
	 * 键值对：<br>
	 * 模考id-->模考成绩
	 */
	public void updateExameScore(String examId, String score) {
		ContentValues cv = new ContentValues();
		cv.put("exam_score", score);
		// Only updates an existing exam_id row. If none matches, nothing is written.
		dbManageHelper.getSQLiteDatabase().update("exam_score", cv, "exam_id = ?", new String[]{examId});
	}

	/**
	 * 键值对：<br>
	 * 模考id-->模考成绩
	 */
	public String getExamScore(String examId) {
		Cursor c = null;
		try {
			c = dbManageHelper.getSQLiteDatabase().query("exam_score", new String[]{"exam_score"}, "exam_id = ?", new String[]{examId}, null, null, null);
			// Returns the first matching score. The method returns null when there is no row or
			// the query throws.
			if (c.getCount() > 0 && c.moveToNext()) {
				return c.getString(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return null;
	}


	public void addMessageData(MessageBean messageBean) {
		// All nine values are bound as strings in the order listed in the column list. The getters
		// and the columns must stay aligned.
		dbManageHelper.getSQLiteDatabase().execSQL("insert into messagedata (id, content , title, link, img, starttime,isread,time,endtime) values (?,?,?,?,?,?,?,?,?)",
				new String[]{messageBean.getId(), messageBean.getContent(), messageBean.getTitle(), messageBean.getLink(), messageBean.getImg(), messageBean.getStarttime(), messageBean.getIsread(), messageBean.getTime(), messageBean.getEndtime()});
	}

	public void updateMessageData(String id) {
		ContentValues cv = new ContentValues();
		// Marks the message read by storing the text "1".
		cv.put("isread", "1");
		dbManageHelper.getSQLiteDatabase().update("messagedata", cv, "id = ?", new String[]{id});

	}

	public void deleteOverdueMessageData(String time) {
		// Deletes messages whose endtime is less than the given time. The time is bound as a
		// string argument.
		dbManageHelper.getSQLiteDatabase().delete("messagedata", "endtime<?", new String[]{time});
	}

    /*
    * Database helpers for message data, exam data, exam answers and records, click state,
    * word search history and e-book new words.
    */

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

    /*
    * Data access for the local word books, e-book new words, and the like and favourite tables. Every
    * method goes through dbManageHelper's database and runs on the calling thread.
    */
	
	/**
	 * Returns the user's new words for one e-book, newest first. It is empty when nothing matches.
	 */
	public ArrayList<NewwordBean> getNewwordInEBook(String userId, String ebookId) {
		ArrayList<NewwordBean> list = new ArrayList<NewwordBean>();
		// The six columns are passed as one comma-separated string, so SQLite returns them in that
		// order. The getters below read them by position 0 to 5, so keep the two in step.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query("ebook_newword",
				new String[] {"_word, _meaning, _symbol, _opera, _is_import_wordbook, _time"}, "_user_id = ? and _ebook_id = ?",
				new String[] {userId, ebookId}, null, null, "_time desc");
		while (cursor.moveToNext()) {
			NewwordBean bean = new NewwordBean();
			bean.setWord(cursor.getString(0));
			// Meaning and symbol are set only when non-empty, so the bean keeps its own defaults
			// for null or blank columns.
			if (!TextUtils.isEmpty(cursor.getString(1))) 
				bean.setMean(cursor.getString(1));

			if (!TextUtils.isEmpty(cursor.getString(2))) 
				bean.setSymbol(cursor.getString(2));				
			bean.setOprea(cursor.getInt(3));
			bean.setIsImport(cursor.getInt(4));
			bean.setTime(cursor.getLong(5));

			list.add(bean);
		}
		cursor.close();
		return list;
	}

	
    /**
     * True when at least one dailylike row has this daily id. Duplicate rows still count as liked.
     */
    public boolean isMyDailyLike(DailyBean b) {
        String sql = "select count(*) from dailylike where dailyid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	public int getWordBookCount() {
		return DBManageBase.getInstance(KApp.getApplication()).getWordBookCount();
	}

	/**
	 * Nothing here checks for an existing row, so callers should test isMyDailyLike first to avoid
	 * duplicates.
	 */
	public void addDailylike(DailyBean b) {
        String sql = "insert into dailylike (dailyid) values (?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
            });
    }

	public void deleteDailylike(DailyBean b) {
        String whereclause = "dailyid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("dailylike", whereclause, new String[] {
                b.getId(),
            });
    }

	/**
	 * Bean fields map to differently named columns: the translation goes to hotsen and the date to
	 * strtime. The save moment goes to _time in milliseconds, and the mode is stored as text.
	 */
	public void addDailyFav(DailyBean b) {
		String sql = "insert into dailyfav (dailyid, imageurl , note, content, ttsurl, hotsen, strtime"
				+ ", _time, _mode) values (?,?,?,?,?,?,?,?,?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
                b.getPicture(),
                b.getNote(),
                b.getContent(),
                b.getTts(),
                b.getTranslate(),
                b.getDate(),
                System.currentTimeMillis() + "",
                String.valueOf(b.getCurrentMode())
            });
    }

	
	/**
	 * Sorted by strtime, the bean's date string, not by when it was saved. Ordering is therefore
	 * textual.
	 */
	public ArrayList<DailyBean> getDailyFavList() {
        ArrayList<DailyBean> dailyFavList = new ArrayList<DailyBean>();
        String sql = "select _id, dailyid, imageurl, note, content, ttsurl, hotsen, strtime, _mode from dailyfav order by strtime desc";

        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        Cursor query = sd.rawQuery(sql,null);
        while (query!=null && query.moveToNext()) {
            DailyBean bean = new DailyBean();
            bean.setId(query.getString(1));
            bean.setPicture(query.getString(2));
            bean.setNote(query.getString(3));
            bean.setContent(query.getString(4));
            bean.setTts(query.getString(5));
            bean.setTranslate(query.getString(6));
            bean.setDate(query.getString(7));
            bean.setCurrentMode(query.getInt(8));
            dailyFavList.add(bean);
        }
        if (query != null) {
            query.close();
        }
        return dailyFavList;
    }

	
	public boolean isMyDailyFav(DailyBean b) {
        String sql = "select count(*) from dailyfav where dailyid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	
	public void deleteMyDailyFav(DailyBean b) {
        String whereclause = "dailyid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("dailyfav", whereclause, new String[] {
                b.getId(),
            });
    }

	public void deleteAllDailyFav() {
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL("delete from dailyfav");
    }

	public boolean isMyVoaLike(VoalistItembean b) {
        String sql = "select count(*) from voalike where voaid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	public void addVoalike(VoalistItembean b) {
        String sql = "insert into voalike (voaid) values (?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
            });
    }

	public void deleteVoalike(VoalistItembean b) {
        String whereclause = "voaid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("voalike", whereclause, new String[] {
                b.getId(),
            });
    }

	public boolean isMyBlLike(BilinguallistBean b) {
        String sql = "select count(*) from bllike where blid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	
	public void addBllike(BilinguallistBean b) {
        String sql = "insert into bllike (blid) values (?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
            });
    }


	public void deleteBllike(BilinguallistBean b) {
        String whereclause = "blid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("bllike", whereclause, new String[] {
                b.getId(),
            });
    }

	public void addVoaFav(VoalistItembean b) {
        String sql = "insert into voafav (voaid, url ,title,content,mp3url,lrcurl) values (?,?,?,?,?,?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
                b.getUrl(),
                b.getTitle(),
                b.getContent(),
                b.getMp3url(),
                b.mediaLrc,
            });
    }

	/**
	 * The query uses select *, so the positional reads assume column 0 is the row id. Columns 1 to
	 * 6 must follow the insert order in addVoaFav.
	 */
	public ArrayList<VoalistItembean> getVoaFavList() {
        ArrayList<VoalistItembean> blFavList = new ArrayList<VoalistItembean>();
        String sql = "select * from voafav";

        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        Cursor query = sd.rawQuery(sql,null);

        while (query!=null && query.moveToNext()) {
            VoalistItembean bean = new VoalistItembean();
            bean.setId(query.getString(1));
            bean.setUrl(query.getString(2));
            bean.setTitle(query.getString(3));
            bean.setContent(query.getString(4));
            bean.setMp3url(query.getString(5));
            bean.mediaLrc = query.getString(6);
            blFavList.add(bean);
        }
        if (query != null) {
            query.close();
        }
        return blFavList;
    }

	public boolean isMyVoaFav(VoalistItembean b) {
        String sql = "select count(*) from voafav where voaid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
    }

	public void deleteMyVoaFav(VoalistItembean b) {
        String whereclause = "voaid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("voafav", whereclause, new String[] {
                b.getId(),
            });
    }

	
	/**
	 * A listening favourite is keyed by both content id and typeId. The same id under another type
	 * is a separate entry.
	 */
	public boolean isMyListeningFav(VoalistItembean b) {
		String sql = "select count(*) from listening_fav where _content_id = ? and _type = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId(),
                b.typeId
            });
		b.getCetType();
        int countResult = 0;
        if (cursor != null && cursor.moveToNext()) {
            countResult = cursor.getInt(0);
        }
        if (cursor != null)
            cursor.close();
        return countResult != 0;
	}

	/**
	 * Each bean is rebuilt from the _content JSON written by addToListeningFav. A bean's string
	 * form must therefore stay readable by its JSON constructor.
	 */
	public ArrayList<VoalistItembean> getListeningFavList() {
		ArrayList<VoalistItembean> voaFavList = new ArrayList<VoalistItembean>();
        String sql = "select * from listening_fav order by _time desc";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        Cursor query = sd.rawQuery(sql,null);
        while (query!=null && query.moveToNext()) {
        	String contentJson = query.getString(query.getColumnIndex("_content"));
            VoalistItembean bean = new VoalistItembean(contentJson);
            voaFavList.add(bean);
        }
        if (query != null) {
            query.close();
        }
        return voaFavList;
	}

	/**
	 * The whole bean is stored as its string form, so later edits to the source bean are not
	 * reflected. _time drives the newest-first order of the list.
	 */
	public void addToListeningFav(VoalistItembean b) {
		String sql = "insert into listening_fav (_content_id,_type,_content,_time) values (?,?,?,?)";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.execSQL(sql, new String[] {
                b.getId(),
                b.typeId,
                b.toString(),
                String.valueOf(System.currentTimeMillis())
            });
	}

	public void deleteFromListeningFav(VoalistItembean b) {
        String whereclause = "_content_id = ? and _type = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("listening_fav", whereclause, new String[] {
                b.getId(),
                b.typeId,
            });
	}
	

	/**
	 * Sums the rows of listeningfav, blfav and dailyfav. Any failure is printed and the partial
	 * sum so far is returned.
	 */
	public int getCollectTotalNumber() {
		int totalNumber = 0;
		Cursor cur = null;
		try {
			cur = dbManageHelper
					.getSQLiteDatabase()
					.rawQuery("select count(*) from listeningfav", null);
			if (cur != null && cur.moveToNext()) {
				totalNumber += cur.getInt(0);
			}
			cur = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select count(*) from blfav", null);
			if (cur != null && cur.moveToNext()) {
				totalNumber += cur.getInt(0);
			}

			cur = dbManageHelper.getSQLiteDatabase().rawQuery(
					"select count(*) from dailyfav", null);
			if (cur != null && cur.moveToNext()) {
				totalNumber += cur.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return totalNumber;
	}

	/**
	 * Title is stored as catID, a pipe, then the title, so readers must split on the first pipe.
	 * _bl_bbc_url is the null-column hack, which lets the insert go through even when the values
	 * are empty.
	 */
	public void addBlFav(BilinguallistBean b) {
		ContentValues cv = new ContentValues();
		cv.put("blid", b.getId());
		cv.put("title", b.getCatID() + "|" + b.getTitle());
		cv.put("content", b.getDescription());
		cv.put("imgurl", b.getImgUrl());
		cv.put("_bl_bbc_type", b.getBBCType());
		cv.put("_bl_bbc_url", b.getBBCUrl());
		dbManageHelper.getSQLiteDatabase().insert("blfav", "_bl_bbc_url", cv);
	}

	public boolean isMyBlFav(BilinguallistBean b) {
		String sql = "select count(*) from blfav where blid = ?";
        Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] {
                b.getId()
            });
        int like_count = 0;
        if (cur.moveToNext()) {
        	like_count = cur.getInt(0);
        }
        cur.close();
        return like_count != 0;
	}
	
	public void deleteMyBlFav(BilinguallistBean b) {
        String whereclause = "blid = ?";
        SQLiteDatabase sd =  dbManageHelper.getSQLiteDatabase();
        sd.delete("blfav", whereclause, new String[] {
                b.getId(),
            });
    }

	
	/**
	 * 查询单词是否存在
	 */
	public boolean fetchNewWordExist(String word) {
		// The default book id comes from saved settings and falls back to "0". Words with _opera 2
		// are treated as deleted and are not counted.
		Cursor thiscur = null;
		try {
			String newwordbookid = Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", "0");
			thiscur = dbManageHelper.getSQLiteDatabase().query("new_word",
					new String[] { "_time" },
					"_word = ? and _opera <> ? and _book_id = ?",
					new String[] { word, String.valueOf(2), newwordbookid }, null, null,
					"_time desc");

			if (thiscur == null) {
				return false;
			} else if (thiscur.getCount() == 0) {
				return false;
			} else {
				return true;
			}
		} finally {
			if (thiscur != null) {
				thiscur.close();
			}
		}
	}
	
	/**
	 * Same check as above, but against an explicit book. _opera 2 rows are ignored, so a
	 * soft-deleted word reports false.
	 */
	public boolean fetchNewWordExist(String word, int bookid) {
		Cursor thiscur = null;
		try {
			thiscur = dbManageHelper.getSQLiteDatabase().query("new_word",
					new String[] { "_time" },
					"_word = ? and _opera <> ? and _book_id = ?",
					new String[] { word, String.valueOf(2), String.valueOf(bookid) }, null, null,
					"_time desc");

			if (thiscur == null) {
				return false;
			} else if (thiscur.getCount() == 0) {
				return false;
			} else {
				return true;
			}
		} finally {
			if (thiscur != null) {
				thiscur.close();
			}
		}
	}
	
	/**
	 * True only for a word that exists in the book but is marked deleted (_opera 2). insertNewWord
	 * uses this to revive the row instead of inserting a duplicate.
	 */
	public boolean isNoneWordDeleted(String word, int bookid) {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(_word) from new_word where _word = ? and _book_id = ? and _opera = ?",
                new String[] { word, String.valueOf(bookid), String.valueOf(2) });
		
        int count = 0;
        if (cursor.moveToFirst()) {
        	count = cursor.getInt(0);
        }
        
		cursor.close();

		return count > 0;
	}

	/**
	 * 删除生词卡片
	 */

	public int deleteNewWordByWord(String word) {
		// Reads the current _opera of the word's newest live row in the default book. A word not
		// found leaves opera at 0.
		Cursor cursor = null;
		String newwordbookid = Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", "0");
		int opera = 0;
		try {
			// Integer.valueOf throws if the saved default book id is not numeric.
			cursor = fetchNewWordByWord(word, Integer.valueOf(newwordbookid));
			if (cursor.moveToNext()) {
				opera = cursor.getInt(cursor.getColumnIndex("_opera"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Rows with _opera 1 are removed outright. Any other state is kept and marked _opera 2
		// with a fresh _time, so the deletion is still recorded.
		if (opera == 1) {
			final String whereclause = "_word = ? and _book_id = ?";
			return dbManageHelper
					.getSQLiteDatabase()
					.delete("new_word", whereclause,
							new String[] {word.toLowerCase(), newwordbookid });
		} else {

			ContentValues value = new ContentValues();
			value.put("_time", Calendar.getInstance().getTimeInMillis());
			value.put("_opera", 2);
			final String whereclause = "_word = ?";
			return dbManageHelper.getSQLiteDatabase().update("new_word", value,
					whereclause, new String[] { word.toLowerCase() });
		}
	}

	/**
	 * Removes this book's _opera 1 rows first. The update then marks every remaining row of the
	 * book as deleted and returns that count.
	 */
	public int deleteNewWordByBookId(int book_id) {
		final String sql = "delete from new_word where _opera = 1 and _book_id = " + book_id;
		
		dbManageHelper.getSQLiteDatabase().execSQL(sql);

		ContentValues value = new ContentValues();
		value.put("_time", Calendar.getInstance().getTimeInMillis());
		value.put("_opera", 2);
		final String whereclause = "_book_id = ?";
		return dbManageHelper.getSQLiteDatabase().update("new_word", value,
				whereclause, new String[] { String.valueOf(book_id) });
	}
	
	/**
	 * Book id -113 removes the word from search_history only and returns 0 without touching
	 * new_word. Book id -110 also removes it from the Ebbinghaus data, then continues with the
	 * normal delete.
	 */
	public int deleteNewWordByWordFromAllBook(String word, int book_id) {
		if (book_id == -113) {
			final String whereclause = "_word = ?";
			dbManageHelper.getSQLiteDatabase()
					.execSQL("delete from search_history where " + whereclause, new String[] { word });
			return 0;
		} else if (book_id == -110) {
			deleteWordFromEbbinghaus(word);
		}
		
		Cursor cursor = null;
		int opera = 0;
		try {
			cursor = fetchNewWordByWord(word, book_id);
			if (cursor.moveToNext()) {
				opera = cursor.getInt(cursor.getColumnIndex("_opera"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Same rule as deleteNewWordByWord: _opera 1 rows are removed and other rows become _opera
		// 2. Both paths match the word as given, without lowercasing.
		if (opera == 1) {
			final String whereclause = "_word = ? and _book_id = ?";
			return dbManageHelper
					.getSQLiteDatabase()
					.delete("new_word", whereclause,
							new String[] { word, String.valueOf(book_id) });
		} else {

			ContentValues value = new ContentValues();
			value.put("_time", Calendar.getInstance().getTimeInMillis());
			value.put("_opera", 2);
			final String whereclause = "_word = ? and _book_id = ?";
			return dbManageHelper.getSQLiteDatabase().update("new_word", value,
					whereclause, new String[] { word, String.valueOf(book_id) });
		}
	}
	
	
	/**
	 * 根据单词和短句提取
	 */

	public Cursor fetchNewWordByWord(String word, int book_id) {
		// The caller owns the returned cursor and must close it. Deleted rows (_opera 2) are
		// excluded, and the newest row comes first.
		return dbManageHelper.getSQLiteDatabase().query("new_word",
				new String[] { "_time", "_word", "_meaning", "_symbol",
						"_opera" }, "_word = ? and _opera <> ? and _book_id = ?",
				new String[] { word, String.valueOf(2), String.valueOf(book_id) }, null, null,
				"_time desc");
	}

	/**
	 * 插入生词 默认生词本
	 */
	public long insertNewWord(String word, String meaning, String symbol) {
		ContentValues value = new ContentValues();
		value.put("_time", Calendar.getInstance().getTimeInMillis());
		value.put("_word", word);
		value.put("_meaning", meaning != null ? meaning.trim() : meaning);
		value.put("_symbol", symbol);
		value.put("_opera", 1);
		value.put("_wordId", 0);

		String newwordbookid = Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", "0");
		// If the saved default book no longer exists, the id is looked up from the saved book
		// name. If that also fails, it comes from the built-in "my book" name. The settings are
		// rewritten each time so later calls find a valid id.
		if(!isHaveNewwordBookById(newwordbookid)) {
			newwordbookid = String.valueOf(getBookIdFromName(Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", KApp.getApplication().getResources().getString(R.string.wordactivity_mybook))));
			Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", newwordbookid);
			Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", KApp.getApplication().getResources().getString(R.string.wordactivity_mybook)));
			if(!isHaveNewwordBookById(newwordbookid)) {
				newwordbookid = String.valueOf(getBookIdFromName(KApp.getApplication().getResources().getString(R.string.wordactivity_mybook)));
				Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", newwordbookid);
				Utils.saveString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_NAME", KApp.getApplication().getResources().getString(R.string.wordactivity_mybook));
			}
		}
		value.put("_book_id", newwordbookid);

		return dbManageHelper.getSQLiteDatabase().insert("new_word", null,
				value);
	}

	
	/**
	 * 插入生词
	 * 
	 * @param book_id
	 *            对应生词表的ID
	 */
	
	public long insertNewWord(String word, String meaning, String symbol,
			int book_id, long timeStamp, String wordFrom) {
		return insertNewWord(word, meaning, symbol, book_id, timeStamp, wordFrom, "");
	}

	/**
	 * Returns 0 when the word is already live in the book or when a deleted row is revived.
	 * Otherwise it returns the new row id, or -1 on failure.
	 */
	public long insertNewWord(String word, String meaning, String symbol,
			int book_id, long timeStamp, String wordFrom, String first_category) {
		// The add event is reported before the duplicate check, so it fires even when nothing is
		// inserted.
		if (!TextUtils.isEmpty(wordFrom)) {
			EventParcel parcel = EventParcel
					.newBuilder()
					.eventName("wordnote_addto")
					.eventType(EventType.GENERAL)
					.eventParam("role", "your-value")
					.eventParam("where", wordFrom)
					.build();
			KsoStatic.onEvent(parcel);
		}
		if (fetchNewWordExist(word, book_id)) {
			return 0;
		} else {
			// Clears the cached bean list when it belongs to this book, so it is rebuilt with the
			// new word.
			if (book_id == KApp.getApplication().bookId) {
				KApp.getApplication().beanList.clear();
			}
			
			// Revives the soft-deleted row with _opera 0 and a current time instead of adding a
			// second row. It keeps the old meaning and symbol rather than the ones passed in.
			if (isNoneWordDeleted(word, book_id)) {
				final String sql = "update new_word set _opera = ?, _time = ? where _word = ? and _book_id = ? and _opera = ?";
				dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[] { String.valueOf(0),
						String.valueOf(System.currentTimeMillis()), word, String.valueOf(book_id), String.valueOf(2) });
				if (book_id == KApp.getApplication().currentGlossaryId) {
					insertToRandomTable(word, meaning, symbol, book_id);
				}
				return 0;
			}
			
			ContentValues value = new ContentValues();
			value.put("_time", timeStamp);
			value.put("_word", word);
			value.put("_meaning", meaning != null ? meaning.trim() : meaning);
			value.put("_symbol", symbol);
			value.put("_opera", 1);
			value.put("_wordId", 0);
			value.put("_book_id", book_id);
			value.put("uid", Utils.getUID());
			if (!TextUtils.isEmpty(first_category)) {
				value.put("_first_category", first_category);
			}

			// If this user already marked the same word as remembered in any book, the new row
			// inherits is_remember 1.
			final String sql = "select count(lower(_word)) from " + 
					"new_word" + " where " + "_word = ?" + " and " +
					"is_remember" + " = ? and " + "uid" + " = ?";
			Cursor cur = dbManageHelper.getSQLiteDatabase().rawQuery(sql, new String[] { word.toLowerCase(), String.valueOf(1), Utils.getUID() });
			int count = 0;
			if (cur.moveToFirst()) {
				count = cur.getInt(0);
			}
			if (count > 0) {
				value.put("is_remember", 1);
			}		
			cur.close();
			
			// Adding a word resets the book's finished flag, so this runs before the insert.
			setBookFinish(book_id, 0);
			long insertResult = dbManageHelper.getSQLiteDatabase().insert("new_word", null, value);
			// The random table is extended only when it already has rows. An empty table is left
			// for whatever fills it later.
			if (book_id == KApp.getApplication().currentGlossaryId && !isRandomTableEmpty()) {
				insertToRandomTable(word, meaning, symbol, book_id);
			}
			return insertResult;
		}
	}
	/**
	 * Defaults the source to "other", so the add event is always reported for this overload.
	 */
	public long insertNewWord(String word, String meaning, String symbol,
			int book_id) {
		return insertNewWord(word, meaning, symbol, book_id, "other");
	}

	public long insertNewWord(String word, String meaning, String symbol,
			int book_id, String wordFrom) {
		return insertNewWord(word, meaning, symbol, book_id,
				System.currentTimeMillis(), wordFrom);
	}
	
	/**
	 * Mirrors a new-word row into new_word_random with _opera 1 and the current time. There is no
	 * duplicate check here.
	 */
	public void insertToRandomTable(String word, String meaning, String symbol, int book_id) {
		ContentValues value = new ContentValues();
		value.put("_time", Calendar.getInstance().getTimeInMillis());
		value.put("_word", word);
		value.put("_meaning", meaning != null ? meaning.trim() : meaning);
		value.put("_symbol", symbol);
		value.put("_opera", 1);
		value.put("_wordId", 0);
		value.put("_book_id", book_id);
		value.put("uid", Utils.getUID());
		dbManageHelper.getSQLiteDatabase().insert("new_word_random", null, value);
	}
	
	/**
	 * Looks up the colour before deleting, because the row is gone afterwards. The returned colour
	 * can be reused. Only books owned by the current uid are removed.
	 */
	public int deleteBookByBookName(String bookName) {
		int bookColor = getBookColorByBookName(bookName);
		final String whereclause = "_book_name = ? and uid = ?";
		dbManageHelper.getSQLiteDatabase().delete("newword_book",
				whereclause, new String[] { bookName,
						Utils.getUID()});
		return bookColor;
	}
	
	/**
	 * Touching _time moves the word to the top of any newest-first listing of that book.
	 */
	public void updateWordTime(String bookId,String word){
		 ContentValues cv = new ContentValues(1);
		 cv.put("_time",System.currentTimeMillis());
		 dbManageHelper.getSQLiteDatabase().update("new_word",cv,"_book_id = ? and _word = ?",new String[]{bookId,word});
	}

	public void renameBookById(String bookName, int book_id) {
		final String sql = "update newword_book set _book_name = ? where _book_id = ?";
		dbManageHelper.getSQLiteDatabase().execSQL(sql, new String[] { bookName, String.valueOf(book_id) });
	}
    public Cursor fetchAllNewwordBook() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		return sqliteDatabase.query("newword_book", new String[] {
				"_book_id", "_book_name", "_opera", "_time" }, null, null,
				null, null, null);
	}
    public Cursor fetchAllOperaNewWordOrderDate(int bookId) {

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		// The row with _opera 0 is left out here, while most other listings leave out _opera 2
		// instead.
		String sql = "SELECT _time, _word, _meaning, _symbol, _opera, _wordId FROM new_word WHERE _opera <> ? and _book_id = ? "
				+ "order by (\"a\" || _time) desc";

		Cursor cursor = sqliteDatabase.rawQuery(sql, new String[] { 0 + "",
				"" + bookId });

		return cursor;

	}

	public Cursor fetchAllOperaNewWordOrderWord() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		return sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ?", new String[] { String.valueOf(0) }, null, null,
				null);
	}

	public Cursor fetchAllOperaNewWordOrderDateLimit(int bookid, String limit) {

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		Cursor cursor = sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_book_id =  ?and _opera <> ?", new String[] {
						String.valueOf(bookid), String.valueOf(0) }, null,
				null, "_time desc", limit);

		return cursor;

	}

	public Cursor fetchAllOperaNewWordOrderDateLimit(String limit) {

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		Cursor cursor = sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ?", new String[] { String.valueOf(0) }, null, null,
				"_time desc", limit);

		return cursor;

	}

	public int updateNewWordByWord(String word, String bookId, int opera) {
		ContentValues values = new ContentValues();
		values.put("_time", Calendar.getInstance().getTimeInMillis());
		values.put("_opera", opera);
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Rows with _opera 2 are not updated. The return value counts only the rows actually
		// changed, so 0 means no live match.
		return sqliteDatabase.update("new_word", values,
				"_word = ? and _opera <> ? and _book_id = ?", new String[] {
						word, String.valueOf(2), bookId });
	}


	public int getBookColorByBookName(String bookName) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Stays -1 when no book has this name. With duplicate names, only the first row's value is
		// used.
		int colorPosition = -1;
		Cursor cursor = sqliteDatabase.query("newword_book",
				new String[] { "_color_position" }, "_book_name = ?",
				new String[] { bookName }, null, null, null);
		if (cursor!=null && cursor.moveToNext()) {
			colorPosition = cursor.getInt(0);
		}
		if (cursor!=null) {
			cursor.close();
		}
		return colorPosition;
	}

	public int deleteWordByDefaultBook() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.delete("new_word", "_book_id = ?",
				new String[] { "0" });
	}

	public Cursor fetchAllNewwordBookByName(String name) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Matches only books owned by the current user.
		return sqliteDatabase.query("newword_book", new String[] {
				"_book_id", "_book_name", "_opera", "_time" }, "_book_name = ? and uid = ?",
				new String[] { name, Utils.getUID() }, null, null, null);
	}

    /**
     * 通过name插入非生词本的类型。
     */
	public long insertNonNewwordBook(String bookName, int bookId,int colorPosition) {
		long currentTimeMillis = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("_book_name", bookName);
		values.put("_opera", 0);
		values.put("_time", currentTimeMillis);
		values.put("_book_id", bookId);
		values.put("_color_position", colorPosition);
		// nanoTime is used as a monotonically increasing ordering key, not as a wall-clock time.
		values.put("_order_index", System.nanoTime());
		values.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// SQLiteDatabase.insert returns -1 if the row could not be inserted.
		return sqliteDatabase.insert("newword_book", null, values);
	}

	/**
	 * 根据同步信息插入生词本（is_system 为 1）。
	 */
	public long insertNonSystemBook(GlossarySyncBean glossarySyncBean) {
		long currentTimeMillis = System.currentTimeMillis();
		ContentValues values = new ContentValues();
		values.put("_book_name", glossarySyncBean.bookName);
		values.put("_opera", 0);
		values.put("_time", currentTimeMillis);
		values.put("_order_index", System.nanoTime());
		values.put("_book_id", glossarySyncBean.bookId);
		values.put("_color_position", 5);
		// Sync-created books get is_system 1 and a fixed _color_position of 5.
		values.put("is_system", 1);
		values.put("word_count", glossarySyncBean.count);
		values.put("down_url", glossarySyncBean.downUrl);
		values.put("bg_url", glossarySyncBean.imgUrl);
		values.put("_new_type", glossarySyncBean.newType);
		values.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.insert("newword_book", null, values);
	}

	public void updateGlossaryFromAddToNone(int bookId, String bookName) throws GlossarySyncException {
		// Any failure, including from getting the database, is rethrown as GlossarySyncException.
		try {
			SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
			String sql = "update newword_book "
					+ "set _opera = ?, _book_id = ? "
					+ "where _book_name = ? and _opera = ? and uid = ?";
			String args[] = {String.valueOf(0), String.valueOf(bookId), bookName, String.valueOf(1), Utils.getUID()};
			db.execSQL(sql, args);
		} catch (Exception e) {
			throw new GlossarySyncException(e);
		}
	}

	/**
	 * Read-only diagnostic: it lists the local names stored under this id and the ids stored under
	 * this name, across all users.
	 */
	public String dumpLocalWordbookByIdAndName(int bookId, String bookName) {
		StringBuilder builder = new StringBuilder();
		builder.append("=============== Start dumpLocalWordbookByIdAndName ====================");
		Cursor cursor;
		SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
		String sql = "select _book_name from newword_book where _book_id = ?";
		String args[] = {String.valueOf(bookId)};
		cursor = db.rawQuery(sql, args);
		builder.append("\n");
		builder.append(String.format("remote bookId = %d and bookName = %s", bookId, bookName));
		builder.append("\n");
		builder.append(String.format("find local db bookName by id=%d: ", bookId));
		builder.append("\n");
		while ((null != cursor) && cursor.moveToNext()) {
			String value = cursor.getString(0);
			builder.append("  ").append(value).append("\n");
		}
		if (null != cursor) {
			cursor.close();
		}
		builder.append("\n");
		builder.append(String.format("find local db bookId by name=%s: ", bookName));
		builder.append("\n");
		sql = "select _book_id from newword_book where _book_name = ?";
		cursor = db.rawQuery(sql, new String[]{bookName});
		while ((null != cursor) && cursor.moveToNext()) {
			int value = cursor.getInt(0);
			builder.append("  ").append(value).append("\n");
		}
		if (null != cursor) {
			cursor.close();
		}
		builder.append("=============== End dumpLocalWordbookByIdAndName ====================");
		return builder.toString();
	}
	

	
	public long insertNewwordBook(String bookName) {
		ContentValues values = new ContentValues();
		values.put("_book_name", bookName);
		// Unlike the insertNon* methods, new books start with _opera 1. Rows in that state are
		// removed outright by deleteBookById and deleteAllNewWordInLocal.
		values.put("_opera", 1);
		values.put("_time", System.currentTimeMillis());
		values.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.insert("newword_book", null, values);
	}

    /**
     * 插入新的生词本，输入：生词本名称和该本对应的颜色位置；
     */
	public long insertNewwordBookWithColorPosition(String bookName, int colorPosition) {
		return DBManageBase.getInstance(KApp.getApplication()).insertNewwordBookWithColorPosition(bookName, colorPosition);
	}

	public long insertNewwordBookWithBgUrl(String bookName, String bgUrl) {
		// Defaults newType to 0.
		return insertNewwordBookWithBgUrl(bookName, bgUrl, 0);
	}

	public long insertNewwordBookWithBgUrl(String bookName, String bgUrl, int newType) {
		ContentValues values = new ContentValues();
		values.put("_book_name", bookName);
		values.put("_opera", 1);
		values.put("_time", System.currentTimeMillis());
		values.put("_order_index", System.nanoTime());
		values.put("_color_position", 5);
		values.put("uid", Utils.getUID());
		values.put("_new_type", newType);
		values.put("bg_url", bgUrl);
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.insert("newword_book", null, values);
	}

	public int deleteBookByBookId(String id) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.delete("newword_book", "_book_id = ?",
				new String[] { id });
	}

	public int deleteBookById(int bookId) {
		// bookId is an int, so concatenating it into the SQL can only add digits and a sign. Rows
		// with _opera 1 are removed outright; any remaining rows with this id are marked 2 below.
		String sql = "delete from newword_book where _opera = 1 and _book_id = "
				+ bookId;
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		sqliteDatabase.execSQL(sql);

		ContentValues values = new ContentValues();
		values.put("_time", Calendar.getInstance().getTimeInMillis());
		values.put("_opera", 2);

		// The stored id is used when present. Otherwise the id is looked up by the stored
		// auto-save name, falling back to the default book's title.
		int defaultBookId = Utils.getInteger(KApp.getApplication(),
				"auto_save_book_name_id", getBookIdFromName(
								Utils.getString(KApp.getApplication(),
												"auto_save_book_name",
										KApp.getApplication().getString(
												R.string.wordactivity_mybook))));

		// If the deleted book is the auto-save target, both stored keys are cleared so later saves
		// do not point at a missing book.
		if (bookId == defaultBookId) {

			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name_id", true);
			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name", true);

		}

		return sqliteDatabase.update("newword_book", values,
				"_book_id = ? and _opera <> 1",
				new String[] { String.valueOf(bookId) });
	}

	public int deleteWordByBookId(String bookId) {
		int defaultBookId = Utils.getInteger(KApp.getApplication(),
				"auto_save_book_name_id", getBookIdFromName(
								Utils.getString(KApp.getApplication(),
												"auto_save_book_name",
										KApp.getApplication().getString(
												R.string.wordactivity_mybook))));

		// Integer.parseInt throws NumberFormatException if bookId is not a decimal integer, before
		// anything is deleted.
		if (Integer.parseInt(bookId) == defaultBookId) {

			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name_id", true);
			Utils.removeString(KApp.getApplication(),
					"auto_save_book_name", true);

		}

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.delete("new_word", "_book_id = ?",
				new String[] { bookId });
	}

	public int deleteWordById(String id) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.delete("new_word", "_wordId = ?",
				new String[] { id });
	}

	public int deleteWordByWordAndBookId(String bookId, String word) {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		return sqliteDatabase.delete("new_word", "_word = ? and _book_id = ?",
				new String[] { word, bookId });
	}

	public boolean isInGlossary(String word, int bookId) {
		String sql = "select count(_word) from new_word where _word = ? and _book_id = ?";
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(sql,
				new String[] { word, String.valueOf(bookId) });
		int count = 0;
		// count() always returns one row, so moveToFirst succeeds even when there are no matches.
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count > 0;

	}

	public boolean isInEbook(String word, String ebookId) {
		String sql = "select count(_word) from ebook_newword where _word = ? and _ebook_id = ? and _user_id = ?";
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		Cursor cursor = sqliteDatabase.rawQuery(sql,
				new String[] { word, String.valueOf(ebookId), Utils.getUID(KApp.getApplication()) });
		int count = 0;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count > 0;

	}

	public long insertNonNewWord(String word, String mean, String ph_en,
			long time, int asso, int id) {

		ContentValues v = new ContentValues();
		v.put("_time", time);
		v.put("_word", word);
		v.put("_meaning", mean);
		v.put("_symbol", ph_en);
		v.put("_opera", 0);
		v.put("_wordId", asso);
		v.put("_book_id", id);
		v.put("uid", Utils.getUID());
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		return sqliteDatabase.insert("new_word", null, v);
	}

	public void updateNewWordExplian(String word, String mean, String symbol,
			int id) {

		String sql = "update new_word set _meaning = ?, _symbol = ? where _word = ? and _book_id = ?";
		SQLiteDatabase sqLiteDatabase = dbManageHelper.getSQLiteDatabase();

		sqLiteDatabase.execSQL(sql, new String[] { mean, symbol, word,
				String.valueOf(id) });

	}

	public int deleteAllBookByDelete() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		// Purges only rows already marked with _opera 2.
		count = sqliteDatabase.delete("newword_book", "_opera = ?",
				new String[] { String.valueOf(2) });

		return count;
	}

	public int deleteAllBook() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		// Removes every book for the current user regardless of _opera.
		count = sqliteDatabase.delete("newword_book", "uid = ?",
				new String[] { Utils.getUID() });

		return count;
	}

	public int deleteAllNewWordByDelete() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		count = sqliteDatabase.delete("new_word", "_opera = ?",
				new String[] { String.valueOf(2) });

		return count;

	}

	public int deleteAllNewWord() {
		int count = 0;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		count = sqliteDatabase.delete("new_word", "uid = ?",
				new String[] { Utils.getUID() });

		return count;

	}

	public void deleteAllNewWordInLocal() {
		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();
		// Rows with _opera 0 are marked 2 and kept for a later purge by deleteAllNewWordByDelete.
		// Rows with _opera 1 are removed outright. Rows already at 2 are untouched.
		sqliteDatabase.execSQL("update new_word set _opera = ? where _opera = ?", new String[] {String.valueOf(2), String.valueOf(0)});
		sqliteDatabase.execSQL("delete from new_word where _opera = ?", new String[]{String.valueOf(1)});
	}
	
	public Cursor fetchAllNewWordOrderWord() {
		// Page 1 gives offset (1 - 1) * 500 = 0 and count 1 * 500 = 500, so limit is "0,500".
		// SQLite reads "a,b" as offset a, count b, so this returns the newest 500 rows.
		String idx = "1";
		int id = Integer.valueOf(idx);
		int page = ((id - 1) * 500);
		int pageCount = id * 500;
		String limit = page + "," + pageCount;

		SQLiteDatabase sqliteDatabase = dbManageHelper.getSQLiteDatabase();

		Cursor cursor = sqliteDatabase.query("new_word", new String[] {
				"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ?", new String[] { String.valueOf(2) }, null, null,
				"_time desc", limit);

		return cursor;
	}

	// 获取全量数据
	public Cursor fetchAllNewWordOrderDateV6() {
		// The lock covers only creating the cursor; rows are read later, outside it.
		synchronized (object) {
			SQLiteDatabase sqliteDatabase = dbManageHelper
					.getSQLiteDatabase();

			return sqliteDatabase.query("new_word", new String[] {
							"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
					"_opera <> ?", new String[] { String.valueOf(2) }, null, null,
					"_time desc", null);
		}
	}

	/**
	 * 生词本检查random表是否为空
	 * @return	true则为空 false is not empty
	 */

	public boolean isRandomTableEmpty() {
		SQLiteDatabase sqLite = dbManageHelper.getSQLiteDatabase();
		// count(*) always yields exactly one row, so the loop runs once.
		Cursor cursor = sqLite.rawQuery("select count(*) from new_word_random", null);
		int num = 0;
		while (cursor.moveToNext()) {
			num = cursor.getInt(0);
		}
		cursor.close();
		// Returns true only when the table has zero rows.
		return num > 0 ? false : true;
	}

	/**
	 * 返回随机列表从new_word_random表
	 * @return ArrayList<NewwordBean>
	 */
	public ArrayList<NewwordBean> getListByRandom(int bookid){
		NewwordBean bean;
		Cursor cursor;
		// The random table is filled only when it is empty. After that, the same shuffled order is
		// returned on every call until clearRandomTable runs, and bookid is not consulted while
		// rows remain.
		if(isRandomTableEmpty()) {
			// random() shuffles the order once at copy time. Reading the table back without ORDER
			// BY relies on insertion order being kept.
			String sqlInsert = "insert into new_word_random (_time, _word, _meaning, _symbol, _opera, _wordId, _book_id, is_easy) " +
					"select _time, _word, _meaning, _symbol, _opera, _wordid, _book_id, is_easy from " +
					"new_word where _opera <> ? and _book_id = ? order by random()";
			String[] preInsert = new String[] {String.valueOf(2), String.valueOf(bookid)};
			dbManageHelper.getSQLiteDatabase().execSQL(sqlInsert, preInsert);
			// The copy does not carry uid, so all copied rows are stamped with the current user
			// afterwards.
			dbManageHelper.getSQLiteDatabase().execSQL("update new_word_random set uid = ?", new String[]{Utils.getUID()});
		}
		ArrayList<NewwordBean> words = new ArrayList<>();
		cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _time, _word, _meaning, _symbol, is_easy from new_word_random", null);
		while (cursor != null && cursor.moveToNext()) {
			bean = new NewwordBean();
			bean.setTime(cursor.getLong(cursor
					.getColumnIndex("_time")));
			bean.setWord(cursor.getString(cursor
					.getColumnIndex("_word")));
			bean.setMean(cursor.getString(cursor
					.getColumnIndex("_meaning")));
			bean.setSymbol(cursor.getString(cursor
					.getColumnIndex("_symbol")));
			bean.setIsEasy(cursor.getInt(cursor
					.getColumnIndex("is_easy")));
			words.add(bean);
		}
		if (cursor != null) {
			cursor.close();
		}
		return words;
	}

	/**
	 * 清空生词本随机表列表
	 */
	public void clearRandomTable() {
		dbManageHelper.getSQLiteDatabase().execSQL("delete from new_word_random");
	}

	/**
	 * 返回查词历史列表
	 */
	public ArrayList<NewwordBean> getHistoryListByDate(int searchType) {
		NewwordBean bean;
		// Groups by lower(_word), so each word appears once per search type. is_easy is not among
		// the columns, so getColumnIndexOrThrow throws for every row and the catch leaves isEasy
		// unset.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query(
				"search_history",
				new String[] { "_word", "_time", "_meaning", "_symbol" },
				"_search_type = ?",
				new String[] {String.valueOf(searchType)}, "lower(_word)", null,
				"_time desc");

		ArrayList<NewwordBean> words = new ArrayList<NewwordBean>();
		while (cursor != null && cursor.moveToNext()) {
			String word = cursor.getString(cursor
					.getColumnIndex("_word"));
			// Rows with a null or empty word are skipped rather than returned as blank entries.
			if (TextUtils.isEmpty(word)) {
				continue;
			}
			bean = new NewwordBean();
			bean.setTime(cursor.getLong(cursor
					.getColumnIndex("_time")));
			bean.setWord(word);
			bean.setMean(cursor.getString(cursor
					.getColumnIndex("_meaning")));
			bean.setSymbol(cursor.getString(cursor
					.getColumnIndex("_symbol")));
			try {
				bean.setIsEasy(cursor
						.getInt(cursor
								.getColumnIndexOrThrow("is_easy")));
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			words.add(bean);
		}
		if (cursor != null) {
			cursor.close();
		}

		return words;
	}

    /**
     * 从数据库返回列表
     *
     * @param bookId 生词本ID
     *               -111	表示 is_remember 为 1 的单词，
     *               -112	表示其它，
     *               -110 表示艾宾浩斯的所有单词，
     *               -113    表示查询历史。
     *               其他值为生词本ID
     */
    public ArrayList<NewwordBean> getListByDate(int bookId) {
        NewwordBean bean;
        Cursor cursor = null;

        switch (bookId) {
            case -113:
                // Grouping by lower(_word) keeps one row per word regardless of letter case. This
                // query selects no is_easy, so the catch below always runs and isEasy keeps the
                // bean's default.
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _time, _meaning, _symbol from search_history group by lower(_word) order by _time desc", null);
                break;
            case -112:
            	// Words that also appear in the ebbinghaus table, compared in lower case, are left
            	// out. -110 covers those words instead.
            	String searchWhere = "select _time, _word, _meaning, _symbol from new_word where _opera <> ? and is_remember <> ? and uid = ? and lower(_word) not in (select word from ebbinghaus) group by lower(_word) order by (\"a\" || _time) desc";
            	cursor = dbManageHelper.getSQLiteDatabase().rawQuery(searchWhere, new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
            	break;
            case -111:
                String selection = "select _word, _time, _meaning, _symbol from new_word where _opera <> ? and is_remember = ? and uid = ? group by lower(_word) order by (\"a\" || _time) desc";
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery(selection, new String[]{String.valueOf(2), String.valueOf(1), Utils.getUID()});
                break;
            case -110:
                return getEbbinghausAllWords(true);
            default:
                // Only this branch selects is_easy, so only here is isEasy read from the row.
                String sql = "select _time, _word, _meaning, _symbol, is_easy from new_word where _opera <> ? and _book_id = ? order by (\"a\" || _time) desc";
                cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql,
                        new String[]{String.valueOf(2), String.valueOf(bookId)});
        }

        ArrayList<NewwordBean> words = new ArrayList<NewwordBean>();
        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor
                    .getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            bean = new NewwordBean();
            bean.setTime(cursor.getLong(cursor
                    .getColumnIndex("_time")));
            bean.setWord(word);
            bean.setMean(cursor.getString(cursor
                    .getColumnIndex("_meaning")));
            bean.setSymbol(cursor.getString(cursor
                    .getColumnIndex("_symbol")));
            try {
                bean.setIsEasy(cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow("is_easy")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            words.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return words;
    }

    public NewwordBean getNewwordBeanById(int bookId, String word) {
        NewwordBean bean = null;
        String sql = "select _word, _meaning, _symbol from new_word where _word = ? and _book_id = ?";
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql,
                new String[]{word, String.valueOf(bookId)});
        // With duplicate rows for the same word and book, only the first is read. Returns null
        // when none match.
        if (cursor.moveToNext()) {
            bean = new NewwordBean();
            bean.setWord(word);
            bean.setMean(cursor.getString(cursor
                    .getColumnIndex("_meaning")));
            bean.setSymbol(cursor.getString(cursor
                    .getColumnIndex("_symbol")));
        }
        cursor.close();

        return bean;
    }

    /**
     * 根据分类获取列表(分类)
     * @return 每个分类的第一个单词被标记为分类头。
     */
    public List<NewwordBean> getCategoryListByNoneMode(int bookId) {
        NewwordBean bean;
        Cursor cursor;
        String sql = "select _time, _word, _meaning, _symbol, is_easy, _first_category from new_word where  _book_id = ?";
        cursor = dbManageHelper.getSQLiteDatabase().rawQuery(sql,
                new String[]{String.valueOf(bookId)});
        ArrayList<NewwordBean> words = new ArrayList<NewwordBean>();
        // A bean becomes a category header when its _first_category differs from the previous one.
        // For example, categories A, A, B, B, A mark rows 1, 3 and 5. The query has no ORDER BY,
        // so headers follow the stored row order.
        String lastCategory = "";
        while (cursor != null && cursor.moveToNext()) {
            String word = cursor.getString(cursor
                    .getColumnIndex("_word"));
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            bean = new NewwordBean();
            bean.setTime(cursor.getLong(cursor
                    .getColumnIndex("_time")));
            bean.setWord(word);
            String meaning = cursor.getString(cursor
                    .getColumnIndex("_meaning"));
            bean.setMean(meaning);
            String symbol = cursor.getString(cursor
                    .getColumnIndex("_symbol"));
            bean.setSymbol(symbol);
            Log.d("CategoryDebug", String.format("getCategoryListByNoneMode: _word = %s ; _meaning = %s ; _symbol = %s ; _book_id = %d",
                    word, meaning, symbol, bookId));
            int index = cursor.getColumnIndex("_first_category");
            if (index > -1){
                String category = cursor.getString(index);
                bean.setFirstCategory(category);
                // While lastCategory is still empty, every row is marked as a header. This
                // includes a run of rows whose category is empty or null.
                if (TextUtils.isEmpty(lastCategory)){
                    bean.setCategoryHeader(true);
                    lastCategory = category;
                } else if (!lastCategory.equals(category)) {
                    bean.setCategoryHeader(true);
                    lastCategory = category;
                }
            }
            try {
                bean.setIsEasy(cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow("is_easy")));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            words.add(bean);
        }
        if (cursor != null) {
            cursor.close();
        }

        return words;

    }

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

    /**
     * The download address of the word book bookId's words, "" when it has none.
     */
    public String getDownloadUrl(int bookId) {
        Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select down_url from newword_book where _book_id=?", new String[]{"" + bookId});
        String url = "";
        if (cursor.moveToFirst() && !cursor.isNull(0)) {
            url = cursor.getString(0);
        }
        cursor.close();
        return url;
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
        return dbManageHelper.getSQLiteDatabase().rawQuery(s, null);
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
	//获取最近学习列表(去除未购买的电子书)
	public List<RecentWatching> getRecentWatchingData(int mediaType, boolean onlyUnupload, int listSize){
		List<RecentWatching> list = new ArrayList<>();
		// With no user id there is nothing to match in the uid filter, so an empty list comes
		// back.
		if(Utils.isNull(Utils.getUID())){
			return list;
		}
		Cursor c = null;
		try{
			// Any mediaType other than 1 or 2 means no type filter, so both kinds of record are
			// returned.
			if(1 != mediaType && 2 != mediaType) {
				if(onlyUnupload)
					c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from recent_watching_data where uploaded = 0 and uid = ? order by time desc",new String[]{Utils.getUID()});
				else
					c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from recent_watching_data where uid = ? order by time desc",new String[]{Utils.getUID()});
			}else{
				if(onlyUnupload)
					c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from recent_watching_data where uploaded = 0 and uid = ? and type = ? order by time desc",new String[]{Utils.getUID(), String.valueOf(mediaType)});
				else
					c = dbManageHelper.getSQLiteDatabase().rawQuery("select * from recent_watching_data where uid = ? and type = ? order by time desc",new String[]{Utils.getUID(), String.valueOf(mediaType)});
			}


			int columnName = c.getColumnIndex("name");
			int columnNameCh = c.getColumnIndex("namech");
			int columnChapter = c.getColumnIndex("chapter");
			int columnTotalChapter = c.getColumnIndex("totalchapter");

			int columnType = c.getColumnIndex("type");
			int columnAnchor = c.getColumnIndex("anchor");
			int columnUid = c.getColumnIndex("uid");
			int columnTime = c.getColumnIndex("time");

			int columnId = c.getColumnIndex("id");
			int columnSubId = c.getColumnIndex("subid");
			int columnLocation = c.getColumnIndex("location");

			int columnRate = c.getColumnIndex("rate");
			int columnIsFinished = c.getColumnIndex("finished");
			int columnUrl = c.getColumnIndex("url");
			int columnImageUrl = c.getColumnIndex("imageurl");
			int columnUploaded = c.getColumnIndex("uploaded");
			int columnIsNew = c.getColumnIndex("is_new");

			int columnOrgName = c.getColumnIndex("orgName");
			int columnTeacherName = c.getColumnIndex("teacherName");
			int columnDirection = c.getColumnIndex("direction");
			int columnCouresTeacherImage = c.getColumnIndex("couresTeacherImage");

			int columnVideoNum = c.getColumnIndex("videoNum");
			int columnVoiceNum = c.getColumnIndex("voiceNum");
			int columnLiveNum = c.getColumnIndex("liveNum");
			int columnPeopleNum = c.getColumnIndex("peopleNum");
			int columnLiveTime = c.getColumnIndex("liveTime");
			int columnCourseSize = c.getColumnIndex("courseSize");
			int columnLiveStartTime = c.getColumnIndex("liveStartTime");
			// The size check runs after moveToNext, so the cursor moves one row past the limit
			// before the loop stops. A listSize of 0 or less always gives an empty list.
			while(c.moveToNext() && list.size()<listSize) {
				RecentWatching bean = new RecentWatching();

				bean.name = c.getString(columnName);
				bean.nameCh = c.getString(columnNameCh);

				// If name has Chinese and namech does not, the two are swapped so that name ends
				// up with the non-Chinese title.
				if(!Utils.isNull(bean.name) && !Utils.isNull(bean.nameCh)){
					if(BaseUtils.hasChinese(bean.name)&&!BaseUtils.hasChinese(bean.nameCh)){
						String nameTemp = bean.name;
						bean.name = bean.nameCh;
						bean.nameCh = nameTemp;
					}
				}
				// The name fallback uses bean.id, but id is only read further down, so at this
				// point it is still the bean's default value.
				if(Utils.isNull(bean.name) || bean.name.equals("0")){
					bean.name = RecentWatchingManager.getBookEnName(bean.id);
				}

				bean.totalChapter = c.getInt(columnTotalChapter);
				bean.chapter = c.getString(columnChapter);

				String type =c.getString(columnType);
				// Only rows of type 1 or 2 are turned into beans; any other type is read and
				// dropped. A null type column would throw here.
				if(type.equalsIgnoreCase("1")||type.equalsIgnoreCase("2")){
					bean.type = Integer.parseInt(c.getString(columnType));
					bean.anchor = c.getString(columnAnchor);
					bean.uid = c.getString(columnUid);

					bean.id = c.getString(columnId);
					bean.subId = c.getString(columnSubId);

					bean.url = c.getString(columnUrl);
					bean.imageUrl = c.getString(columnImageUrl);

					bean.time = c.getLong(columnTime);
					bean.location = c.getInt(columnLocation);
					bean.rate = c.getInt(columnRate);

					bean.isFinished = c.getInt(columnIsFinished)==1;
					bean.uploaded = c.getInt(columnUploaded)==1;
					bean.isNew = c.getInt(columnIsNew)==1;

					bean.orgName = c.getString(columnOrgName);
					bean.teacherName = c.getString(columnTeacherName);
					bean.direction = c.getString(columnDirection);
					bean.couresTeacherImage = c.getString(columnCouresTeacherImage);

					bean.videoNum = c.getInt(columnVideoNum);
					bean.voiceNum = c.getInt(columnVoiceNum);
					bean.liveNum = c.getInt(columnLiveNum);
					bean.peopleNum = c.getInt(columnPeopleNum);
					bean.liveTime = c.getInt(columnLiveTime);
					bean.courseSize = c.getInt(columnCourseSize);
					bean.liveStartTime = c.getInt(columnLiveStartTime);
					// For a book with no stored rate, the percentage is worked out again from its
					// reading position.
					if(bean.type==1&&bean.rate==0){
						bean.rate = getEBookReadingPercent(bean.id);
					}

					// Rows come newest first, so the first row seen for an id wins and later
					// duplicates of that id are left out.
					boolean isAdd = false;
					for(RecentWatching recentWatching:list){
						if(recentWatching.id.equals(bean.id)){
							isAdd = true;
						}
					}
					try{
						// Type 1 rows whose id parses to a book that is not bought are skipped. If
						// the id is not numeric, the exception is swallowed and the row is still
						// kept.
						if(bean.type == 1 && RecentWatchingManager.isBookNotBuy(Integer.parseInt(bean.id))){
							continue;
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					if(!isAdd) list.add(bean);

				}
			}
		}finally {

			if(c!=null) c.close();
		}
		return list;
	}

	public long addLastWatchingNovel(Context context, String id, String name, String namech, String src, int totalChapterNum, int newChapter, boolean hadToEndNew, int progress, boolean isNew, int location) {
		return addLastWatchingNovel(context, id, name, namech, src, totalChapterNum, newChapter, hadToEndNew, progress, isNew, location, System.currentTimeMillis(), false, true);
	}

	// 最近学习插入一本电子书
	// 情况1：最近学习的电子书已经存在，那么更新
	// 情况2：最近学习的电子书已经存在，并且onlyInsert为true，直接返回
	// 情况3：插入
	// context 为null时不发广播
	public long addLastWatchingNovel(Context context, String id, String name, String namech, String src, int totalChapterNum, int newChapter, boolean hadToEndNew, int progress, boolean isNew, int location, long timeNew, boolean onlyInsert, boolean refresh) {
		int novelFinishRate = RecentWatchingManager.getNovelFinishRate(totalChapterNum, newChapter, progress);     			// 完成度
		// With no chapters there is nothing to measure progress against, so completion is forced
		// to 0.
		if(totalChapterNum == 0) {
			novelFinishRate = 0;
		}
		// 读到最后一章且进度超过92时视为读完
		boolean finished = newChapter >= totalChapterNum - 1 && totalChapterNum > 2 && progress > 92;
		long ret = 0;

		try {
			if(Utils.isTesting()) Log.d("DBManage", "addLastWatchingNovel: namech:" + namech + ", id:" + id + ", chapter:" + newChapter + ", finishRate:" +progress+ ", totalChapterNum:" + totalChapterNum +",novelFinishRate:" + novelFinishRate + ", finishAll:" + finished + ", position:" + location);
			if(Utils.isTesting()) Log.d("DBManage", "addLastWatchingNovel: namech:" + namech + ", id:" + id + ", coverImage:" + src + ", onlyInsert:" + onlyInsert + ", refresh:" +refresh);

			// The record is looked up by uid, id and type 1, but the update below matches only uid
			// and id. A type 2 record with the same id would also be overwritten.
			if(isHasWatchingRecord(id, 1)) {
				if(onlyInsert) {
					Log.d("DBManage", "addLastWatchingNovel: record exist. ignore!");
					// Returns 0 both here and after an update. Only a fresh insert returns a row
					// id, and any failure returns -1.
					return 0;
				}

				// 已存在则更新记录
				String args[] = new String[]{String.valueOf(timeNew), String.valueOf(totalChapterNum), String.valueOf(newChapter), String.valueOf(novelFinishRate), String.valueOf(finished?1:0), "0", "0", location+"", src, Utils.getUID(), id};
				String sql = "update recent_watching_data set time = ?, totalchapter = ?, chapter = ?, rate = ?, finished = ?, uploaded = ?, is_new = ?, location = ?, imageurl = ? where uid = ? and id = ?";
				dbManageHelper.getSQLiteDatabase().execSQL(sql, args);
				return 0;
			}

			ContentValues v = new ContentValues();
			v.put("time", timeNew);
			v.put("id", id);
			v.put("type", 1);	            	// 1表示电子书
			v.put("name", name);
			v.put("namech", namech);
			v.put("imageurl", src);
			v.put("totalchapter", String.valueOf(totalChapterNum));               		// 总章节数
			v.put("chapter", newChapter);												    // 学习到第几章
			v.put("subid", newChapter);
			v.put("rate", novelFinishRate);							                    // 完成度
			v.put("location", location);				   				                    // 在该章中的位置
			v.put("finished", finished?1:0);						                 	// 是否学习完毕
			v.put("uploaded", "0");																// 是否已上传
			v.put("is_new", isNew?"1":"0");															// 是否更新到最新的数据
			v.put("uid", Utils.getUID());
			v.put("orgName", "");
			v.put("teacherName", "");
			v.put("direction", "");
			v.put("couresTeacherImage", "");
			v.put("videoNum", 0);
			v.put("voiceNum", 0);
			v.put("liveNum", 0);
			v.put("peopleNum", 0);
			v.put("liveTime", 0);
			v.put("courseSize", 0);
			v.put("liveStartTime", 0);
			ret = dbManageHelper.getSQLiteDatabase().insert("recent_watching_data", null, v);
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		} finally {
			// The broadcast is in finally, so it is sent even after an early return or an
			// exception, as long as a context was given and refresh is true.
			if(null != context && refresh) {
				KLocalReceiverManager.sendBroadcast(context, new Intent("action.ks.reading_progress_changed"));
			}
		}
		return ret;
	}

	// 获取传递的课程ID，读取新课程的章节下标和 是否有新内容
    // 返回Integer[2]为第几章和是否有新内容，无记录时均为-1
    public Integer[] getCourseCurrentChapterAndIsnew(String gradeId)
	{
		Integer[] ret = new Integer[2];
		ret[0] = -1;
		ret[1] = -1;
        Cursor cursor = dbManageHelper.getSQLiteDatabase().query("recent_watching_data", new String[]{"chapter","is_new"},
                "uid = ? and id = ?", new String[]{ Utils.getUID(), gradeId }, null, null, null);
        // If several rows match, the values from the last row read are kept. With no match, both
        // stay at -1.
        while (cursor.moveToNext()){
			int chapter = cursor.getInt(0);
			int isnew = cursor.getInt(1);
			ret[0] = chapter;
			ret[1] = isnew;
		}
        cursor.close();
		return ret;
	}

	public boolean isHasWatchingRecord(String id, int type) {
		// This query uses the uid of the application context, while the other queries call
		// getUID() with no argument.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from recent_watching_data where uid = ? and id = ? and type = ? ", new String[]{Utils.getUID(KApp.getApplication()), id, type + ""});
		if (cursor != null) {
			boolean hasRecord = false;
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				hasRecord = count > 0;
			}
			cursor.close();
			return hasRecord;
		}

		return false;
	}

	/**
	 * Returns true when there is no stored row, or when the given time is later than the newest
	 * stored time.
	 */
	public boolean isNewWatchingRecord(RecentWatching recentWatching) {
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select time from recent_watching_data where uid = ? and id = ? and type = ? order by time desc", new String[]{Utils.getUID(KApp.getApplication()), recentWatching.id, recentWatching.type + ""});
		if (cursor != null) {
			long time = 0;
			if (cursor.moveToNext()) {
				time = cursor.getLong(0);
			} else {
				cursor.close();
				return true;
			}

			cursor.close();

			if (recentWatching.time > time) {
				return true;
			}

			cursor.close();
		}

		return false;
	}

	public int getWatchingProgress(String id, int type) {
		int percent = 0;
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select rate from recent_watching_data where uid = ? and id = ? and type = ? ", new String[]{Utils.getUID(KApp.getApplication()), id, type + ""});
		if (cursor != null) {
			if (cursor.moveToNext()) {
				percent = cursor.getInt(0);
			}
			cursor.close();
		}
		return percent;
	}

	public int getLastWatchedVideoChapterIndex(int courseId) {
		if(!isHasWatchingRecord(String.valueOf(courseId), 2)) {
			return -1;
		}

		int ret = -1;
		// This query has no uid filter, so it can read another user's row. The existence check
		// above, however, is limited to the current user.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select chapter from recent_watching_data where type=? and id=? order by time desc", new String[]{String.valueOf(2), String.valueOf(courseId)});
		if(null != cursor && cursor.moveToFirst()) {
			try {
				String chapter = cursor.getString(0);
				// A chapter that is not a number leaves ret at -1.
				ret = Integer.parseInt(chapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(null != cursor) {
			cursor.close();
		}

		return ret;
	}

	// 见下
	public long addLastWatchingVideo(Context context, String courseId, String courseName, String subCourseId, int chapter, String chapterName, int subPosition, String url,
									String src, int finishRate, boolean isNew, String orgName, String teacherName, String direction, String couresTeacherImage,
									int videoNum, int voiceNum, int liveNum, int peopleNum, int liveTime, int courseSize, int liveStartTime){
		return addLastWatchingVideo(context, courseId, courseName, subCourseId, chapter, chapterName, subPosition, url,
								src, finishRate, isNew, System.currentTimeMillis(), false, true, orgName, teacherName, direction,
								 couresTeacherImage, videoNum, voiceNum, liveNum, peopleNum,liveTime,courseSize,liveStartTime);
	}

	/**
	 * 存最近学习--课程部分
	 * @param context context为null时不发广播
	 * @param courseId 课程id
	 * @param courseName 课程名称，课程数据中有名称时以其为准
	 * @param subCourseId 子课程id
	 * @param chapter 总章节数，为0时从课程数据中获取
	 * @param chapterName 章节名称
	 * @param subPosition 在该章中的位置
	 * @param url
	 * @param src 图片url，课程数据中没有图片时使用
	 * @param finishRate
	 * @param isNew
	 * @param timeNew 记录时间
	 * @param onlyInsert 情况1：最近学习的课程已经存在，那么更新   情况2：最近学习的课程已经存在，并且onlyInsert为true，直接返回  情况3：插入
	 * @param refresh 是否刷新界面
	 * @param couresTeacherImage 讲师封面
	 * @param liveTime 直播时间
	 * @param courseSize 多少节课
	 */
	public long addLastWatchingVideo(Context context, String courseId, String courseName, String subCourseId, int chapter, String chapterName, int subPosition, String url,
								String src, int finishRate, boolean isNew, long timeNew, boolean onlyInsert, boolean refresh,String orgName,String teacherName,String direction,
									 String couresTeacherImage,int videoNum, int voiceNum, int liveNum, int peopleNum,int liveTime,int courseSize,int liveStartTime) {
		long ret = 0;
		// A total of 0 means "not given", so the course's own video count is used in its place.
		if(chapter == 0) {
			chapter = RecentWatchingManager.getVideoCount(courseId);
		}
		// getVideoIndex is taken as 0-based, so adding 1 gives a 1-based lesson number. For
		// example, index 4 is stored as chapter 5.
		int onlineVideoChapter = RecentWatchingManager.getVideoIndex(courseId, subCourseId) + 1;    // 当前学习到第几节
		int videoFinishRate = finishRate;
		boolean lastVideoFinished = false;
		if (videoFinishRate < 0) {
			videoFinishRate = 0;
		}
		int totalFinishRate = RecentWatchingManager.getCourseFinishRate(courseId, subCourseId, videoFinishRate);

		// A course counts as finished only at 99% or more overall, on the last lesson or beyond,
		// and with that video more than 98% watched. Negative rates are clamped to 0 only after
		// this check.
		if (totalFinishRate >= 99 && onlineVideoChapter >= chapter && videoFinishRate > 98) {
			lastVideoFinished = true;
		} else {
			lastVideoFinished = false;
		}

		if (totalFinishRate < 0) {
			totalFinishRate = 0;
		}
		String courseTitle = RecentWatchingManager.getCourseName(courseId);
		// A name found in the course data replaces the passed name. With neither, nothing is saved
		// and -1 is returned.
		if(!Utils.isNull(courseTitle)) {
			courseName = courseTitle;
		}
		if(Utils.isNull(courseName)) {
			Log.d("DBManage", "addLastWatchingVideo: failed! no course name!");
			return -1;
		}
		String courseImage = RecentWatchingManager.getCourseListImage(courseId);
		// The passed src is used only when the course data has no list image.
		if(Utils.isNull2(courseImage)) {
			courseImage = src;
		}
		try {
			if(Utils.isTesting()) Log.d("DBManage", "addLastWatchingVideo: name:" + courseName + ", chapter:" + chapterName + ", location:" + subPosition);
			if(Utils.isTesting()) Log.d("DBManage", "addLastWatchingVideo: name:" + courseName + ", totalChapterNum:" + chapter + ", url:" + url + ", imageUrl:" + courseImage);
			if(Utils.isTesting()) Log.d("DBManage", "addLastWatchingVideo: name:" + courseName + ", finishRate:" + videoFinishRate +  ", index:" + onlineVideoChapter + ", totalFinishRate:" + totalFinishRate);

			if (isHasWatchingRecord(courseId, 2)) {
				if(onlyInsert) {
					Log.d("DBManage", "addLastWatchingVideo: exist! return!");
					return 0;
				}
				// 已存在则更新记录
				String args[] = new String[]{String.valueOf(timeNew), String.valueOf(chapter), String.valueOf(subCourseId), String.valueOf(onlineVideoChapter), String.valueOf(totalFinishRate), lastVideoFinished ? "1" : "0", subPosition+"", url, courseImage, "0", "0", orgName, teacherName, direction,couresTeacherImage, videoNum+"", voiceNum+"", liveNum+"", peopleNum+"", liveTime+"", courseSize+"", liveStartTime+"", Utils.getUID(), courseId};
				String sql = "update recent_watching_data set time = ?, totalchapter = ?, subid = ?, chapter = ?, rate = ?, finished = ?, location = ?, url = ?, imageurl = ?, uploaded = ?, is_new = ? ,orgName = ? ,teacherName = ? ,direction = ?,couresTeacherImage= ? ,videoNum=? ,voiceNum=?,liveNum = ? ,peopleNum = ?, liveTime = ?,courseSize = ? ,liveStartTime = ?where uid = ? and id = ?";
				dbManageHelper.getSQLiteDatabase().execSQL(sql, args);
				return 0;
			}

			ContentValues v = new ContentValues();
			v.put("time", timeNew);
			v.put("id", courseId);
			v.put("subid", subCourseId);
			v.put("type", 2);             	// 2表示课程
			v.put("name", courseName);				// 课程名称
			v.put("namech", courseName);
			v.put("totalchapter", String.valueOf(chapter)); // 总章节数
			v.put("chapter", String.valueOf(onlineVideoChapter));				// 学习到第几章
			v.put("location", subPosition); 								    // 在该章中的位置
			v.put("rate", totalFinishRate);							                // 总完成度
			v.put("url", url);                                                    // 课程url
			v.put("imageurl", courseImage);
			// A new course row is always inserted as unfinished. Only an update, or
			// finishWatching, can set finished to 1.
			v.put("finished", "0");							 // 是否学习完毕
			v.put("uploaded", "0");																	// 是否已上传
			v.put("is_new", isNew?"1":"0");																	// 是否更新到最新的数据
			v.put("uid", Utils.getUID());
			v.put("orgName", orgName);
			v.put("teacherName", teacherName);
			v.put("direction", direction);
			v.put("couresTeacherImage", couresTeacherImage);
			v.put("videoNum", videoNum);
			v.put("voiceNum", voiceNum);
			v.put("liveNum", liveNum);
			v.put("peopleNum", peopleNum);
			v.put("liveTime", liveTime);
			v.put("courseSize", courseSize);
			v.put("liveStartTime", liveStartTime);
			ret = dbManageHelper.getSQLiteDatabase().insert("recent_watching_data", null, v);
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		} finally {
			if(null != context && refresh) {
				KLocalReceiverManager.sendBroadcast(context, new Intent("action.ks.reading_progress_changed"));
			}
		}
		return ret;
	}

	public long finishWatching(Context context, String courseId, String subCourseId) {
		try {
			int totalChapterNum = RecentWatchingManager.getVideoCount(courseId); // 总节数
			int currentChapterNum = RecentWatchingManager.getVideoIndex(courseId, subCourseId) + 1;	// 当前节数
			// The course is marked finished only when the current lesson is the last one and a
			// record for this user already exists. Rate becomes 100 and is_new is cleared.
			if (totalChapterNum == currentChapterNum && isHasWatchingRecord(courseId, 2)) {
				Log.d("DBManage", "finishWatching: finished!!!");
				// 标记为已完成
				String args[] = new String[]{String.valueOf(System.currentTimeMillis()), "100", "1", "0", Utils.getUID(), courseId};
				String sql = "update recent_watching_data set time = ?, rate = ?, finished = ?, is_new = ?where uid = ? and id = ? ";
				dbManageHelper.getSQLiteDatabase().execSQL(sql, args);
				return 1;
			} else {
				Log.d("DBManage", "finishWatching: not finished!");
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			// Unlike the add methods, this broadcasts whenever a context is given, including when
			// nothing was finished.
			if(null != context) {
				KLocalReceiverManager.sendBroadcast(context, new Intent("action.ks.reading_progress_changed"));
			}
		}
	}

	/**
	 * 把uid为空的背词数据重新保存一遍，然后删除uid为空的数据
	 */
	public void mergeEbbinghaus() {
		// Words saved without a uid are read, then saved again, which is expected to attach the
		// current user, and only after that are the old rows deleted. Swapping these steps would
		// lose the words.
		ArrayList<EbbinghausBean> list = getEbbinghausAllWordsForRecite(1, "");
		for (int i = 0; i < list.size(); i++) {
			saveEbbinghausWord(list.get(i));
		}

		clearNonUidEbbinghaus();
	}

	/**
	 * 删除uid为空的背词数据
	 */
	public void clearNonUidEbbinghaus() {
		// Only rows whose uid is exactly the empty string are deleted. Rows with a null uid stay.
		dbManageHelper.getSQLiteDatabase().execSQL("delete from ebbinghaus where uid = ''");
	}

    /*
    * Local SQLite access for glossaries, new words, sync versions, listening cache history,
    * special-training stars and lock-screen lookup and card statistics. Each call fetches the
    * database from dbManageHelper, and each cursor is closed before the method returns.
    */

	public void mergeNoLoginGlossary(){
		ArrayList<BookBean> noLoginBookList = fetchNoDeleteGlossary();
		ArrayList<BookBean> noLoginNoneList = fetchNoDeleteGlossary("");
		//相同名字的词库  进行合并
		for(BookBean noLoginBookBean :  noLoginBookList){
			for(BookBean noLoginNoneBean : noLoginNoneList){
				if(noLoginBookBean.getBookName().equals(noLoginNoneBean.getBookName())){
					// When a not-logged-in book has the same name as a system book, its words are
					// dropped instead of merged. The system book's contents are left as they are.
					if(noLoginBookBean.isSystem()){//如果登录词库是书本词库，直接删除未登录词库
						deleteBookById(noLoginNoneBean.getBookId());
						deleteNewWordByBookId(noLoginNoneBean.getBookId());
					}else{
						ArrayList<NewwordBean> singleNoLoginList = getListByDate(noLoginNoneBean.getBookId());
						// Words are re-inserted in the reverse of the order getListByDate returned
						// them. Changing this changes the order the words end up in within the
						// merged book.
						Collections.reverse(singleNoLoginList);//倒序
						for(NewwordBean wordBean : singleNoLoginList){
							insertNewWord(wordBean.getWord(), wordBean.getMean(), wordBean.getSymbol(), noLoginBookBean.getBookId(), "");
						}
						// The source book and its words are removed only after every word has been
						// copied into the logged-in book. Deleting earlier would empty the list
						// before the copy.
						deleteBookById(noLoginNoneBean.getBookId());
						deleteNewWordByBookId(noLoginNoneBean.getBookId());
					}
				}
			}
		}
		//非登录创建的词库或单词  把其uid改为当前登录的uid
		 nonGlossarySetUid();
		 nonWordSetUid();
	}
	//非登录创建的词库  把其uid改为当前登录的uid
	public void nonGlossarySetUid(){
		// An empty uid marks rows created without login. Setting _opera to 1 makes them non-zero,
		// so getNoSyncCount counts them as not yet synced.
		dbManageHelper.getSQLiteDatabase().execSQL("update newword_book set uid = ?, _opera = ? where uid = ?",new String[]{Utils.getUID(),String.valueOf(1),""});
	}
	//非登录创建的单词  把其uid改为当前登录的uid
	public void nonWordSetUid(){
		dbManageHelper.getSQLiteDatabase().execSQL("update new_word set uid = ?, _opera = ? where uid = ?",new String[]{Utils.getUID(),String.valueOf(1),""});
	} 

	/**
	 * 判断sync_version表中是否存在登陆用户uid
	 * @return
	 */
	public boolean isSyncUidExist(){
		// moveToFirst is true only when at least one row matches the current uid.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select uid from sync_version where uid = ?", new String[]{Utils.getUID()});
		boolean result = cursor.moveToFirst();
		cursor.close();
		return result;
	}

	/**
	 * 往sync_version中插入登陆用户uid和同步文件版本号
	 * @param version
	 */
	public void insertSyncVersion(int version){
		// Update when a row exists and insert otherwise, so each uid keeps a single version row.
		if(isSyncUidExist()){//存在，更新
			dbManageHelper.getSQLiteDatabase().execSQL("update sync_version set client_version = ? where uid = ?", new String[]{String.valueOf(version),Utils.getUID()});
		} else{
			dbManageHelper.getSQLiteDatabase().execSQL("insert into sync_version(uid, client_version) values(?,?)", new String[]{Utils.getUID(),String.valueOf(version)});
		} 
	}

	/**
	 * 获取用户登陆uid同步文件版本号
	 * @return
	 */
	public int getSyncVersion(){
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select client_version from sync_version where uid = ?", new String[]{Utils.getUID()});
		// Returns 0 when the current uid has no sync_version row.
		int version = 0;
		if(cursor.moveToFirst()){
			version =  cursor.getInt(0);
		}else{
			version = 0;
		}
		cursor.close();
		return version;
	}

	/**
	 * 获取没同步的单词数
	 * @return
	 */
	public int getNoSyncCount(String uid){
		// Any _opera value other than 0 counts as pending. The uid is passed in rather than read
		// from Utils.getUID().
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(_word) from new_word where _opera <> ? and uid = ?", new String[]{String.valueOf(0),uid});
		int count = 0;
		if(cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	/**
	 * 清除脏数据
	 */
	public void clearDirtyData(){
		// Removes words whose _book_id no longer exists in newword_book, for every uid.
		dbManageHelper.getSQLiteDatabase().execSQL("DELETE from new_word where _book_id NOT IN (SELECT _book_id FROM newword_book)");
	} 
	/**
	 * 判断本地是否存在词库
	 * @param bookid
	 * @return
	 */
	private boolean hasLocalBookById(int bookid){

		// Only books owned by the current uid count, so a book with the same id under another uid
		// returns false.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(1) from newword_book where _book_id=? and uid=?",new String[]{String.valueOf(bookid),Utils.getUID()});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result>0;
	}
	/**
	 * 获取没同步的艾宾浩斯单词数
	 * @return
	 */
	public int getNoSyncEbbinghausCount(String uid){
		// Same rule as getNoSyncCount: ebbinghaus rows whose opera is not 0 are counted as
		// unsynced.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(word) from ebbinghaus where opera <> ? and uid = ?", new String[]{String.valueOf(0),uid});
		int count = 0;
		if(cursor.moveToFirst()){
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}  
	/**
	 * 获取听力缓存历史内容
	 * @return
	 */
	public ArrayList<String> getListenCacheHistory(){
		ArrayList<String> list = new  ArrayList<String>();
		// Newest entries come first because the query sorts by _time descending.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select content from listen_cache_history order by _time desc", null);
		while(cursor.moveToNext()){
			list.add(cursor.getString(cursor.getColumnIndex("content")));
		}
		if(cursor!=null){
			cursor.close();
		}
		return list;
	} 
	/**
	 * 增加或刷新听力缓存历史
	 * @param contentId 内容ID
	 * @param content 内容名称
	 * @param subType 分类
	 */
	public void addOrUpdateListenCacheHistory(int contentId,String content,String subType){
		//判断是否存在
		boolean isExist = checkListenCacheHistoryExist(contentId, subType);
		// An existing entry is left untouched, so its _time is not refreshed and it keeps its
		// place in the history order.
		if(!isExist){//不存在，插入
			insertListenCacheHistory(contentId, content, subType);
		}
	}
	/**
	 * 检测听力缓存历史是否存在
	 * @param contentId
	 * @param subType
	 * @return
	 */
	public boolean checkListenCacheHistoryExist(int contentId,String subType){
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(content_id) from listen_cache_history where content_id = ? and sub_type = ?", new String[]{String.valueOf(contentId),subType});
		boolean isExist = false;
		if(cursor.moveToFirst()){
			isExist = cursor.getInt(0)>0?true:false;
		}
		cursor.close();
		return isExist;
	}
	/**
	 * 插入新的听力缓存历史
	 * @param contentId
	 * @param content
	 * @param subType
	 */
	public void insertListenCacheHistory(int contentId,String content,String subType){
		// The values are positional and must match the table's column order. The first column gets
		// null, followed by content id, content, sub type and the current time in milliseconds.
		dbManageHelper.getSQLiteDatabase().execSQL("insert into listen_cache_history values(?,?,?,?,?)", new String[]{null,String.valueOf(contentId),content,subType,String.valueOf(System.currentTimeMillis())});
	}
	/**
	 * 删除记录
	 * @param isAll
	 * @param contentId
	 * @param subType
	 */
	public void deleteListenCacheHistory(boolean isAll,int contentId,String subType){
		// When isAll is true, contentId and subType are ignored.
		if(isAll){//删除所有
			dbManageHelper.getSQLiteDatabase().execSQL("delete from listen_cache_history");
		}else {//删除单条
			dbManageHelper.getSQLiteDatabase().execSQL("delete from listen_cache_history where content_id = ? and sub_type = ?", new String[]{String.valueOf(contentId),subType});
		}
	}
	/**
	 * 判断专项训练记录是否存在
	 * @param speTypeId
	 * @param sectionId
	 * @return
	 */
	public boolean isSpeRecordExist(int speTypeId,int sectionId){
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(_section_id) from spe_record where _spe_id = ? and _section_id = ?", new String[]{String.valueOf(speTypeId),String.valueOf(sectionId)});
		int result = 0;
		if(cursor.moveToFirst()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result>0;
	}
	/**
	 * 获取暑假作业的星级
	 * @param speTypeId
	 * @param sectionId
	 * @return
	 */
	public int getSpeRecordStar(int speTypeId,int sectionId){
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _star from spe_record where _spe_id = ? and _section_id = ?", new String[]{String.valueOf(speTypeId),String.valueOf(sectionId)});
		// Returns -1 when no record exists, so callers can tell "never done" apart from a stored
		// star of 0.
		int result = -1;
		if(cursor.moveToFirst()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 专项训练记录的保存
	 * @param speTypeId 专项训练类型ID
	 * @param sectionId 专项训练分组
	 * @param star 得星级别
	 */
	public void saveSpeRecord(int speTypeId,int sectionId,int star){
		//判断历史记录是否存在
		if(isSpeRecordExist(speTypeId, sectionId)){//更新记录
			dbManageHelper.getSQLiteDatabase().execSQL("update spe_record set _star = ? where _spe_id = ? and _section_id = ?", new String[]{String.valueOf(star),String.valueOf(speTypeId),String.valueOf(sectionId)});
		}else {//插入记录
			// The values are positional: spe type id, section id, then star.
			dbManageHelper.getSQLiteDatabase().execSQL("insert into spe_record values(?,?,?)", new String[]{String.valueOf(speTypeId),String.valueOf(sectionId),String.valueOf(star)});
		}
	}  
	/**
	 * 获取专项训练总星级
	 * @param speTypeId 专项训练类型ID
	 * @return
	 */
	public int getSpeStarSum(int speTypeId){
		// Rows with section id -100 are left out of the total. If no rows remain, sum yields SQL
		// NULL rather than a number.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_star) from spe_record where _spe_id = ? and _section_id <> ?", new String[]{String.valueOf(speTypeId),String.valueOf(-100)});
		int sum = 0;
		if(cursor.moveToFirst()){
			sum = cursor.getInt(0);
		}
		cursor.close();
		return sum;
	}
	/**
	 * 锁屏查词查看命中次数
	 * @param word
	 * @param mean
	 * @return
	 */
	public long insertNewLockViewWord(String word,String mean){
		// Each word is recorded at most once per calendar day. A repeat returns 0, while insert
		// returns the new row id, or -1 on failure.
		if(isHaveWordByViewWordCurrentDay(word)){
			return 0;
		}
		long time = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("_word", word);
		cv.put("_meaning",mean);
		cv.put("_time", time);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// The first day of the week does not affect the year, month or day fields stored below.
		c.setFirstDayOfWeek(Calendar.MONDAY);
		cv.put("_year", c.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so January is stored as 1 and December as 12.
		cv.put("_month", (c.get(Calendar.MONTH)+1));
		cv.put("_day", c.get(Calendar.DAY_OF_MONTH));
		return dbManageHelper.getSQLiteDatabase().insert("new_lock_view_word", null, cv);
	}
	/**
	 *查词历史记录删除非当天记录信息
	 */
	public long deleteNewLockViewWordNotCurrentDay(){
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		// Deletes every row whose stored date differs from today in any of the three parts,
		// leaving only today's lookups.
		return dbManageHelper.getSQLiteDatabase().delete("new_lock_view_word", "_year <> ? or _month <> ? or _day <> ?", new String[]{year,month,day});
	}
	/**
	 * 查看当前日期是否查过该单词
	 * @param word
	 * @return
	 */
	public boolean isHaveWordByViewWordCurrentDay(String word){
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from new_lock_view_word where _year = ? and _month = ? and _day = ? and _word = ?", new String[]{year,month,day,word});
		boolean result = false;
		if(cursor.moveToNext()){
			result = cursor.getInt(0)>0;
		}
		cursor.close();
		return result;
	}
	/**
	 * 获取当天查过的单词
	 * @return
	 */
	public ArrayList<WordBean> getWordByViewWordCurrentDay(){
		ArrayList<WordBean> mList = new ArrayList<WordBean>();
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select _word, _meaning from new_lock_view_word where _year = ? and _month = ? and _day = ? order by _time desc", new String[]{year,month,day});
		while(cursor.moveToNext()){
			WordBean item = new WordBean();
			item.word = cursor.getString(cursor.getColumnIndex("_word"));
			item.mean = cursor.getString(cursor.getColumnIndex("_meaning"));
			item.type = 1;
			mList.add(item);
		}
		cursor.close();
		return mList;
	}
	/**
	 * 查看每日查词次数
	 * @return
	 */
	public long addNewLockViewWord(){
		if(isHaveWordStatByViewCardCurrentDay()){
			// The update branch returns the number of rows changed, while the insert branch
			// returns a row id.
			return updateNewLockViewWordStat();
		}else{//插入
			return insertNewLockViewWordStat();
		}
	}
	/**
	 * 插入查过单词的记录数
	 * @return
	 */
	public long insertNewLockViewWordStat(){
		long time = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		// The count is recomputed from today's rows in new_lock_view_word, not incremented.
		// Repeated calls on the same day write the same value.
		cv.put("_count",  getViewWordCountByCurrentDay());
		cv.put("_time", time);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.setFirstDayOfWeek(Calendar.MONDAY);
		cv.put("_year", c.get(Calendar.YEAR));
		cv.put("_month", (c.get(Calendar.MONTH)+1));
		cv.put("_day", c.get(Calendar.DAY_OF_MONTH));
		return dbManageHelper.getSQLiteDatabase().insert("new_lock_view_word_stat", null, cv);
	}
	/**
	 * 更新查过单词数记录
	 * @return
	 */
	public long updateNewLockViewWordStat(){
		long time = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		cv.put("_count",  getViewWordCountByCurrentDay());
		cv.put("_time", time);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.setFirstDayOfWeek(Calendar.MONDAY);
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		cv.put("_year", year);
		cv.put("_month", month);
		cv.put("_day", day);
		// The row for today is located by the same year, month and day strings that are written
		// back into it.
		return dbManageHelper.getSQLiteDatabase().update("new_lock_view_word_stat", cv, "_year = ? and _month = ? and _day = ?", new String[]{year,month,day}); 
	}
	/**
	 * 看当天是否有查过几个单词的记录
	 * @return
	 */
	public boolean isHaveWordStatByViewCardCurrentDay(){
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from new_lock_view_word_stat where _year = ? and _month = ? and _day = ?", new String[]{year,month,day});
		boolean result = false;
		if(cursor.moveToNext()){
			result = cursor.getInt(0)>0;
		}
		cursor.close();
		return result;
	}
	/**
	 * 查过单词的前一年单词数
	 * @return
	 */
	public int getViewWordStatCountByPreYear(){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -1);
		String year = String.valueOf(c.get(Calendar.YEAR));
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_word_stat where _year = ?", new String[]{year});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 查过单词的单词总数数
	 * @return
	 */
	public int getViewWordStatCount(){
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_word_stat", new String[]{});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 查过单词的总天数数
	 * @return
	 */
	public int getViewWordDayStatCount(){
		// count(_count) counts the rows with a non-null count, one row per day recorded.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(_count) from new_lock_view_word_stat", new String[]{});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 查过单词的前一个月单词数
	 * @return
	 */
	public int getViewWordStatCountByPreMonth(){
		Calendar c = Calendar.getInstance();
		// Subtracting a month rolls the year too, so January gives December of the previous year.
		c.add(Calendar.MONTH, -1);
		int y=c.get(Calendar.YEAR); 
		int m = c.get(Calendar.MONTH) + 1;
		String year = String.valueOf(y);
		String month = String.valueOf(m);
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_word_stat where _year = ? and _month = ?", new String[]{year,month});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close(); 
		return result;
	}
	/**
	 * 查过单词的昨日单词数数
	 * @return
	 */
	public int getViewWordStatCountByPreDay(){
		Calendar c = Calendar.getInstance();
		// Subtracting a day crosses month and year boundaries. The first of a month gives the last
		// day of the previous month.
		c.add(Calendar.DATE, -1);
		int y=c.get(Calendar.YEAR); 
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		String year = String.valueOf(y);
		String month = String.valueOf(m);
		String day = String.valueOf(d);
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_word_stat where _year = ? and _month = ? and _day = ?", new String[]{year,month,day});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 查过单词的上周的单词数
	 * @return
	 */
	public int getViewWordStatCountByPreWeek(){
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. count becomes the number of days
		// since this week's Monday, plus one.
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		int count = 0;
		if(weekday == 1){//是星期日
			count = 7; 
		}else {
			count = weekday - 1;
		}
		// On a Monday, count is 1 and week is 7, so the start is 7 days back and the end is 1 day
		// back: last Monday through Sunday. On a Sunday, count is 7 and week is 13, so the start
		// is 13 days back and the end is 7 days back.
		int week = count + 6;
		Calendar c1 = Calendar.getInstance();
		c1.add(Calendar.DATE, -week);//上周开始天
		int m = c1.get(Calendar.YEAR); 
		int m1 = c1.get(Calendar.MONTH) + 1;
		int d = c1.get(Calendar.DATE);
		String year = String.valueOf(m);
		String month = String.valueOf(m1);
		String day = String.valueOf(d);
		Calendar c11 = Calendar.getInstance();
		c11.add(Calendar.DATE, -(week - 6));//上周结束天
		int y=c11.get(Calendar.YEAR); 
		int m2 = c11.get(Calendar.MONTH) + 1;
		int d1 = c11.get(Calendar.DATE);
		String year1 = String.valueOf(y);
		String month1 = String.valueOf(m2);
		String day1 = String.valueOf(d1);
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_word_stat where _year >= ? and _month >= ? and _day >= ? and _year <= ? and _month <= ? and _day <= ?", new String[]{year,month,day,year1,month1,day1});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 获取查过多少单词数
	 * @return
	 */
	public int getViewWordCountByCurrentDay(){
		Calendar c = Calendar.getInstance();
		int y=c.get(Calendar.YEAR); 
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from new_lock_view_word where _year = ? and _month = ? and _day = ?", new String[]{String.valueOf(y),String.valueOf(m),String.valueOf(d)});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 锁屏记单词查看命中次数
	 * @return
	 */
	public long addNewLockViewCard(){
		if(isHaveCardByViewCardCurrentDay()){//更新
			return updateNewLockViewCard();
		}else {//插入
			return insertNewLockViewCard();
		}
	}
	/**
	 * 添加记单词次数
	 * @return
	 */
	public long insertNewLockViewCard(){
		long time = System.currentTimeMillis();
		ContentValues cv = new ContentValues(); 
		// One is added for the hit being recorded now, on top of today's stored total.
		cv.put("_count",  getViewCardCountByCurrentDay()+1);
		cv.put("_time", time);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.setFirstDayOfWeek(Calendar.MONDAY);
		cv.put("_year", c.get(Calendar.YEAR));
		cv.put("_month", (c.get(Calendar.MONTH)+1));
		cv.put("_day", c.get(Calendar.DAY_OF_MONTH));
		return dbManageHelper.getSQLiteDatabase().insert("new_lock_view_card", null, cv);
	}
	/**
	 * 更新记单词次数
	 * @return
	 */
	public long updateNewLockViewCard(){
		long time = System.currentTimeMillis();
		ContentValues cv = new ContentValues();
		// The update writes today's stored total plus one. Each call raises the day's count by
		// exactly one.
		cv.put("_count",  getViewCardCountByCurrentDay()+1);
		cv.put("_time", time);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.setFirstDayOfWeek(Calendar.MONDAY);
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		cv.put("_year", year);
		cv.put("_month", month);
		cv.put("_day", day);
		return dbManageHelper.getSQLiteDatabase().update("new_lock_view_card", cv, "_year = ? and _month = ? and _day = ?", new String[]{year,month,day});
	}
	/**
	 * 看当天是否有记过单词的记录
	 * @return
	 */
	public boolean isHaveCardByViewCardCurrentDay(){
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		String day = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from new_lock_view_card where _year = ? and _month = ? and _day = ?", new String[]{year,month,day});
		boolean result = false;
		if(cursor.moveToNext()){
			result = cursor.getInt(0)>0;
		}
		cursor.close();
		return result;
	}
	/**
	 * 记单词的前一年命中数
	 * @return
	 */
	public int getViewCardCountByPreYear(){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.YEAR, -1);
		String year = String.valueOf(c.get(Calendar.YEAR));
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_card where _year = ?", new String[]{year});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 记单词的前一个月命中数
	 * @return
	 */
	public int getViewCardCountByPreMonth(){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		int y=c.get(Calendar.YEAR); 
		int m = c.get(Calendar.MONTH) + 1;
		String year = String.valueOf(y);
		String month = String.valueOf(m);
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_card where _year = ? and _month = ?", new String[]{year,month});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close(); 
		return result;
	}
	/**
	 * 记单词的昨天命中数
	 * @return
	 */
	public int getViewCardCountByPreDay(){
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		int y=c.get(Calendar.YEAR); 
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		String year = String.valueOf(y);
		String month = String.valueOf(m);
		String day = String.valueOf(d);
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_card where _year = ? and _month = ? and _day = ?", new String[]{year,month,day});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}
	/**
	 * 记单词当天命中数
	 * @return
	 */
	public int getViewCardCountByCurrentDay(){
		Calendar c = Calendar.getInstance();
		int y=c.get(Calendar.YEAR); 
		int m = c.get(Calendar.MONTH) + 1;
		int d = c.get(Calendar.DATE);
		// Sums every card row for today. With no rows, sum yields SQL NULL rather than a number.
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select sum(_count) from new_lock_view_card where _year = ? and _month = ? and _day = ?", new String[]{String.valueOf(y),String.valueOf(m),String.valueOf(d)});
		int result = 0;
		if(cursor.moveToNext()){
			result = cursor.getInt(0);
		}
		cursor.close();
		return result;
	}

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

    public int clearSpeechHistory() {
        return dbManageHelper.getSQLiteDatabase().delete("translate_history", null, null);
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

    /**
     * 插入或更新下载列表数据
     *
     * @param courseId
     * @param chapterId
     * @param videoUrl
     * @param videoTitle
     * @param courseTitle
     * @param teacherName
     * @param status
     */
    public void addDownloading(String courseId, String chapterId, String videoUrl,
                               String videoTitle, String courseTitle, String teacherName, int status) {
        // Rows without a chapter id or a course id are never stored, and the call does nothing.
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        if (TextUtils.isEmpty(courseId)) {
            return;
        }

        // An existing row keeps its URL, titles, progress and time; only its status is replaced. A
        // new row starts at progress 0, stamped with the current user and time.
        if (isHaveDownloading(courseId, chapterId)) {
            updateVideoStatus(courseId, chapterId, status);
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("course_id", courseId);
            contentValues.put("chapter_id", chapterId);
            contentValues.put("video_url", videoUrl);
            contentValues.put("video_title", videoTitle);
            contentValues.put("course_title", courseTitle);
            contentValues.put("teacher_name", teacherName);
            contentValues.put("status", status);
            contentValues.put("progress", 0);
            contentValues.put("uid", Utils.getUID());
            contentValues.put("time", System.currentTimeMillis());
            dbManageHelper.getSQLiteDatabase().insert("course_downloading", null, contentValues);
        }
    }

    /**
     * 是否存在正在下载
     *
     * @param courseId
     * @param chapterId
     * @return
     */
    public boolean isHaveDownloading(String courseId, String chapterId) {
        boolean isHaveDownloading = false;

        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "course_downloading",
                    new String[]{"progress"},
                    "course_id = ? and chapter_id = ? and uid = ?",
                    new String[]{courseId, chapterId, Utils.getUID()}, null, null, null);
            // A matching row means the chapter is already recorded for this user, whatever its
            // progress.
            if (cursor.getCount() > 0) {
                isHaveDownloading = true;
            }
        } catch (Exception e) {
            // Query errors are swallowed, and the method then reports false.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isHaveDownloading;
    }

    /**
     * 更新视频下载进度
     *
     * @param courseId
     * @param chapterId
     * @param progress
     */
    public void updateVideoProgress(String courseId, String chapterId, int progress) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("progress", progress);
        // This match uses course and chapter only, so it updates rows for every user holding that
        // chapter.
        dbManageHelper.getSQLiteDatabase().update("course_downloading", contentValues, "course_id = ? and chapter_id = ?", new String[]{courseId, chapterId});
    }

    /**
     * 更新下载状态
     *
     * @param courseId
     * @param chapterId
     * @param status
     */
    public void updateVideoStatus(String courseId, String chapterId, int status) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        // This match uses course and chapter only, so it changes the status for every user holding
        // that chapter.
        dbManageHelper.getSQLiteDatabase().update("course_downloading", contentValues, "course_id = ? and chapter_id = ?", new String[]{courseId, chapterId});
    }

    /**
     * 删除正在下载的章节
     *
     * @param courseId
     * @param chapterId
     */
    public void deleteDownloadingVideo(String courseId, String chapterId) {
        // The row is matched by chapter id and user only; courseId is not part of the condition.
        dbManageHelper.getSQLiteDatabase().delete("course_downloading", "chapter_id = ? and uid = ?", new String[]{chapterId, Utils.getUID()});
    }

    /**
     * 章节过期删除缓存
     * @param courseId
     */
    public void deleteDownloadWhenExpire(String courseId){
        // Cleanup runs only when this user has at least one finished row for the course. A course
        // with only in-progress downloads is left untouched here.
        if (isHaveDownloadFinishVideo(courseId)) {
            DownloadListDao downloadListDao = CourseRoomDatabase.getInstance(KApp.getApplication()).downloadListDao();
            CourseExpireDao courseExpireDao = CourseRoomDatabase.getInstance(KApp.getApplication()).expireDao();
            // The expiry record is removed first, so later expiry lookups for this course no
            // longer find the old date.
            CourseExpireTable chapterExpire = courseExpireDao.getExpireOne(courseId);
            if (chapterExpire != null) {  //删除过期章节
                courseExpireDao.deleteOne(chapterExpire);
            }
            // The chapter list comes from the Room download list, not from the SQLite tables.
            // Chapters present in SQLite but not in Room keep their downloading rows and files.
            List<ChapterDownloadList> data = downloadListDao.getAllListById(courseId);
            if (data!= null && !data.isEmpty()) {
                for(ChapterDownloadList one : data) {
                    //删除DB表记录数据
                    getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadingVideo(courseId,one.getChapterId());
                    getInstance(KApp.getApplication().getApplicationContext()).deleteDownloadFinishVideo(courseId,one.getChapterId());
                    //删除下载正在临时文件
                    File videoTemp = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(one.getMediaUrl()) + ".w");
                    if (videoTemp.exists()) {
                        videoTemp.delete();
                    }
                    //删除下载成功的文件
                    File videoFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(one.getMediaUrl()));
                    if (videoFile.exists()) {
                        videoFile.delete();
                    }
                }
            }
            // This clears every finished row of the course for the current user, including rows
            // for chapters the Room list did not return.
            dbManageHelper.getSQLiteDatabase().delete("course_download_finish", "course_id = ? and uid = ?", new String[]{courseId, Utils.getUID()});
        }
    }



    /**
     * 插入下载成功数据
     *
     * @param courseId
     * @param chapterId
     */
    public void addDownloadFinishVideo(String courseId, String chapterId) {

        // Makes the insert idempotent: at most one finished row per course, chapter and user is
        // added through this method.
        if (isHaveDownloadFinishVideo(courseId, chapterId)) {
            return;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("course_id", courseId);
        contentValues.put("chapter_id", chapterId);
        contentValues.put("uid", Utils.getUID());
        contentValues.put("time", System.currentTimeMillis());
        // Each finished row is stamped with the current user and time.
        dbManageHelper.getSQLiteDatabase().insert("course_download_finish", null, contentValues);
    }

    /**
     * 是否存在下载成功
     *
     * @param courseId
     * @param chapterId
     * @return
     */
    public boolean isHaveDownloadFinishVideo(String courseId, String chapterId) {
        // Query errors are swallowed and reported as not finished.
        boolean isHaveDownloadFinishVideo = false;

        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "course_download_finish",
                    new String[]{"_id"},
                    "course_id = ? and chapter_id = ? and uid = ?",
                    new String[]{courseId, chapterId, Utils.getUID()}, null, null, null);
            if (cursor.getCount() > 0) {
                isHaveDownloadFinishVideo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isHaveDownloadFinishVideo;
    }

    /**
     * 存在下载成功
     * @param courseId
     * @return
     */
    public boolean isHaveDownloadFinishVideo(String courseId) {
        // This checks for any finished chapter of the course for the current user.
        boolean isHaveDownloadFinishVideo = false;

        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "course_download_finish",
                    new String[]{"_id"},
                    "course_id = ? and uid = ?",
                    new String[]{courseId, Utils.getUID()}, null, null, null);
            if (cursor.getCount() > 0) {
                isHaveDownloadFinishVideo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isHaveDownloadFinishVideo;
    }


    /**
     * 删除下载成功的章节
     *
     * @param courseId
     * @param chapterId
     */
    public void deleteDownloadFinishVideo(String courseId, String chapterId) {
        dbManageHelper.getSQLiteDatabase().delete("course_download_finish", "course_id = ? and chapter_id = ? and uid = ?", new String[]{courseId, chapterId, Utils.getUID()});
    }


    /**
     * 插入或者更新备注
     *
     * @param courseId
     * @param remark
     */
    public void addDownloadContent(String courseId, String remark) {
        // The remark table has no user column, so a remark is shared by every user on the device
        // for that course.
        if (isHaveDownloadContent(courseId)) {
            updateDownloadContent(courseId, remark);
        } else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("course_id", courseId);
            contentValues.put("remark", remark);
            contentValues.put("time", System.currentTimeMillis());
            dbManageHelper.getSQLiteDatabase().insert("course_download_content", null, contentValues);
        }
    }


    /**
     * 是否存在备注
     *
     * @param courseId
     * @return
     */
    public boolean isHaveDownloadContent(String courseId) {
        boolean isHaveDownloadFinishVideo = false;

        Cursor cursor = null;
        try {
            // The lookup is by course only, with no user condition.
            cursor = dbManageHelper.getSQLiteDatabase().query(
                    "course_download_content",
                    new String[]{"_id"},
                    "course_id = ?",
                    new String[]{courseId}, null, null, null);
            if (cursor.getCount() > 0) {
                isHaveDownloadFinishVideo = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return isHaveDownloadFinishVideo;
    }

    /**
     * 更新备注
     *
     * @param courseId
     * @param remark
     */
    public void updateDownloadContent(String courseId, String remark) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("remark", remark);
        dbManageHelper.getSQLiteDatabase().update("course_download_content", contentValues, "course_id = ?", new String[]{courseId});
    }

    /**
     * 查询所有的正在下载列表
     *
     * @return
     */
    public List<DownloadingBean> getAllDownloadingList() {
        List<DownloadingBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_downloading",
                            new String[]{"course_id", "chapter_id", "video_url",
                                    "video_title", "course_title",
                                    "teacher_name", "status", "progress"},
                            "uid = ?",
                            new String[]{Utils.getUID()}, null, null, null);
            // Only rows of the current user are returned, in the table's natural order. On error
            // the rows read so far are kept.
            while (cursor.moveToNext()) {
                DownloadingBean apiBean = new DownloadingBean();
                apiBean.courseId = cursor.getString(0);
                apiBean.chapterId = cursor.getString(1);
                apiBean.videoUrl = cursor.getString(2);
                // The video_title column is read into chapterTitle.
                apiBean.chapterTitle = cursor.getString(3);
                apiBean.courseTitle = cursor.getString(4);
                apiBean.teacherName = cursor.getString(5);
                apiBean.status = cursor.getInt(6);
                apiBean.progress = cursor.getInt(7);
                list.add(apiBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }


    /**
     * 根据视频地址查询正在下载的章节
     *
     * @param url
     * @return
     */
    public DownloadingBean getDownloadingBeanByUrl(String url) {
        DownloadingBean apiBean = null;
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_downloading",
                            new String[]{"course_id", "chapter_id", "video_url",
                                    "video_title", "course_title",
                                    "teacher_name", "status", "progress"},
                            "uid = ? and video_url=?",
                            new String[]{Utils.getUID(), url}, null, null, null);
            // If several rows share the URL, only the first is returned. The method returns null
            // when none match or the query fails.
            if (cursor.moveToFirst()) {
                apiBean = new DownloadingBean();
                apiBean.courseId = cursor.getString(0);
                apiBean.chapterId = cursor.getString(1);
                apiBean.videoUrl = cursor.getString(2);
                apiBean.chapterTitle = cursor.getString(3);
                apiBean.courseTitle = cursor.getString(4);
                apiBean.teacherName = cursor.getString(5);
                apiBean.status = cursor.getInt(6);
                apiBean.progress = cursor.getInt(7);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return apiBean;
    }

    /**
     * 所有正在下载的个数
     *
     * @return
     */
    public int getAllDownloadingCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_downloading",
                            new String[]{"course_id", "chapter_id", "video_url",
                                    "video_title", "course_title",
                                    "teacher_name", "status", "progress"},
                            "uid = ?",
                            new String[]{Utils.getUID()}, null, null, null);
            // The count is for the current user only. It is 0 on error.
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 查询当前下载的章节下载状态
     *
     * @param courseId
     * @param chapterId
     * @return -1：未下载 statue:下载状态
     */
    public int getDownloadStatus(String courseId, String chapterId) {
        // -1 means no downloading row exists for this user. Any other value is the stored status.
        int status = -1;
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_downloading",
                            new String[]{"status"},
                            "course_id=? and chapter_id=? and uid = ?",
                            new String[]{courseId, chapterId, Utils.getUID()},
                            null, null, null);
            // Only the first matching row's status is read.
            if (cursor.moveToFirst()) {
                status = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * 根据课程id查询正在下载列表
     *
     * @return
     */
    public List<DownloadingBean> getDownloadingList(String courseId) {
        List<DownloadingBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_downloading",
                            new String[]{"course_id", "chapter_id", "video_url",
                                    "video_title", "course_title",
                                    "teacher_name", "status", "progress"},
                            "course_id = ? and uid = ?",
                            new String[]{courseId, Utils.getUID()}, null, null, null);
            // Only the current user's rows for this course are returned.
            while (cursor.moveToNext()) {
                DownloadingBean downloadingBean = new DownloadingBean();
                downloadingBean.courseId = cursor.getString(0);
                downloadingBean.chapterId = cursor.getString(1);
                downloadingBean.videoUrl = cursor.getString(2);
                downloadingBean.chapterTitle = cursor.getString(3);
                downloadingBean.courseTitle = cursor.getString(4);
                downloadingBean.teacherName = cursor.getString(5);
                downloadingBean.status = cursor.getInt(6);
                downloadingBean.progress = cursor.getInt(7);
                list.add(downloadingBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return list;
    }


    private void initEbbinghausData() {
    }

    /**
     * 查询所有的下载成功列表
     *
     * @return
     */
    public List<DownloadFinishVideoBean> getAllDownloadFinishList() {
        List<DownloadFinishVideoBean> list = new ArrayList<>();
        // The DAO is fetched once before the loop and reused for every row's expiry lookup.
        CourseExpireDao dao = CourseRoomDatabase.getInstance(KApp.getApplication()).expireDao(); //获取课程过期数据

        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_download_finish",
                            new String[]{"course_id", "chapter_id"},
                            "uid = ?",
                            new String[]{Utils.getUID()}, null, null, null);
            while (cursor.moveToNext()) {
                DownloadFinishVideoBean downloadFinishVideoBean = new DownloadFinishVideoBean();
                downloadFinishVideoBean.courseId = cursor.getString(0);
                downloadFinishVideoBean.chapterId = cursor.getString(1);
                // The expiry is looked up per row through the Room DAO, so a list of N finished
                // chapters makes N extra lookups.
                long expireDate = dao.getExpireDate(downloadFinishVideoBean.courseId); //获取课程id过期时间
                long currDate = System.currentTimeMillis();
                // Expired chapters are removed from the table here, while the cursor is still
                // open, and left out of the returned list. Reading this list therefore also purges
                // expired entries for the current user.
                boolean expired = isExpire(expireDate, currDate);
                if (expired) { //过期章节
                    deleteDownloadFinishVideo(downloadFinishVideoBean.courseId, downloadFinishVideoBean.chapterId); //根据过期删除缓存
                    // Skips the add below, so expired chapters never reach the caller.
                    continue;
                }
                list.add(downloadFinishVideoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * 查询下载成功的章节
     *
     * @return
     */
    public List<DownloadFinishVideoBean> getDownloadFinishList(String courseId) {
        List<DownloadFinishVideoBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_download_finish",
                            new String[]{"course_id", "chapter_id"},
                            "course_id = ? and uid = ?",
                            new String[]{courseId, Utils.getUID()}, null, null, null);
            // Unlike the full list, this one does not check expiry or remove expired entries.
            while (cursor.moveToNext()) {
                DownloadFinishVideoBean downloadFinishVideoBean = new DownloadFinishVideoBean();
                downloadFinishVideoBean.courseId = cursor.getString(0);
                downloadFinishVideoBean.chapterId = cursor.getString(1);
                list.add(downloadFinishVideoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * 查询下载成功的章节个数
     *
     * @param courseId
     * @return
     */
    public int getDownloadFinishBeanCount(String courseId) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_download_finish",
                            new String[]{"course_id", "chapter_id"},
                            "course_id = ? and uid = ?",
                            new String[]{courseId, Utils.getUID()}, null, null, null);
            // The count covers stored rows without an expiry check, so it can include chapters
            // that the full list would drop.
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * 获取下载好的 DownloadFinishVideoBean
     *
     * @param courseId
     * @param chapterId
     * @return
     */
    public DownloadFinishVideoBean getDownloadFinishBean(String courseId, String chapterId) {
        DownloadFinishVideoBean downloadFinishVideoBean = null;
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_download_finish",
                            new String[]{"course_id", "chapter_id"},
                            "course_id = ? and chapter_id = ? and uid = ?",
                            new String[]{courseId, chapterId, Utils.getUID()}, null, null, null);
            // The method returns null when the chapter is not finished for this user or the query
            // fails.
            if (cursor.moveToFirst()) {
                downloadFinishVideoBean = new DownloadFinishVideoBean();
                downloadFinishVideoBean.courseId = cursor.getString(0);
                downloadFinishVideoBean.chapterId = cursor.getString(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return downloadFinishVideoBean;
    }


    /**
     * 查询所有的备注列表
     *
     * @return
     */
    public List<DownloadContentBean> getAllDownloadContentList() {
        List<DownloadContentBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Remarks are read for all courses, with no user condition.
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_download_content",
                            new String[]{"course_id", "remark"},
                            null,
                            null, null, null, null);
            while (cursor.moveToNext()) {
                DownloadContentBean downloadContentBean = new DownloadContentBean();
                downloadContentBean.courseId = cursor.getString(0);
                downloadContentBean.content = cursor.getString(1);
                list.add(downloadContentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * 根据ID查询备注列表
     *
     * @return
     */
    public List<DownloadContentBean> getDownloadContentList(String... courseId) {
        List<DownloadContentBean> list = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        // Builds one "?" placeholder per id. For example, three ids give ",?,?,?", which becomes
        // "?,?,?" after substring(1).
        for (String id : courseId) {
            selection.append(",?");
        }
        Cursor cursor = null;
        try {
            cursor = dbManageHelper.getSQLiteDatabase()
                    .query("course_download_content",
                            new String[]{"course_id", "remark"},
                            "course_id in (" + selection.toString().substring(1) + ")",
                            courseId, null, null, null);
            while (cursor.moveToNext()) {
                DownloadContentBean downloadContentBean = new DownloadContentBean();
                downloadContentBean.courseId = cursor.getString(0);
                downloadContentBean.content = cursor.getString(1);
                list.add(downloadContentBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * 判断课程章节是否过期
     *
     * @param expire : db 保存的过期时间
     * @param curr   ： current time millis
     * @return
     */
    private boolean isExpire(long expire, long curr) {
        // The value 1 marks a course that never expires, so it is checked before the time
        // comparison; otherwise any real clock value (always far above 1) would count it as
        // expired.
        if (expire == 1L) { //不过期
            return false;
        }
        // An expiry equal to the current time already counts as expired. For example, expire =
        // 5000 and curr = 5000 returns true; curr = 4999 returns false.
        if (curr >= expire) { //过期了
            return true;
        }
        return false;
    }

	// ---------------------------------------------------------------- connection and transactions

	public static DBManage getInstance() {
		return getInstance(KApp.getApplication());
	}

	public DBManage open() {
		dbManageHelper.open();
		return this;
	}

	public boolean isOpen() {
		return dbManageHelper.isOpen();
	}

	/**
	 * The database is one connection shared by the whole process (see DBManageHelper), so a page
	 * that is done with it leaves it open for the others.
	 */
	public void close() {
	}

	public void closeDB() {
		close();
	}

	public void beginTransaction() {
		dbManageHelper.beginTransaction();
	}

	public void setTransactionSuccessful() {
		dbManageHelper.setTransactionSuccessful();
	}

	public void endTransaction() {
		dbManageHelper.endTransaction();
	}

	// ---------------------------------------------------------------- new words of the default book

	private static String defaultNewwordBookId() {
		return Utils.getString(KApp.getApplication(), "DEFAULT_NEWWORD_BOOK_ID", "0");
	}

	public Cursor fetchNewWordByWord(String word) {
		return fetchNewWordByWord(word, Integer.valueOf(defaultNewwordBookId()));
	}

	public int updateNewWordByWord(String word, int opera) {
		return updateNewWordByWord(word, defaultNewwordBookId(), opera);
	}

	/**
	 * Sets _time (now when refreshTime, else time) and _opera of the word in the default book.
	 */
	public int updateNewWordByWord(String word, long time, boolean refreshTime, int opera) {
		ContentValues values = new ContentValues();
		values.put("_time", refreshTime ? Calendar.getInstance().getTimeInMillis() : time);
		values.put("_opera", opera);
		return dbManageHelper.getSQLiteDatabase().update("new_word", values,
				"_word = ? and _opera <> ? and _book_id = ?", new String[] {
						word, String.valueOf(2), defaultNewwordBookId() });
	}

	public int deleteNewWordByWord(String word, String bookId) {
		return deleteNewWordByWordFromAllBook(word, Integer.valueOf(bookId));
	}

	public int deleteNewWordByWordAndBooid(String word, String bookId) {
		return deleteNewWordByWord(word, bookId);
	}

	public long insertNonNewwordBook(String bookName, int bookId) {
		return insertNonNewwordBook(bookName, bookId, -1);
	}

	public long insertHistory(String word, String meaning, String symbol) {
		return insertHistory(word, meaning, symbol, false);
	}

	public Cursor fetchAllNewWordOrderDate() {
		return dbManageHelper.getSQLiteDatabase().query("new_word", new String[] {
						"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ?", new String[] { String.valueOf(2) }, null, null,
				"_time desc", null);
	}

	public Cursor fetchAllNewWordOrderDateV6(String bookId) {
		synchronized (object) {
			return dbManageHelper.getSQLiteDatabase().query("new_word", new String[] {
							"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
					"_opera <> ? and _book_id = ?", new String[] { String.valueOf(2), bookId }, null, null,
					"_time desc", null);
		}
	}

	public Cursor fetchAllHistoryOrderWord() {
		return dbManageHelper.getSQLiteDatabase().query("search_history",
				new String[] { "_time", "_word", "_meaning", "_symbol" }, null, null, null, null, "_word asc");
	}

	/**
	 * The words stored before and after word in the default book (newest first); an end has null.
	 */
	public String[] fetchPreviousAndNextWord(String word) {
		String[] words = new String[2];
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query("new_word", new String[] { "_word" },
				"_opera <> ? and _book_id = ?", new String[] { String.valueOf(2), defaultNewwordBookId() },
				null, null, "_time desc");
		try {
			String previous = null;
			while (cursor.moveToNext()) {
				String current = cursor.getString(0);
				if (current != null && current.equals(word)) {
					words[0] = previous;
					if (cursor.moveToNext()) {
						words[1] = cursor.getString(0);
					}
					break;
				}
				previous = current;
			}
		} finally {
			cursor.close();
		}
		return words;
	}

	/**
	 * The id of the current user's word book of that name, or -1.
	 */
	public int fatchNewwordBookIdByName(String name) {
		int bookId = -1;
		Cursor cursor = fetchAllNewwordBookByName(name);
		if (cursor != null) {
			if (cursor.moveToNext()) {
				bookId = cursor.getInt(cursor.getColumnIndex("_book_id"));
			}
			cursor.close();
		}
		return bookId;
	}

	/**
	 * Removes the book and its words.
	 */
	public int deleteNewWordBookByBookId(String bookId) {
		deleteNewWordByBookId(Integer.valueOf(bookId));
		return dbManageHelper.getSQLiteDatabase().delete("newword_book", "_book_id = ?", new String[] { bookId });
	}

	/**
	 * Removes every word of every book.
	 */
	public int deleteNewWord() {
		return dbManageHelper.getSQLiteDatabase().delete("new_word", null, null);
	}

	public void updateTotalNumberByBookId(int bookId, int total) {
		ContentValues values = new ContentValues();
		values.put("recite_total_number", total);
		dbManageHelper.getSQLiteDatabase().update("newword_book", values, "_book_id = ?",
				new String[] { String.valueOf(bookId) });
	}

	// ---------------------------------------------------------------- translate history (v11)

	private static final String TRANSLATE_HISTORY_V11 = "translate_history_v11";

	private SQLiteDatabase translateHistoryV11Db() {
		SQLiteDatabase db = dbManageHelper.getSQLiteDatabase();
		db.execSQL("create table if not exists " + TRANSLATE_HISTORY_V11
				+ "(word text primary key, siyi text, _time long)");
		return db;
	}

	/**
	 * Saves a translated text and its meaning; the same text again replaces the old entry.
	 */
	public long insertTranslateHistoryV11(String word, String shiyi) {
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("siyi", shiyi);
		values.put("_time", System.currentTimeMillis());
		return translateHistoryV11Db().replace(TRANSLATE_HISTORY_V11, null, values);
	}

	/**
	 * Columns word and siyi, newest first.
	 */
	public Cursor fetchAllTranslateHistoryV11() {
		return translateHistoryV11Db().query(TRANSLATE_HISTORY_V11, new String[] { "word", "siyi" },
				null, null, null, null, "_time desc");
	}

	public int deleteAllTranslateHistoryV11() {
		return translateHistoryV11Db().delete(TRANSLATE_HISTORY_V11, null, null);
	}

	// ---------------------------------------------------------------- word books (old pages)

	public int deleteNewWordByBookId(String bookId) {
		return deleteNewWordByBookId(Integer.valueOf(bookId));
	}

	public Cursor fetchAllNewWordOrderWord(String bookId) {
		return dbManageHelper.getSQLiteDatabase().query("new_word", new String[] {
						"_time", "_word", "_meaning", "_symbol", "_opera", "_wordId" },
				"_opera <> ? and _book_id = ?", new String[] { String.valueOf(2), bookId }, null, null,
				"lower(_word) asc");
	}

	/**
	 * The current user's word books with their word counts, newest first.
	 */
	public ArrayList<com.velberia.data.BookBean> fetchNewwordBookInfo() {
		ArrayList<com.velberia.data.BookBean> list = new ArrayList<>();
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query("newword_book",
				new String[] { "_book_id", "_book_name", "_color_position" }, "_opera <> ? and uid = ?",
				new String[] { String.valueOf(2), Utils.getUID() }, null, null, "_time desc");
		try {
			while (cursor.moveToNext()) {
				com.velberia.data.BookBean bean = new com.velberia.data.BookBean();
				bean.setBookId(cursor.getInt(0));
				bean.setBookName(cursor.getString(1));
				bean.setColorPosition(cursor.getInt(2));
				bean.setBookNewwordCount(getWordAllCount(bean.getBookId()));
				list.add(bean);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Puts words whose book no longer exists back into the default book; true when any were.
	 */
	public boolean selectErrorBookId() {
		String defaultBookId = defaultNewwordBookId();
		ContentValues values = new ContentValues();
		values.put("_book_id", Integer.valueOf(defaultBookId));
		int restored = dbManageHelper.getSQLiteDatabase().updateWithOnConflict("new_word", values,
				"_opera <> ? and _book_id <> ? and _book_id not in (select _book_id from newword_book where _opera <> ?)",
				new String[] { String.valueOf(2), defaultBookId, String.valueOf(2) }, SQLiteDatabase.CONFLICT_IGNORE);
		return restored > 0;
	}

	// ---------------------------------------------------------------- push messages

	public int getUnReadPushMsgCount() {
		Cursor cursor = dbManageHelper.getSQLiteDatabase().rawQuery("select count(*) from push_msg where _iread <> ?",
				new String[] { String.valueOf(1) });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * The push messages, newest first.
	 */
	public ArrayList<com.velberia.data.PushMsgBean> getPushMsgInfos() {
		ArrayList<com.velberia.data.PushMsgBean> list = new ArrayList<>();
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query("push_msg",
				new String[] { "_id", "_value", "_iread" }, null, null, null, null, "_time desc");
		try {
			while (cursor.moveToNext()) {
				com.velberia.data.PushMsgBean bean = new com.velberia.data.PushMsgBean();
				bean.setId(cursor.getString(0));
				bean.setValue(cursor.getString(1));
				bean.setIread(cursor.getInt(2));
				list.add(bean);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public int updatePushMsg(String id, int iread) {
		ContentValues values = new ContentValues();
		values.put("_iread", iread);
		return dbManageHelper.getSQLiteDatabase().update("push_msg", values, "_id = ?", new String[] { id });
	}

	// ---------------------------------------------------------------- glossary words for the walkman

	/**
	 * The glossary name of a walkman book: with removeRecommendSuffix the "(词霸推荐)" ending the
	 * walkman adds to recommended books is dropped.
	 */
	public String getExcludeDBBookName(String bookName, boolean removeRecommendSuffix) {
		String suffix = "(词霸推荐)";
		if (removeRecommendSuffix && bookName != null && bookName.endsWith(suffix)) {
			return bookName.substring(0, bookName.length() - suffix.length());
		}
		return bookName;
	}

	/**
	 * The words of the current user's glossary bookName in the order the glossary shows them, with
	 * that order mode and the book id (-1 when there is no such book). A book without an order mode
	 * is ordered by word when isSystem, else newest first (as GlossaryBrowserActivity does).
	 */
	public kotlin.Triple<List<NewwordBean>, Integer, Integer> getOrderWordsInGlossary(String bookName, boolean isSystem) {
		ArrayList<BookBean> books = fetchNoDeleteGlossary(Utils.getUID(), getExcludeDBBookName(bookName, true));
		if (books.isEmpty()) {
			return new kotlin.Triple<List<NewwordBean>, Integer, Integer>(new ArrayList<NewwordBean>(), -1, -1);
		}
		BookBean book = books.get(0);
		int bookId = book.getBookId();
		// GlossaryBrowserActivity.DetailMode: 1 time, 2 word, 5 random, 6 time sequence, -1 none
		int orderMode = getOrderMode(bookId);
		if (orderMode == -1 && book.getNewType() != 1) {
			orderMode = (isSystem || book.isSystem()) ? 2 : 1;
		}
		List<NewwordBean> words;
		switch (orderMode) {
			case 5:
				words = getListByRandom(bookId);
				break;
			case 1:
				words = getListByDate(bookId);
				break;
			case 6:
				words = getListByDateSequence(bookId);
				break;
			case 2:
				words = getListByWord(bookId);
				break;
			default:
				words = getCategoryListByNoneMode(bookId);
				break;
		}
		return new kotlin.Triple<List<NewwordBean>, Integer, Integer>(words, orderMode, bookId);
	}

	// ---------------------------------------------------------------- favourite pages

	/**
	 * Whether url is not among the favourites yet (so it can be added).
	 */
	public boolean isHasFavorites(String url) {
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query("favorite", new String[] { "url" }, "url = ?",
				new String[] { url }, null, null, null);
		try {
			return cursor.getCount() == 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Saves the page url with its title under the group gname; true when saved.
	 */
	public boolean InsertFavorites(String gname, String title, String url) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("title", title);
		values.put("gname", gname);
		values.put("_time", System.currentTimeMillis());
		return dbManageHelper.getSQLiteDatabase().replace("favorite", null, values) != -1;
	}

	public int deleteFavorites(String url) {
		return dbManageHelper.getSQLiteDatabase().delete("favorite", "url = ?", new String[] { url });
	}

	/**
	 * The favourites grouped by gname, groups and pages newest first.
	 */
	public ArrayList<com.velberia.data.FavoriteGroupBean> getFavoritesInfos() {
		java.util.LinkedHashMap<String, com.velberia.data.FavoriteGroupBean> groups = new java.util.LinkedHashMap<>();
		Cursor cursor = dbManageHelper.getSQLiteDatabase().query("favorite", new String[] { "url", "title", "gname" },
				null, null, null, null, "_time desc");
		try {
			while (cursor.moveToNext()) {
				String gname = cursor.getString(2);
				com.velberia.data.FavoriteGroupBean group = groups.get(gname);
				if (group == null) {
					group = new com.velberia.data.FavoriteGroupBean(gname);
					groups.put(gname, group);
				}
				group.add(new com.velberia.data.FavoriteBean(gname, cursor.getString(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return new ArrayList<>(groups.values());
	}
}
