/*
 * Shows a course audio player with the teacher image, chapter title, current and total time, a
 * seek bar, and play, speed, previous and next buttons, all driven by a SimpleExoPlayer supplied
 * from outside. setPlayer must run before the play, speed or seek controls are used, since they
 * dereference the player and the speed switcher it creates. initAudioPlayer fills in the static
 * details from a CoursePlayBean, whose lengths are in seconds. Player state changes refresh the
 * play button and start updateProgress, which reposts itself while playback runs and passes each
 * position to calculateLearningTime. Learning time is measured from recordingPosition and sent
 * through ProgressUploader after every 10 seconds of advance, on pause and at the end.
 */
package com.velberia.course.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.velberia.R;
import com.velberia.course.play.ProgressUploader;
import com.velberia.course.play.bean.CoursePlayBean;
import com.velberia.databinding.AudioPlayerViewLayoutBinding;
import com.velberia.util.ImageLoaderUtils;
import com.velberia.util.Utils;

/**
 * <p> 类功能描述：课程-音频播放器 </p>
 */
public class AudioPlayerView extends FrameLayout implements
        Player.EventListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private IAudioNextPrevClickListener nextPrevClickListener;
    private SimpleExoPlayer player;
    private ExoSpeedSwitcher speedSwitcher;
    private AudioPlayerViewLayoutBinding binding;
    private String chapterId;

    /**
     * Lower bound, in milliseconds, for the delay between self-scheduled progress refreshes.
     */
    private static final int DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS = 200;
    private final int STATE_PAUSED = 0;
    private final int STATE_RESUMED = 1;
    /**
     * Play state as shown on the button; clickPlayButton toggles on this value rather than asking
     * the player.
     */
    private int mState = STATE_PAUSED;
    /**
     * Playback position, in milliseconds, from which the current stretch of learning time is
     * measured. It is moved by uploadProgress, resumeAudio, seekToPosition and the end-of-media
     * branch.
     */
    private long recordingPosition = 0;
    private int timeBarMinUpdateIntervalMs;
    /**
     * Upper bound, in milliseconds, for the refresh delay, and the fixed poll interval while the
     * player is not in the ready-and-playing state.
     */
    private static final int MAX_UPDATE_INTERVAL_MS = 1000;

    private Runnable updateProgressAction;

    private boolean isAttachedToWindow;

    public void setNextPrevClickListener(IAudioNextPrevClickListener nextPrevClickListener) {
        this.nextPrevClickListener = nextPrevClickListener;
    }

    public AudioPlayerView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        timeBarMinUpdateIntervalMs = DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS;
        // Passing true for attachToRoot makes the inflated layout a child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.audio_player_view_layout, this, true);
        binding.btnAudioPlay.setOnClickListener(this::onClick);
        binding.btnAudioSpeed.setOnClickListener(this::onClick);
        binding.btnAudioPrev.setOnClickListener(this::onClick);
        binding.btnAudioNext.setOnClickListener(this::onClick);
        binding.seekBar.setOnSeekBarChangeListener(this);
        // The Runnable is created once so that removeCallbacks can cancel the same instance that
        // postDelayed queued.
        updateProgressAction = this::updateProgress;
    }

    /**
     * Registers this view as the player's listener, so state changes reach onPlayerStateChanged.
     * It also creates the speed switcher that clickSpeedButton uses.
     */
    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        this.player.addListener(this);
        this.player.setRepeatMode(Player.REPEAT_MODE_OFF);
        speedSwitcher = new ExoSpeedSwitcher(player, binding.btnAudioSpeed);
    }

    /**
     * CoursePlayBean lengths are in seconds and are scaled to milliseconds so they match the seek
     * bar and player units. For example, a play length of 90 becomes 90000 ms, and that value is
     * also the starting recordingPosition.
     */
    public void initAudioPlayer(CoursePlayBean coursePlayBean) {
        if (coursePlayBean == null) return;

        this.chapterId = coursePlayBean.getChapterId();

        ImageLoaderUtils.loadImageWithRoundedCorners2(
                binding.ivAudioUserHead,
                coursePlayBean.getTeacherImage(),
                12);
        binding.tvAudioTitle.setText(coursePlayBean.getChapterTitle());
        long position = coursePlayBean.getPlayLength() * 1000L;
        binding.tvAudioTimeCurrent.setText(Utils.parseAudioTime(position));
        binding.seekBar.setProgress((int) position);
        recordingPosition = position;

        long duration = coursePlayBean.getMediaLength() * 1000L;
        binding.tvAudioTimeEnd.setText(Utils.parseAudioTime(duration));
        binding.seekBar.setMax((int) duration);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Each play or ready change resyncs the button and mState, then refreshes the position. This
     * restarts the repost loop in updateProgress when playback begins.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        updatePlayPauseButton();
        updateProgress();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Toast.makeText(getContext().getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Any view id other than the four buttons wired in init throws.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_audio_next:
                gotoNext(true);
                break;
            case R.id.btn_audio_play:
                clickPlayButton();
                break;
            case R.id.btn_audio_prev:
                gotoNext(false);
                break;
            case R.id.btn_audio_speed:
                clickSpeedButton();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Taps are ignored when no listener has been set.
     */
    private void gotoNext(boolean next) {
        if (nextPrevClickListener == null) return;
        if (next)
            nextPrevClickListener.onClickNext();
        else
            nextPrevClickListener.onClickPrev();
    }

    private void clickSpeedButton() {
        speedSwitcher.changeSpeed();
    }

    /**
     * setPlayWhenReady also causes onPlayerStateChanged, which calls updatePlayPauseButton again.
     * The guards in resumeAudio and uploadProgress keep that second call from double counting.
     */
    private void clickPlayButton() {
        if (mState == STATE_RESUMED) {
            player.setPlayWhenReady(false);
            pauseAudio();
        } else if (mState == STATE_PAUSED) {
            player.setPlayWhenReady(true);
            resumeAudio();
        }
    }

    /**
     * Cancels the pending refresh and reports the time listened since recordingPosition. Because
     * uploadProgress moves recordingPosition to the current position, a second pause right after
     * the first measures about zero and is not uploaded.
     */
    private void pauseAudio() {
        // pause audio
        mState = STATE_PAUSED;
        binding.ivAudioButton.setImageResource(R.drawable.library_icon_large_play);
        removeCallbacks(updateProgressAction);
        uploadProgressWhenPause();
    }

    /**
     * recordingPosition is reset only on a change from paused to resumed, so repeated resume calls
     * from state callbacks do not restart the measurement.
     */
    private void resumeAudio() {
        boolean wasResumed = mState == STATE_RESUMED;
        mState = STATE_RESUMED;
        binding.ivAudioButton.setImageResource(R.drawable.library_icon_large_pause);
        if (!wasResumed) {
            recordingPosition = player == null ? 0 : player.getCurrentPosition();
        }
    }

    /**
     * Called on every progress tick. For example, with recordingPosition 30000 and a current
     * position of 40500, diff is 10500 and 10 seconds are uploaded. uploadProgress then sets
     * recordingPosition to 40500. Below 10000 ms nothing is sent.
     */
    private void calculateLearningTime(long currentPosition, int currentPlaybackState) {
        long diff = currentPosition - recordingPosition;
        if (currentPlaybackState == Player.STATE_ENDED) {
            //  整个视频播放完毕，更新进度条为1，更新学习时常
            uploadProgress(currentPosition, (int) (diff / 1000), true);
            // uploadProgress has just set recordingPosition to the end position, so it is zeroed
            // here to start measuring again from the beginning.
            recordingPosition = 0;
        } else if (diff >= 10 * 1000) {
            uploadProgress(currentPosition, 10, false);
        }
    }

    /**
     * 视频中途暂停，更新学习时间，不更新进度条
     */
    private void uploadProgressWhenPause() {
        // For example, now 25400 and recordingPosition 20000 give 5 learning seconds. A zero or
        // negative result is dropped by uploadProgress.
        long now = player == null ? 0 : player.getCurrentPosition();
        int learnSeconds = (int) ((now - recordingPosition) / 1000);
        uploadProgress(now, learnSeconds, false);
    }

    /**
     * Moves the time label and seek bar to the player position and schedules the next call. If the
     * view is hidden or detached it returns without rescheduling, so the loop stays stopped until
     * the next player state change.
     */
    private void updateProgress() {
        if (!isVisible() || !isAttachedToWindow) return;

        long position = 0;
        if (player != null) {
            position = player.getCurrentPosition();
            player.getBufferedPosition();
        }
        binding.tvAudioTimeCurrent.setText(Utils.parseAudioTime(position));
        binding.seekBar.setProgress((int) position);
        // Remove scheduled updates.
        removeCallbacks(updateProgressAction);
        // Schedule an update if necessary.
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // The delay is timed to land on the next whole second of media time, converted to real
        // time. For example, position 12300 gives 700 ms. At 2x speed that becomes 350, which
        // stays within the 200 to 1000 range. At 0.75x it becomes 933.
        if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
            long delayMs;

            // Limit delay to the start of the next full second to ensure position display is smooth.
            long delayUntilNextFullSecondMs = 1000 - (position % 1000);
            delayMs = Math.min(MAX_UPDATE_INTERVAL_MS, delayUntilNextFullSecondMs);

            // Calculate the delay until the next update in real time, taking playback speed into account.
            float playbackSpeed = player.getPlaybackParameters().speed;
            delayMs = playbackSpeed > 0 ? (long) (delayMs / playbackSpeed) : MAX_UPDATE_INTERVAL_MS;

            // Constrain the delay to avoid too frequent / infrequent updates.
            delayMs = Util.constrainValue(delayMs, timeBarMinUpdateIntervalMs, MAX_UPDATE_INTERVAL_MS);
            postDelayed(updateProgressAction, delayMs);
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS);
        }
        // Runs on every refresh, including the final one in the ended state, which reports
        // completion.
        calculateLearningTime(position, playbackState);
    }

    private void updatePlayPauseButton() {
        if (isPlaying()) {
            resumeAudio();
        } else {
            pauseAudio();
        }
    }

    /**
     * Counts as playing only when the player is set, is neither ended nor idle, and is set to play
     * when ready. This includes buffering.
     */
    private boolean isPlaying() {
        return player != null && player.getPlaybackState() != Player.STATE_ENDED
                && player.getPlaybackState() != Player.STATE_IDLE && player.getPlayWhenReady();
    }

    /**
     * Checks only this view's own visibility flag, not that of its parents.
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Together with isVisible, this flag gates updateProgress.
        isAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachedToWindow = false;
    }

    /**
     * Only user drags update the time label live; the actual seek waits for onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            binding.tvAudioTimeCurrent.setText(Utils.parseAudioTime(progress));
        }
    }

    /**
     * Pauses during a drag only if audio was playing.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!isPlaying()) {
            return;
        }
        player.setPlayWhenReady(false);
    }

    /**
     * Playback is always resumed after a drag, so dragging while paused also starts playback.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekToPosition(seekBar.getProgress());
        player.setPlayWhenReady(true);
    }

    /**
     * Clamps the target to the range from 0 to the duration, when the duration is known. It then
     * moves recordingPosition to the target so that the jump is not counted as learning time.
     */
    private void seekToPosition(long positionMs) {
        long duration = player.getDuration();
        positionMs = duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration);
        positionMs = Math.max(positionMs, 0);
        player.seekTo(positionMs);
        recordingPosition = positionMs;
    }

    /**
     * Receives taps on the previous and next buttons.
     */
    public interface IAudioNextPrevClickListener {
        void onClickNext();

        void onClickPrev();
    }

    /**
     * 上传学习进度
     *
     * @param progress   播放进度 单位毫秒
     * @param learnTime  本次学习时长 单位秒
     * @param isComplete 是否完成
     */
    private void uploadProgress(long progress, int learnTime, boolean isComplete) {
        Log.d("uploadProgress", "progress = " + progress + " ; seconds = " + learnTime + " ; complete = " + isComplete);

        // recordingPosition advances even when the upload below is skipped.
        this.recordingPosition = progress;
        // 播放未完成且本次学习时长为小于等于0，则不上传
        if (!isComplete && learnTime <= 0) {
            return;
        }
        // The position is sent in whole seconds, and the completion flag is sent as 1 or 0.
        long seconds = progress / 1000;
        ProgressUploader.getInstance().upload(chapterId, isComplete ? 1 : 0, seconds, learnTime);
    }
}
