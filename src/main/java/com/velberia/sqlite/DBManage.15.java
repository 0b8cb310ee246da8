package com.velberia.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.database.DBManageHelper;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.CourseExpireDao;
import com.velberia.course.database.dao.DownloadListDao;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.database.entity.CourseExpireTable;
import com.velberia.course.download.bean.DownloadContentBean;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.download.bean.DownloadingBean;
import com.velberia.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DBManage {

    private DBManageHelper dbManageHelper;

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
}
