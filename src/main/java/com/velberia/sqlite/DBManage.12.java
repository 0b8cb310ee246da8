package com.velberia.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.bean.EbbinghausBean;
import com.velberia.bean.RecentWatching;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.util.RecentWatchingManager;
import com.velberia.util.Utils;
import java.util.ArrayList;
import java.util.List;

public class DBManage {
	private DBManageHelper dbManageHelper;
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

}
