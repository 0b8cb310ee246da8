/*
 * Loads the playback data for one course chapter and hands it to observers through LiveData.
 * loadCourseData asks the server when the device reports a network connection and reads the local
 * download records otherwise. Both paths end by posting either a CoursePlayBean to the play-bean
 * LiveData or an exception to the error LiveData; they use postValue because both finish off the
 * main thread. Background jobs started here are collected in one CompositeDisposable, which
 * onCleared disposes. The switch-media LiveData is only handed out here and never written; the
 * caller sets it.
 */
package com.velberia.course;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.entity.ChapterDownloadList;
import com.velberia.course.download.bean.DownloadFinishVideoBean;
import com.velberia.course.play.bean.CoursePlayBean;
import com.velberia.course.ui.list.CourseJumpHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于视频播放页面获取CoursePlayBean数据
 */
public class CourseMediaViewModel extends CourseMigrationViewModel {
    /**
     * Chapter detail endpoint: the shared base URL plus a fixed path, requested with GET.
     */
    private static final String COURSE_DETAIL_PLAY_URL = UrlConst.WPS_URL + "/api/course/chapter_detail";
    /**
     * Holds the IO-thread jobs from the local load and the course-download cleanup, so onCleared
     * can cancel any that are still queued.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private MutableLiveData<CoursePlayBean> playBeanMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<CoursePlayBean> switchMediaLiveData = new MutableLiveData<>();
    /**
     * Error channel. The local path posts an exception whose message is exactly "noCacheFile" when
     * no usable download exists, and the player activity matches that text to clear the stale
     * download.
     */
    private MutableLiveData<Exception> netErrorLiveData = new MutableLiveData<>();

    public MutableLiveData<Exception> getNetErrorLiveData() {
        return netErrorLiveData;
    }

    public MutableLiveData<CoursePlayBean> getSwitchMediaLiveData() {
        return switchMediaLiveData;
    }

    public MutableLiveData<CoursePlayBean> getPlayBeanMutableLiveData() {
        return playBeanMutableLiveData;
    }


    /**
     * Connectivity is checked once per call. For example, with the device offline the chapter is
     * rebuilt from the downloaded copy and no request is made.
     */
    public void loadCourseData(String courseId, String chapterId) {
        boolean isNetConnect = BaseUtils.isNetConnect(ApplicationDelegate.getApplicationContext());
        if (isNetConnect) {
            loadDataFromRemote(courseId, chapterId);
        } else {
            loadDataFromLocal(courseId, chapterId);
        }

    }

    /**
     * Rebuilds a bean from the download records on an IO thread. It needs the finished-download
     * record from the callback, the Room row for the chapter and the media file itself in the
     * cache; if any of the three is missing, it posts the "noCacheFile" error. Without a migration
     * callback it returns and nothing is posted.
     */
    private void loadDataFromLocal(String courseId, String chapterId) {
        ICourseModuleMigrationTempCallback modelCallback = getMigrationCallback();
        if (modelCallback == null) {
            return;
        }
        Disposable disposable = PowerThreadPool.ioThread(() -> {
            try {
                DownloadFinishVideoBean downloadFinishBean = modelCallback.getDownloadFinishBean(courseId, chapterId);
                ChapterDownloadList downloadListBean = CourseRoomDatabase.getInstance(ApplicationDelegate.getApplicationContext()).downloadListDao().getDownloadBeanById(chapterId);
                if (downloadFinishBean == null || downloadListBean == null) {
                    netErrorLiveData.postValue(new Exception("noCacheFile"));
                } else {
                    boolean mediaExist = CourseJumpHelper.getInstance().isMediaCached(downloadListBean.getCourseId(), downloadListBean.getChapterId(), downloadListBean.getMediaUrl());
                    if (mediaExist) {
                        CoursePlayBean coursePlayBean = new CoursePlayBean();
                        coursePlayBean.setChapterId(chapterId);
                        coursePlayBean.setCourseId(courseId);
                        coursePlayBean.setTeacherName(downloadListBean.getTeacherName());
                        coursePlayBean.setTeacherImage(downloadListBean.getTeacherImage());
                        coursePlayBean.setCourseName(downloadListBean.getCourseName());
                        coursePlayBean.setMediaUrl(downloadListBean.getMediaUrl());
                        coursePlayBean.setPlayLength(downloadListBean.getLearnLength());
                        coursePlayBean.setMediaLength((downloadListBean.getMediaLength()));
                        coursePlayBean.setMediaType(downloadListBean.getMediaType());
                        coursePlayBean.setContent(downloadListBean.getWebContent());
                        coursePlayBean.setChapterTitle(downloadListBean.getChapterTitle());
                        // Publish and trial flags are set to 1 so a downloaded chapter passes the
                        // activity's published check; the live state is copied from the stored row
                        // as it is.
                        coursePlayBean.setIsPublish(1);
                        coursePlayBean.setCanTry(1);
                        coursePlayBean.setLiveState(downloadListBean.getLiveState());
                        getPlayBeanMutableLiveData().postValue(coursePlayBean);


                    } else {
                        netErrorLiveData.postValue(new Exception("noCacheFile"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                netErrorLiveData.postValue(e);
            }
        });
        compositeDisposable.add(disposable);
    }


    private void loadDataFromRemote(String courseId, String chapterId) {
        ICourseModuleMigrationTempCallback modelCallback = getMigrationCallback();
        if (modelCallback == null) {
            return;
        }
        // Starts from the callback's shared request parameters and adds the chapter id plus fixed
        // resolution and stage values before the GET.
        LinkedHashMap<String, String> map = modelCallback.getWpsNetParams();
        map.put("chapterId", chapterId);
        map.put("resolution", "2");
        map.put("stage", "1");
        OkHttpUtils.get().url(COURSE_DETAIL_PLAY_URL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Wrapping the transport error makes the new message the cause's toString, for
                // example "java.net.SocketTimeoutException: timeout", which the activity shows as
                // a toast.
                getNetErrorLiveData().postValue(new Exception(e));
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");
                    // For code 38004 the server's msg text becomes the error, the course's local
                    // downloads are removed in the background through deleteExpireCourse, and no
                    // play bean is posted.
                    if (code == 38004) {
                        getNetErrorLiveData().postValue(new Exception(msg));
                        deleteExpireCourse(courseId);
                        return;
                    }
                    Gson gson = new Gson();
                    // Every other code is treated as success, and the data field is parsed
                    // straight into a bean.
                    String data = jsonObject.optString("data");
                    CoursePlayBean coursePlayBean = gson.fromJson(data, CoursePlayBean.class);
                    playBeanMutableLiveData.postValue(coursePlayBean);
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                    playBeanMutableLiveData.postValue(null);
                }
            }
        });
    }

    private void deleteExpireCourse(String courseId) {
        ICourseModuleMigrationTempCallback modelCallback = getMigrationCallback();
        if (modelCallback == null) {
            return;
        }
        // The deletion runs off the main thread and is tracked like the local load, so clearing
        // the model may stop it before it finishes.
        Disposable disposable = PowerThreadPool.ioThread(() -> modelCallback.deleteDownloadWhenExpire(courseId));
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        // Disposing cancels any local load or cleanup still queued. A disposed CompositeDisposable
        // also disposes anything added to it later.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

}
