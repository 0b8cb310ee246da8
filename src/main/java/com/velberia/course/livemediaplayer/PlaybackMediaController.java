/*
 * Playback control bar that inflates a data-bound layout and drives its seek bar, time labels,
 * speed button and full screen button. It works through the player, handler, audio manager and
 * drag flag inherited from AbsMediaController. Seek bar positions are thousandths of the duration,
 * and the duration is cached by setProgress for the drag handlers to use.
 */
package com.velberia.course.livemediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.velberia.course.R;
import com.velberia.course.databinding.LayoutPlaybackMediaControllerBinding;

public class PlaybackMediaController extends AbsMediaController {
    /**
     * While the user drags with instant seeking on, a seek runs only after the thumb has been
     * still for this long.
     */
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200; // milliseconds


    private LayoutPlaybackMediaControllerBinding mBinding;
    protected long mDuration;
    private Runnable mLastSeekBarRunnable;

    public PlaybackMediaController(Context context) {
        this(context, null);
    }

    public PlaybackMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void addControllerView() {

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_playback_media_controller, this, true);

        mBinding.setSpeed(mSpeedStr);

        mBinding.tvVideoSpeedOption.setOnClickListener((l) -> {
            float newSpeed = getNextSpeed();
            if (mOnPlaybackSpeedChangedListener != null) {
                mOnPlaybackSpeedChangedListener.onSpeedChanged(newSpeed);
            }
        });

        mBinding.ivFullScreen.setOnClickListener((l) -> {
            onFullScreenClick();
        });
        mBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar bar) {
                mDragging = true;
                // Keeps the controller visible for an hour while dragging and cancels handler
                // message 2 until the drag ends.
                show(3600000);
                mHandler.removeMessages(2);
                if (mInstantSeeking)
                    mAM.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }

            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                if (!fromuser)
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;

                // Turns thousandths into milliseconds; with mDuration 120000 and progress 250 the
                // target is 30000. Before setProgress has run, mDuration is 0, so every target is
                // 0.
                long newposition = (mDuration * progress) / 1000L;
                String time = generateTime(newposition);
                if (mInstantSeeking) {
                    // Cancelling the pending seek means a fast drag issues only the last
                    // position's seek.
                    mHandler.removeCallbacks(mLastSeekBarRunnable);
                    mLastSeekBarRunnable = () -> mPlayer.seekTo(newposition);
                    mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
                }
                mBinding.tvVideoPlayingTime.setText(time);
            }

            public void onStopTrackingTouch(SeekBar bar) {
                if (!mInstantSeeking)
                    mPlayer.seekTo((mDuration * bar.getProgress()) / 1000L);
                show(3000);

                mHandler.removeMessages(2);
                // Unmutes unconditionally, which also undoes the mute applied at drag start when
                // instant seeking is on.
                mAM.setStreamMute(AudioManager.STREAM_MUSIC, false);
                mDragging = false;
                // Handler message 2 is resent one second after release.
                mHandler.sendEmptyMessageDelayed(2, 1000);
            }
        });
    }

    public void updatePausePlay() {
        if (mPlayer == null)
            return;

        if (mPlayer.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.icon_course_video_pause);
        } else {
            mPlayButton.setImageResource(R.drawable.icon_course_video_play);
        }
    }

    protected long setProgress() {
        // Returning early while dragging keeps periodic updates from moving the thumb under the
        // user's finger.
        if (mPlayer == null || mDragging)
            return 0;

        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (duration > 0) {
            // use long to avoid overflow
            long pos = 1000L * position / duration;
            mBinding.seekBar.setProgress((int) pos);
        }
        int percent = mPlayer.getBufferPercentage();
        // The 0 to 100 buffer percentage is multiplied by 10 to fit the same thousandths scale.
        mBinding.seekBar.setSecondaryProgress(percent * 10);

        mDuration = duration;

        mBinding.tvVideoTotalTime.setText(generateTime(mDuration));
        mBinding.tvVideoPlayingTime.setText(generateTime(position));
        return position;
    }

    @Override
    public void setVideoComplete() {
        updatePausePlay();
        if (mPlayer == null || mDragging)
            return;

        long duration = mPlayer.getDuration();
        // At completion the bar is forced full and both labels show the duration, whatever
        // position the player reports.
        mBinding.seekBar.setProgress(mBinding.seekBar.getMax());
        int percent = mPlayer.getBufferPercentage();
        mBinding.seekBar.setSecondaryProgress(percent * 10);

        mDuration = duration;

        mBinding.tvVideoTotalTime.setText(generateTime(mDuration));
        mBinding.tvVideoPlayingTime.setText(generateTime(duration));
    }


}
