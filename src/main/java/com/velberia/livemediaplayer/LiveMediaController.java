/*
 * Controller bar for live playback with a full-screen button and a play button whose icon follows
 * the attached player.
 */
package com.velberia.livemediaplayer;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.databinding.LayoutLiveMediaControllerBinding;

public class LiveMediaController extends AbsMediaController {
    private LayoutLiveMediaControllerBinding mBinding;
    public LiveMediaController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void addControllerView() {
        // The full-screen button hands its clicks to the base class's onFullScreenClick.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext),R.layout.layout_live_media_controller,this,true);
        mBinding.ivFullScreen.setOnClickListener(view -> {
            onFullScreenClick();
        });
    }

    @Override
    protected long setProgress() {
        return 0;
    }

    @Override
    public void updatePausePlay() {
        if (mPlayer == null) {
            return;
        }

        // With LiveExoPlayerView this follows play-when-ready, so the pause icon shows even while
        // buffering.
        if (mPlayer.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.video_pause);
        } else {
            mPlayButton.setImageResource(R.drawable.video_play);
        }


    }

    @Override
    public void setVideoComplete() {

    }
}
