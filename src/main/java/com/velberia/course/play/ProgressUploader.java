/*
 * A process-wide singleton that posts chapter progress to the server and mirrors it in the local
 * Room database. The network call is fire-and-forget, because both callbacks are empty. The local
 * write happens right after the request is queued, whatever the server later answers.
 */
package com.velberia.course.play;

import android.text.TextUtils;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.ProgressRecordDao;
import com.velberia.course.database.entity.CourseProgressRecord;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

public class ProgressUploader {
    private static final ProgressUploader ourInstance = new ProgressUploader();
    private final String COURSE_UPLOAD_PROGRESS_URL = UrlConst.WPS_URL + "/api/course/record";

    private CourseRoomDatabase database;

    private ProgressUploader() {
        // The database is opened with the application context when the singleton is first created.
        database = CourseRoomDatabase.getInstance(ApplicationDelegate.getApplicationContext());
    }

    public static ProgressUploader getInstance() {
        return ourInstance;
    }

    public  void upload(String chapterId, int isFinished, long pos, int time) {
        // An empty or null chapter id skips both the request and the local write.
        if (TextUtils.isEmpty(chapterId)) {
            return;
        }
        Map<String, String> params = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback().getWpsNetParams();
        params.put("chapterId", chapterId);
        params.put("isFinished", String.valueOf(isFinished));
        // A finished chapter sends 0 seconds, while the local record still stores pos.
        params.put("seconds", String.valueOf(isFinished == 1 ? 0 : pos));
        params.put("learnSeconds", String.valueOf(time));
        params.put("type", "1");

        OkHttpUtils.post()
                .url(COURSE_UPLOAD_PROGRESS_URL)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                    }
                });
        // Runs on the calling thread immediately after the request is queued, not inside
        // onResponse.
        insertOrUpdate(new CourseProgressRecord(chapterId, pos, time, isFinished));

    }

    /**
     * Looks the record up by chapterId and inserts it if none exists, otherwise updates it, so
     * each chapter keeps one stored row.
     */
    private void insertOrUpdate(CourseProgressRecord record) {
        ProgressRecordDao progressRecordDao = database.progressRecord();
        CourseProgressRecord existRecord = progressRecordDao.findRecordById(record.chapterId);
        if (existRecord == null) {
            progressRecordDao.insert(record);
        } else {
            progressRecordDao.update(record);
        }
    }

}
