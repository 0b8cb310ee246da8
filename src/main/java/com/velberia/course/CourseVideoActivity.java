/*
 * Plays one chapter of a course. The ids come from the launching intent and CourseMediaViewModel
 * loads the chapter; the result leads to a not-published or not-started toast, a hand-off to live
 * streaming, or a video or audio fragment placed in the container. When the downloaded file is
 * missing, the activity deletes the chapter's download records and cache files, then closes after
 * a dialog. A new intent with different ids reloads in place, and the back key goes to the current
 * fragment first.
 */
package com.velberia.course;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.play.AbstractPlayFragment;
import com.velberia.course.play.CourseAudioPlayFragment;
import com.velberia.course.play.CourseVideoPlayFragment;
import com.velberia.course.play.bean.CoursePlayBean;
import com.velberia.course.ui.list.CourseJumpHelper;

import java.io.File;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class CourseVideoActivity extends Hilt_CourseVideoActivity {
    public static final String VIDEO_URL = "videoUrl";
    public static final String VIDEO_ID = "videoId";
    public static final String VIDEO_TITLE = "videoTitle";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_BUY = "courseBuy";
    public static final String VIDEO_IMAGE = "videoImage";
    public static final String COURSE_AUTOPLAY = "auto_start_play";
    /**
     * Media type codes, compared with the bean's media type and with a fragment's getType.
     */
    private static final int VIDEO_TYPE = 1;
    private static final int AUDIO_TYPE = 2;

    /**
     * Passes the chapter id under VIDEO_ID, plus a from value that a live-stream hand-off later
     * reads back from the intent.
     */
    public static void startToPlayerActivity(Context context, String courseId, String videoId, String from, int videoCount) {
        Intent intent = new Intent(context, CourseVideoActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(VIDEO_ID, videoId);
        intent.putExtra("from", from);
        intent.putExtra("videoCount", videoCount);
        context.startActivity(intent);
    }

    private String courseId;
    private String chapterId;

    private Dialog loadingDialog;
    private CourseMediaViewModel viewModel;
    private AbstractPlayFragment playFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video);
        setSwipeBackEnable(false);

        // The dialog and both observers are set up before parseIntent, because parseIntent
        // triggers loadData, which shows the dialog.
        loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        viewModel = new ViewModelProvider(this).get(CourseMediaViewModel.class);
        // Fires for remote and local loads alike; a null bean means the server response could not
        // be parsed.
        viewModel.getPlayBeanMutableLiveData().observe(this, coursePlayBean -> {
            loadingDialog.dismiss();
            dealWithCourseBean(coursePlayBean);
        });
        viewModel.getNetErrorLiveData().observe(this, e -> {
            ICourseModuleMigrationTempCallback temCallback = CourseModuleAppDelegate.getInstance().getCourseModuleMigrationTempCallback();
            // "noCacheFile" is the marker the view model's local load posts when the download
            // records or the media file are missing.
            if (e.getMessage().equals("noCacheFile")) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (null != temCallback) {
                    temCallback.deleteDownloadFinishVideo(courseId, chapterId);
                    temCallback.deleteDownloadingVideo(courseId, chapterId);
                }
                // The two cache files are named by the MD5 of the chapter id, one with a .w suffix
                // and one without, and each is removed if present.
                File mp3File = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(chapterId) + ".w");
                if (mp3File.exists()) {
                    mp3File.delete();
                }
                File xFile = new File(Const.COURSE_VIDEO_CACHE, MD5Calculator.calculateMD5(chapterId));
                if (xFile.exists()) {
                    xFile.delete();
                }
                // The dialog's only button finishes the activity, so the user has to go back and
                // download again.
                MyDailog.makeDialogOneButton(this, "找不到视频文件", "找不到视频文件，请重新下载", this::finish, "确定");
            } else {
                // Other errors, such as the server message for code 38004 or a wrapped network
                // exception, are only shown as a toast.
                KToast.show(getApplicationContext(), e.getMessage());
            }
        });
        parseIntent(getIntent());
    }

    private void loadData() {
        loadingDialog.show();
        // The ids go through String.valueOf, so a null id is sent as the text "null".
        viewModel.loadCourseData(String.valueOf(courseId), String.valueOf(chapterId));
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void parseIntent(Intent intent) {
        String mCourseId = intent.getStringExtra(COURSE_ID);
        String mChapterId = intent.getStringExtra(VIDEO_ID);
        // If the course and chapter are the ones already loaded, there is nothing to do. On the
        // first call both fields are still null, so the comparison is false and loading goes
        // ahead.
        if ((mCourseId.equals(courseId) && mChapterId.equals(chapterId))) {
            return;
        }
        courseId = mCourseId;
        chapterId = mChapterId;

        loadData();
    }

    /**
     * Loads another chapter of the same course without showing the loading dialog; the result
     * still goes through the play-bean observer.
     */
    public void switchMediaData(String chapterId) {
        this.chapterId = chapterId;
        viewModel.loadCourseData(String.valueOf(courseId), String.valueOf(this.chapterId));
    }

    private void dealWithCourseBean(CoursePlayBean coursePlayBean) {
        if (coursePlayBean == null) {
            showNoNetHint();
        } else {
            hideNoNetHint();
            // Checks run in order: the publish flag, then live state 0 for a stream not yet
            // started, then any live state other than -1 goes to the live room. Only -1 reaches
            // the media player.
            if (coursePlayBean.getIsPublish() != 1) {
                KToast.show(this, R.string.course_not_published_text);
                return;
            }

            if (coursePlayBean.getLiveState() == 0) {
                //未开播
                KToast.show(this, R.string.live_stream_not_start_yet);
                return;
            }

            if (coursePlayBean.getLiveState() != -1) {
                //其他要加入直播间的直播状态
                CourseJumpHelper.getInstance().jumpToLiveStreaming(this, coursePlayBean, getIntent().getStringExtra("from"));
                return;
            }

            if (coursePlayBean.getFallbackBitmap() == null) {
                coursePlayBean.setFallbackBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_course_audio_notification_default));
            }
            // The bean is published before the fragment swap, so the LiveData already holds it
            // when the new fragment is attached. A media type other than 1 or 2 changes nothing.
            viewModel.getSwitchMediaLiveData().setValue(coursePlayBean);
            switch (coursePlayBean.getMediaType()) {
                case VIDEO_TYPE: {
                    replaceVideoFragment();
                    break;
                }
                case AUDIO_TYPE: {
                    replaceAudioFragment();
                    break;
                }
            }

        }
    }

    private void showNoNetHint() {
        showErrorPageInner();
        setErrorPageRefreshListener(view -> loadData());
        setErrorPageStatus(ErrorPage.STATUS.STATUS_NET_FAIL);
    }

    private void hideNoNetHint() {
        hideErrorPage();
    }

    private void replaceVideoFragment() {
        playFragment = new CourseVideoPlayFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, playFragment).commit();
    }

    private void replaceAudioFragment() {
        // Audio playback is forced to portrait. An existing audio fragment is kept, so moving
        // between audio chapters does not recreate it, while a video fragment is always replaced.
        if (!checkCurrentScreenPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (null != playFragment && playFragment.getType() == AUDIO_TYPE) {
            return;//如果已经是音频了不做处理
        }
        playFragment = new CourseAudioPlayFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, playFragment).commit();

    }

    private boolean checkCurrentScreenPortrait() {
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        return mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT; //获取屏幕方向
    }

    public void showBottomLayout(boolean show) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);

    }

    @Override
    public void onBackPressed() {
        //当播放器Back键不自己消耗的时候再将点击事件交给Activity
        if (null == playFragment) {
            super.onBackPressed();
            return;
        }
        if (!playFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
