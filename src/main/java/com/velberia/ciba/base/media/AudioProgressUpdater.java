/*
 * Tracks how much audio has been played and reports it in chunks through realUploadProgress.
 * Player state changes reach updateProgress through the inner listener. While the media plays or
 * buffers, updateProgress reschedules itself on a main-thread handler, and each pass measures
 * played time as the current position minus recordingPosition. A 10 s chunk is reported once that
 * gap reaches UPLOAD_INTERVAL, the rest is reported when playback ends, and collect or
 * collectAndUpload report the pending amount on demand. onDestroy detaches the listener and
 * cancels pending callbacks.
 */
package com.velberia.ciba.base.media;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.utils.BaseUtils;

/**
 * 音频情况下上传学习进度
 */
public abstract class AudioProgressUpdater {

    private static final String TAG = AudioProgressUpdater.class.getSimpleName();
    /**
     * Milliseconds of played media that make up one reported chunk, which calculateLearningTime
     * reports as 10 seconds.
     */
    public static final int UPLOAD_INTERVAL = 10000;

    private class ExoPlayerEventListener implements Player.EventListener {

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d(TAG, "onPlayerStateChanged: ");
            updateProgress();
            onMediaPlayerStateChanged(playWhenReady, playbackState);
        }


    }

    protected Player player;
    protected IMultiBackAudioInformation mediaInformation;

    private ExoPlayerEventListener eventListener;
    /**
     * Milliseconds played since recordingPosition, as of the latest measurement; it is negative
     * after a backward seek.
     */
    private long mDelta;
    private boolean scrubbing = false;
    /**
     * Baseline position for the delta; it starts at the media's saved position so earlier progress
     * is not counted again.
     */
    private long recordingPosition;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public AudioProgressUpdater(IMultiBackAudioInformation mediaInformation, Player player) {
        this.player = player;
        this.mediaInformation = mediaInformation;
        this.recordingPosition = mediaInformation.mediaPosition();
        if(player != null) {
            eventListener = new ExoPlayerEventListener();
            player.addListener(eventListener);
        }
    }

    protected void onMediaPlayerStateChanged(boolean playWhenReady, int playbackState){

    }

    /** The minimum interval between time bar position updates. */
    public static final int DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS = 200;

    /** The maximum interval between time bar position updates.  */
    public static final int MAX_UPDATE_INTERVAL_MS = 1000;
    private final Runnable updateProgressAction = this::updateProgress;

    /**
     * Returns early when there is no network and schedules nothing, so polling starts again only
     * on the next player state change.
     */
    private void updateProgress() {
        if(!BaseUtils.isNetConnect(ApplicationDelegate.getApplicationContext())) {
            return;
        }
        // Removes any queued run first, so at most one update stays pending.
        mHandler.removeCallbacks(updateProgressAction);

        @Player.State
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        long position = player == null ? 0 : player.getCurrentPosition();
        // Schedule an update if necessary.
        long delayMs;
        if (playbackState == Player.STATE_READY && player.getPlayWhenReady()) {
            // Aims at the next whole second of media time: at position 3400 the delay is 1000 -
            // 400 = 600 ms, at speed 2 that becomes 300 ms, and the result is held within 200 to
            // 1000 ms.
            long mediaTimeDelayMs = Math.min(MAX_UPDATE_INTERVAL_MS, 1000 - (position % 1000));
            float playbackSpeed = player.getPlaybackParameters().speed;
            if (playbackSpeed > 0) {
                mediaTimeDelayMs /= playbackSpeed;
            } else {
                mediaTimeDelayMs = MAX_UPDATE_INTERVAL_MS;
            }
            delayMs = Util.constrainValue(mediaTimeDelayMs, DEFAULT_TIME_BAR_MIN_UPDATE_INTERVAL_MS, MAX_UPDATE_INTERVAL_MS);
            mHandler.postDelayed(updateProgressAction, delayMs);
        } else if (playbackState != Player.STATE_ENDED && playbackState != Player.STATE_IDLE) {
            delayMs = 1000;
            mHandler.postDelayed(updateProgressAction, delayMs);
        }
        if(player != null){
            calculateLearningTime(position, playbackState);
        }
    }

    protected abstract void realUploadProgress(long position, int learningTime, boolean isFinish);

    public void setScrubbing(boolean scrubbing){
        this.scrubbing = scrubbing;
    }

    public void collect(){
        if(player != null) {
            collectAndUpload(player.getCurrentPosition());
        }
    }

    /**
     * Sends only a positive delta, in whole seconds, and leaves the baseline and mDelta as they
     * are, so a later chunk can count the same time again.
     */
    public void collectAndUpload(long collectPosition) {
        if(collectPosition < 0){
            return;
        }
        if(mDelta > 0){
            realUploadProgress(collectPosition, (int) (mDelta/1000), false);
        }
    }

    /**
     * The delta is still refreshed while scrubbing, so collect can report it, but no chunk is
     * reported then.
     */
    private void calculateLearningTime(long position, int playbackState){
        mDelta = position - recordingPosition;

        if(scrubbing) {
            return;
        }
        boolean isFinish = false;
        // At the end the whole remaining delta is reported with isFinish true, and the baseline
        // goes back to 0 for a replay.
        if(playbackState == Player.STATE_ENDED){
            isFinish = true;
            uploadProgress(position, (int) (mDelta/1000), true);
            updateRecordStartPosition(0);
        } else {
            // Reports exactly 10 s and moves the baseline to the current position, so measuring
            // starts again from there.
            if(mDelta >= UPLOAD_INTERVAL){
                uploadProgress(position, UPLOAD_INTERVAL/1000, false);
            }
        }
        afterCalculateTime(position, isFinish);
    }

    /**
     * The baseline and delta are reset even when nothing is sent, which happens when a non-final
     * chunk has zero or negative seconds.
     */
    private void uploadProgress(long position, int learningTime, boolean isFinish) {
        updateRecordStartPosition(position);
        mDelta = 0;
        if(!isFinish && learningTime <= 0) {
            return;
        }
        realUploadProgress(position, learningTime, isFinish);
    }

    protected void afterCalculateTime(long position, boolean isFinish){

    }

    private void updateRecordStartPosition(long startPosition){
        recordingPosition = startPosition;
    }

    /**
     * Removes the listener once, clears pending callbacks and resets tracking state; player itself
     * is kept.
     */
    public void onDestroy(){
            if(player != null && eventListener != null){
                player.removeListener(eventListener);
                eventListener = null;
            }
        mHandler.removeCallbacks(updateProgressAction);
        mediaInformation = null;
        mDelta = 0;
        scrubbing = false;
    }

}
