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

/**
 *  数据库管理类
 */
public class DBManage {
	private static final String TAG = "DBManage";
	private Object object = new Object();

	private static DBManage mInstance;
	private DBManageHelper dbManageHelper;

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
				String json = cursor.getString(0);
				return json;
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

}
