/*
 * Live-playback controller that inflates its own layout with a full-screen button, reports no
 * progress, and switches the play-button icon by the attached player's state, using fields from
 * AbsMediaController.
 */
package com.velberia.course.livemediaplayer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.velberia.course.R;
import com.velberia.course.databinding.LayoutLiveMediaControllerBinding;

public class LiveMediaController extends AbsMediaController {

    private LayoutLiveMediaControllerBinding mBinding;

    public LiveMediaController(Context context) {
        super(context);
    }

    @Override
    protected void addControllerView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_live_media_controller, this, true);
        mBinding.ivFullScreen.setOnClickListener(view -> onFullScreenClick());
    }

    @Override
    protected long setProgress() {
        return 0;
    }

    @Override
    public void setVideoComplete() {

    }

    @Override
    public void updatePausePlay() {
        if (mPlayer == null) {
            return;
        }
        // With LiveExoPlayerView attached, isPlaying mirrors playWhenReady, so the pause icon also
        // shows while buffering.
        if (mPlayer.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.icon_course_video_pause);
        } else {
            mPlayButton.setImageResource(R.drawable.icon_course_video_play);
        }
    }

}
