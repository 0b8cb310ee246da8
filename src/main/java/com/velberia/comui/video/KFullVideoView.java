/*
 * Shows the full-screen BaseVideoView variant (type 1), which attaches to a KMediaPlayer it is
 * given instead of creating one. playVideo shows the texture and control views, registers a
 * completion listener that closes a hosting KFullVideoActivity, syncs the seek bar and time text
 * with the player's position, binds the surface and starts the play-time thread once.
 * removeWindowVisibilityChangedListener and onDestroy clear the flag that playVideo checks before
 * starting that thread.
 */
package com.velberia.comui.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.ciba.base.media.KMediaPlayer;

/**
 * 视频播放  SurfaceTexture + MediaPlayer
 */
public class KFullVideoView extends BaseVideoView {

    public KFullVideoView(Context context) {
        this(context, null);
    }

    public KFullVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KFullVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mVideoViewType = 1;

        init();
    }

    @SuppressWarnings("deprecation")
    public void playVideo(KMediaPlayer kMediaPlayer, final boolean playing) {
        try {
            mKTextureView.setVisibility(View.VISIBLE);
            mKTextureView.setBackgroundColor(0xff000000);
            mVideoControlView.setVisibility(View.VISIBLE);
            // Shifts the controls down by their own height before the posted control runnable
            // runs.
            mVideoControlView.setTranslationY(mVideoControlView.getHeight());
            mVideoBottomPart.setVisibility(View.GONE);
            mHandler.post(mediaControlRunnable);

            mKMediaPlayer = kMediaPlayer;
            mKMediaPlayer.addCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Closes only when the context is a KFullVideoActivity; in any other host,
                    // completion does nothing here.
                    if (mContext instanceof KFullVideoActivity) {
                        ((KFullVideoActivity) mContext).onBackPressed();
                    }
                }
            });
            final int duration = mKMediaPlayer.getDuration();
            // A duration of 0 or less skips the sync. Example: duration 90000 and position 30000
            // give max 90000, progress 30000 and the text getTime(30000)/getTime(90000).
            if (duration > 0) {
                mSeekBar.setMax(duration);

                int currentPosition = mKMediaPlayer.getCurrentPosition();
                if (currentPosition >= 0) {
                    mSeekBar.setProgress(currentPosition);
                    mVideoTime.setText(getTime(currentPosition) + "/" + getTime(duration));
                }
            }
            // While no surface exists yet, the player is not bound to one here.
            if (mSurface != null) {
                mKMediaPlayer.setSurface(mSurface);
            }

            startMediaPlayer(playing);

            // The flag guard lets repeated playVideo calls start at most one thread while the flag
            // stays true.
            if (!mUpdatePlayTimeState) {
                mUpdatePlayTimeState = true;
                new Thread(updatePlayTimeRunnable).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        mUpdatePlayTimeState = false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public void removeWindowVisibilityChangedListener() {
        mUpdatePlayTimeState = false;
        mWindowVisibleListener = false;
        mSurfaceTexture = null;
        if (mKTextureView != null) {
            mKTextureView.setOnWindowVisibilityChangedListener(null);
        }
        if (mKMediaPlayer != null) {
            mKMediaPlayer.addCompletionListener(null);
            mKMediaPlayer = null;
        }
    }

    public void setCommentInfo(String commentUserID, String commentID) {
        mCommentUserID = commentUserID;
        mCommentID = commentID;
    }
}
