/*
 * Runs a full-screen activity around a KFullVideoView. onCreate reads the video URLs, name, label,
 * play count, total time, playing flag and comment ids from intent extras, and onPostCreate hands
 * them to the view and starts playback on the application's shared full-screen media player. Back
 * detaches the view's listeners and clears the player and play listener held by the application
 * before finishing, and onDestroy forwards to the view.
 */
package com.velberia.comui.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velberia.Application.KApp;
import com.velberia.R;

public class KFullVideoActivity extends Activity {

    private static final String TAG = KFullVideoActivity.class.getSimpleName();

    private Context mContext;

    private KFullVideoView mKFullVideoView;

    private String mVideoUrl = null;
    private String mPictureUrl = null;
    private String mVideoNameString = null;
    private String mVideoLabelString = null;
    /**
     * Both longs default to -1 when the extra is missing.
     */
    private long mVideoPlayTimesLong = -1;
    private long mVideoTotalTimeLong = -1;

    private String mCommentUserID;
    private String mCommentID;

    /**
     * Playback starts unless the intent passes playing=false.
     */
    private boolean mPlaying = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_video);
        mContext = this;
        init();
    }

    private void init() {
        mKFullVideoView = (KFullVideoView) findViewById(R.id.full_video_view);
        Intent intent = getIntent();
        mVideoUrl = intent.getStringExtra("videoUrl");
        mPictureUrl = intent.getStringExtra("picUrl");
        mVideoNameString = intent.getStringExtra("videoName");
        mVideoLabelString = intent.getStringExtra("videoLabel");
        mVideoPlayTimesLong = intent.getLongExtra("videoPlayTimes", -1);
        mVideoTotalTimeLong = intent.getLongExtra("videoTotalTime", -1);
        mPlaying = intent.getBooleanExtra("playing", true);
        mCommentUserID = intent.getStringExtra("commentUserID");
        mCommentID = intent.getStringExtra("commentID");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mKFullVideoView.setVideoInfo(0, mVideoUrl, mPictureUrl, mVideoLabelString, mVideoTotalTimeLong, mVideoNameString, mVideoPlayTimesLong);
        mKFullVideoView.setCommentInfo(mCommentUserID, mCommentID);
        mKFullVideoView.playVideo(KApp.getApplication().getFullMediaPlayer(), mPlaying);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Calls this hook before super.onResume; it is empty here and protected so a subclass can
        // fill it.
        checkResumePermission();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mKFullVideoView != null) {
            mKFullVideoView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Detaches the view first, which stops its play-time flag and completion callback, and
        // only then clears the references held by the application.
        if (mKFullVideoView != null) {
            mKFullVideoView.removeWindowVisibilityChangedListener();
        }
        // The completion listener set by KFullVideoView also calls onBackPressed, so the end of
        // playback takes this same path.
        KApp.getApplication().saveFullKMediaPlayer(null);
        KApp.getApplication().saveOnVideoPlayListener(null);
        super.onBackPressed();
    }

    protected void checkResumePermission() {

    }
}
