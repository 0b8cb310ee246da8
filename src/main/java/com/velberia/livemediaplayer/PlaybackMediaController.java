/*
 * A playback control bar that inflates a bound layout with speed, full-screen, seek bar and time
 * labels, and maps the seek bar's per-mille progress onto milliseconds of the player's duration.
 * setProgress and setVideoComplete copy the player's position, buffer percentage and duration into
 * the bar and cache the duration in mDuration. The seek listener uses that cached value to turn a
 * drag into a seek target. With instant seeking, each drag step cancels the pending seek and
 * schedules a new one 200 ms later, so only the last position in a burst is applied.
 */
package com.velberia.livemediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.databinding.LayoutPlaybackMediaControllerBinding;

public class PlaybackMediaController extends AbsMediaController {
    private LayoutPlaybackMediaControllerBinding mBinding;

    /**
     * Last duration read from the player; it stays 0 until the first update, so a drag before then
     * seeks to 0.
     */
    protected long mDuration;
    /**
     * Kept so the next drag step can cancel the seek that is still pending.
     */
    private Runnable mLastSeekBarRunnable;
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;

    public PlaybackMediaController(@NonNull Context context) {
        this(context, null);
    }

    public PlaybackMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addControllerView() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_playback_media_controller, this, true);
        mBinding.setSpeed(mSpeedStr);

        mBinding.tvVideoSpeedOption.setOnClickListener(view -> {
            // The new speed only goes to the listener; the speed label is bound once at inflation
            // and is not refreshed here.
            float newSpeed = getNextSpeed();
            if (mOnPlaybackSpeedChangedListener != null) {
                mOnPlaybackSpeedChangedListener.onSpeedChanged(newSpeed);
            }
        });

        mBinding.ivFullScreen.setOnClickListener(view -> onFullScreenClick());

        mBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar bar) {
                mDragging = true;
                // Keeps the bar visible for an hour while dragging and drops pending message 2
                // until 1 s after release.
                show(3600000);
                mHandler.removeMessages(2);
                if (mInstantSeeking) {
                    mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
                }
            }

            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (!fromuser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }
                // With a duration of 600000 ms and progress 250, the target is 150000 ms.
                long newPosition = (mDuration * progress) / 1000;
                String time = generateTime(newPosition);
                if (mInstantSeeking) {
                    mHandler.removeCallbacks(mLastSeekBarRunnable);
                    mLastSeekBarRunnable = () -> mPlayer.seekTo(newPosition);
                    mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
                }
                mBinding.tvVideoPlayingTime.setText(time);
            }

            public void onStopTrackingTouch(SeekBar bar) {
                if (!mInstantSeeking) {
                    mPlayer.seekTo((mDuration * bar.getProgress()) / 1000);
                }
                show(3000);
                mHandler.removeMessages(2);
                // Unmutes on every release, including when instant seeking left the stream
                // unmuted.
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
                mDragging = false;
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        });
    }

    @Override
    public void updatePausePlay() {
        if (mPlayer == null) {
            return;
        }

        if (mPlayer.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.video_pause);
        } else {
            mPlayButton.setImageResource(R.drawable.video_play);
        }
    }

    @Override
    protected long setProgress() {
        if (mPlayer == null || mDragging) {
            // Returns 0 while dragging, so the user's thumb position and time label are not
            // overwritten.
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            mBinding.seekBar.setProgress((int) pos);
        }
        int percent = mPlayer.getBufferPercentage();
        // The buffer percentage of 0 to 100 is multiplied by 10 to match the per-mille progress
        // scale.
        mBinding.seekBar.setSecondaryProgress(percent * 10);

        mDuration = duration;
        mBinding.tvVideoTotalTime.setText(generateTime(mDuration));
        mBinding.tvVideoPlayingTime.setText(generateTime(position));

        return position;
    }

    @Override
    public void setVideoComplete() {
        updatePausePlay();
        if (mPlayer == null || mDragging) {
            return;
        }
        long duration = mPlayer.getDuration();

        // Forces the thumb to the end and shows the duration in both time labels, whatever
        // position the player reports.
        mBinding.seekBar.setProgress(mBinding.seekBar.getMax());
        int percent = mPlayer.getBufferPercentage();
        mBinding.seekBar.setSecondaryProgress(percent * 10);

        mDuration = duration;
        mBinding.tvVideoTotalTime.setText(generateTime(mDuration));
        mBinding.tvVideoPlayingTime.setText(generateTime(mDuration));
    }
}
