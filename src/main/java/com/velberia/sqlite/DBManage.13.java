package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import com.velberia.bean.BookBean;
import com.velberia.bean.NewwordBean;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.lockscreen.WordBean;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Local SQLite access for glossaries, new words, sync versions, listening cache history,
 * special-training stars and lock-screen lookup and card statistics. Each call fetches the
 * database from dbManageHelper, and each cursor is closed before the method returns.
 */
public class DBManage {
	private DBManageHelper dbManageHelper;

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
}
