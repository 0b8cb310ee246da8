/*
 * Audio data source for the course player that fetches neighbouring chapters on demand and tracks
 * progress for the current one. When the audio layer asks for the next or previous item, the
 * current CoursePlayBean's lesson id drives a blocking GET to the chapter-detail endpoint, whose
 * "data" field Gson parses into a new bean. onDataLoaded records the new item, notifies the single
 * registered callback, flushes and destroys the previous ProgressUpdater, and starts a fresh one.
 * The scrub calls toggle that updater's scrubbing flag, and stop also triggers a collect.
 */
package com.velberia.course.play;

import android.text.TextUtils;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.evromex.media.core.audio.datasource.AudioSourceJavaWrapper;
import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.course.CourseModuleAppDelegate;
import com.velberia.course.ICourseModuleMigrationTempCallback;
import com.velberia.course.play.bean.CoursePlayBean;
import com.velberia.interfaces.OnDataLoadedCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;

import okhttp3.Response;

import org.json.JSONObject;

public class CourseAudioDataSourceImpl extends AudioSourceJavaWrapper {

    private static final String TAG = CourseAudioDataSourceImpl.class.getSimpleName();
    private static final String COURSE_DETAIL_PLAY_URL = UrlConst.WPS_URL + "/api/course/chapter_detail";
    /**
     * One updater per loaded item; replaced on every onDataLoaded.
     */
    private ProgressUpdater progressUpdater;
    /**
     * Last item passed to onDataLoaded; CourseAudioModule reads it to build activity extras.
     */
    private IMultiBackAudioInformation current;

    @Override
    public IMultiBackAudioInformation onLoadNext(IMultiBackAudioInformation currentData) {
        if (currentData == null) {
            return null;
        }
        // The cast assumes every item handled by this source is a CoursePlayBean.
        CoursePlayBean coursePlayBean = (CoursePlayBean) currentData;
        String lessonId = coursePlayBean.getNextLessonId();
        if (TextUtils.isEmpty(lessonId)) {
            return null;
        }
        // Blocks on a network call; on Android that is only allowed off the main thread.
        return loadDataFromRemoteSync(lessonId);
    }

    @Override
    public IMultiBackAudioInformation onLoadPrev(IMultiBackAudioInformation currentData) {
        if (currentData == null) {
            return null;
        }
        CoursePlayBean coursePlayBean = (CoursePlayBean) currentData;
        String lessonId = coursePlayBean.getPreLessonId();
        if (TextUtils.isEmpty(lessonId)) {
            return null;
        }
        return loadDataFromRemoteSync(lessonId);
    }

    private CoursePlayBean loadDataFromRemoteSync(String id) {
        ICourseModuleMigrationTempCallback migrationTempCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
        if (migrationTempCallback == null) {
            return null;
        }
        // Puts chapterId and the fixed resolution and stage values into the parameter map before
        // it is sent as query parameters.
        LinkedHashMap<String, String> headMap = migrationTempCallback.getWpsNetParams();
        headMap.put("chapterId", id);
        headMap.put("resolution", "2");
        headMap.put("stage", "1");
        RequestCall requestCall = OkHttpUtils.get()
                .url(COURSE_DETAIL_PLAY_URL)
                .params(headMap)
                .build();
        CoursePlayBean coursePlayBean = null;
        try {
            Response response = requestCall.execute();
            // A non-200 status, a network failure or a parse error leaves the result null, the
            // same outcome the caller gets when there is no neighbouring lesson.
            if (response.code() == 200) {
                String result = response.body().string();
                JSONObject jsonObject = new JSONObject(result);
                Gson gson = new Gson();
                coursePlayBean = gson.fromJson(jsonObject.optString("data"), CoursePlayBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coursePlayBean;
    }

    @Override
    public void onDataLoaded(IMultiBackAudioInformation newInfo, Player player) {
        current = newInfo;
        if (dataLoadedCallback != null) {
            dataLoadedCallback.onDataLoaded(newInfo);
        }

        if (progressUpdater != null) {
            if (player != null) {
                progressUpdater.collectAndUpload(player.getCurrentPosition());
            }
            progressUpdater.onDestroy();
        }
        progressUpdater = new ProgressUpdater(newInfo, player);
    }

    /**
     * Both scrub calls do nothing until the first item has loaded.
     */
    public void onScrubStart() {
        if (progressUpdater != null) {
            progressUpdater.setScrubbing(true);
        }
    }

    public void onScrubStop() {
        // collect runs only after the scrubbing flag has been cleared.
        if (progressUpdater != null) {
            progressUpdater.setScrubbing(false);
            progressUpdater.collect();
        }
    }

    public IMultiBackAudioInformation getCurrent() {
        return current;
    }

    /**
     * Only one callback is held; registering replaces any previous one.
     */
    private OnDataLoadedCallback dataLoadedCallback;
    public void registerDataLoadedCallback(OnDataLoadedCallback callback) {
        dataLoadedCallback = callback;
    }

    /**
     * Also destroys the current progress updater, so unregistering stops progress tracking for the
     * item playing.
     */
    public void unregisterDataLoadedCallback() {
        dataLoadedCallback = null;

        if (progressUpdater != null) {
            progressUpdater.onDestroy();
        }
    }
}
