/*
 * Measures how much of an audio item has been played and reports it in chunks. A Handler on the
 * main thread ticks while the player runs. Each tick takes the position minus a recorded start and
 * hands the result to the subclass's realUploadProgress after every 10 seconds of progress and at
 * playback end. Ticks start from player state changes through an internal listener and repeat
 * until playback ends or goes idle. collect flushes the pending time on demand, setScrubbing holds
 * back uploads while seeking, and onDestroy must be called to detach the listener and stop the
 * ticks.
 */
package com.velberia.audio_comment;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.velberia.Application.KApp;
import com.velberia.dynamicconfiger.utils.NetUtil;

public abstract class AudioProgressUpdater {
    private static final String TAG = AudioProgressUpdater.class.getSimpleName();
    /**
     * In milliseconds, so one periodic upload reports 10 seconds.
     */
    public static final int UPLOAD_INTERVAL = 10 * 1000;
    public static final int MAX_UPDATE_INTERVAL_MS = 1000;
    public static final int DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS = 200;
    //mediaInformation数据更新类
    protected IMultiBackAudioInformation mediaInformation;
    //记录的起始位置，单位毫秒
    private long recordingPosition;
    protected Player player;
    /**
     * Uses the main looper, so ticks, and the player calls they make, run on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds played since recordingPosition; recomputed on each tick and cleared after each
     * upload.
     */
    private long mDelta;

    private boolean scrubbing = false;

    private ExoPlayerEventListener eventListener;


    /**
     * @param mediaInformation 提供定时器所需数据的实现类
     * @param player           用于监听暂停播放和进度变化
     */
    public AudioProgressUpdater(IMultiBackAudioInformation mediaInformation, Player player) {
        this.player = player;
        this.mediaInformation = mediaInformation;
        this.recordingPosition = mediaInformation.mediaPosition();
        if (player != null) {
            eventListener = new ExoPlayerEventListener();
            player.addListener(eventListener);
        }
    }

    /**
     * Kept as a single instance so removeCallbacks can cancel a pending tick before a new one is
     * posted.
     */
    private final Runnable updateProgressAction = () -> updateProgress();

    private void updateProgress() {
        // With no network nothing is calculated; a tick is polled once a second until it returns.
        if (!NetUtil.isNetworkAvailable(KApp.getApplication())) {
            mHandler.removeCallbacks(updateProgressAction);
            if (player != null && player.getPlaybackState() != Player.STATE_ENDED
                    && player.getPlaybackState() != Player.STATE_IDLE) {
                mHandler.postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS);
            }
            return;
        }
        // Removing first keeps at most one tick pending, even when a state change calls
        // updateProgress between scheduled ticks.
        mHandler.removeCallbacks(updateProgressAction);
        @Player.State int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        long currentPosition = player == null ? 0 : player.getCurrentPosition();
        if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
            // Schedule an update if necessary.
            long delayMs;
            // Time to the next whole second of media, e.g. position 2300 gives 1000 - 300 = 700
            // ms; at speed 2.0 that becomes 350 ms, which lies inside the 200 to 1000 clamp.
            long mediaTimeDelayMs = MAX_UPDATE_INTERVAL_MS - (currentPosition % MAX_UPDATE_INTERVAL_MS);
            // Limit delay to the start of the next tick.
            delayMs = Math.min(MAX_UPDATE_INTERVAL_MS, mediaTimeDelayMs);
            // Calculate the delay until the next update in real time, taking playback speed into
            // account.
            float playbackSpeed = player.getPlaybackParameters().speed;
            // A speed of zero or less falls back to one second instead of dividing; a slow speed
            // such as 0.1 turns 700 into 7000, which the clamp cuts to 1000.
            delayMs = playbackSpeed > 0 ? (long) ((float) delayMs / playbackSpeed) : MAX_UPDATE_INTERVAL_MS;
            // Constrain the delay to avoid too frequent / infrequent updates.
            delayMs =
                    Util.constrainValue(
                            delayMs, DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS, MAX_UPDATE_INTERVAL_MS);

            mHandler.postDelayed(updateProgressAction, delayMs);
        } else if (playbackState != Player.STATE_ENDED
                && playbackState != Player.STATE_IDLE) {
            mHandler.postDelayed(updateProgressAction, MAX_UPDATE_INTERVAL_MS);
        }
        if (this.player != null) {
            // Time is also computed on non-playing states, which is how ENDED triggers the final
            // upload.
            calculateLearningTime(currentPosition, playbackState);
        }

    }

    public void setScrubbing(boolean b) {
        this.scrubbing = b;
    }

    public void collect() {
        if (player != null) {
            collectAndUpload(player.getCurrentPosition());
        }
    }

    /**
     * Reports the pending time in whole seconds (mDelta 2500 gives 2) without resetting mDelta or
     * recordingPosition; negative positions are ignored.
     */
    public void collectAndUpload(long currentPosition) {
        if (currentPosition < 0) {
            return;
        }
        if (mDelta > 0) {
            realUploadProgress(currentPosition, (int) (mDelta / 1000), false);
        }
    }

    private void calculateLearningTime(long currentPosition, @Player.State int playbackState) {
        // Computed before the scrubbing check, so collect still sees the current delta while
        // seeking.
        mDelta = currentPosition - recordingPosition;
        if (scrubbing) {
            return;
        }
        boolean finished = false;
        //播放完成
        if (playbackState == Player.STATE_ENDED) {
            // Uploads all remaining whole seconds as finished, then sets the start to 0,
            // overriding the currentPosition that uploadProgress stored, so a replay from the
            // beginning counts from zero.
            uploadProgress(currentPosition, (int) (mDelta / 1000), true);
            finished = true;
            updateRecordStartPosition(0);
        } else if (mDelta >= UPLOAD_INTERVAL) {
            // Reports a fixed 10 seconds and moves the start to currentPosition: start 0 and
            // position 10400 send 10, with the next chunk counted from 10400. A seek backwards
            // makes mDelta negative, so nothing is sent until play passes the old start again.
            uploadProgress(currentPosition, UPLOAD_INTERVAL / 1000, false);
        }
        afterCalculateTime(currentPosition, finished);
    }

    /**
     * Hook called after each tick that is not made while scrubbing, with finished true only at
     * playback end.
     */
    protected void afterCalculateTime(long currentPosition, boolean finished) {
    }

    private void uploadProgress(long currentPosition, int duration, boolean finished) {
        updateRecordStartPosition(currentPosition);
        mDelta = 0;
        // The start still moves when a chunk is under one second, but a zero-second chunk that is
        // not final is not sent.
        if (finished || duration > 0) {
            realUploadProgress(currentPosition, duration, finished);
        }
    }

    /**
     * duration is in whole seconds; finished marks the end of playback.
     */
    protected abstract void realUploadProgress(long currentPosition, int duration, boolean finished);


    private void updateRecordStartPosition(long offset) {
        this.recordingPosition = offset;
    }


    /**
     * After this no tick remains queued, and a later state change no longer reaches this object.
     */
    public void onDestroy() {
        if (player != null && eventListener != null) {
            player.removeListener(eventListener);
            eventListener = null;
        }
        mHandler.removeCallbacks(updateProgressAction);
        mediaInformation = null;
        mDelta = 0;
        scrubbing = false;
    }

    /**
     * Each state change runs an immediate tick, which reschedules or stops the timer to match the
     * new state, before the subclass hook runs.
     */
    private class ExoPlayerEventListener implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d(TAG, "onPlayerStateChanged: ");
            updateProgress();
            onMediaPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    protected void onMediaPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

}
