/*
 * Plays one audio clip at a time through a single MediaPlayer tied to a Lifecycle, and reports
 * each clip's start and end to a listener using a tag supplied by the caller. The player is
 * created on ON_START, or on the first load if it is missing, and released on ON_DESTROY.
 * loadMediaData stops any clip in progress and reports its end, then prepares and starts the new
 * clip. Completion and error both report the end with the most recent tag.
 */
package com.velberia.reciteword;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MediaLifecycleObserver implements LifecycleObserver,
        MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener{

    private static final String TAG = MediaLifecycleObserver.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    private Lifecycle lifecycle;
    private OnVoiceStateChangeListener listener;
    /**
     * Tag of the clip loaded most recently. The completion and error callbacks report it, because
     * the player itself carries no tag.
     */
    private Object mTag;

    public MediaLifecycleObserver(Lifecycle lifecycle, OnVoiceStateChangeListener listener) {
        this.lifecycle = lifecycle;
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        Log.i(TAG,"OnLifecycleEvent start");
        if (mediaPlayer == null) {
            initialMediaPlayer();
        }
    }

    private void initialMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }

    public void loadMediaData(String mediaPath, Object tag) throws IOException {

        // Below STARTED the request is dropped silently: nothing plays and no listener call is
        // made.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if(mediaPlayer == null){
                initialMediaPlayer();
            }
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                if(listener != null){
                    listener.voiceEnd(mTag);
                }
            }
            if(listener != null) {
                listener.voiceStart(tag);
            }
            // Stored only after the voiceEnd call above has used the old value, so the interrupted
            // clip and the new clip each get their own tag.
            mTag = tag;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // reset returns the player to its idle state, so setDataSource is accepted even after
            // an earlier clip was played or stopped.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mediaPath);
            // prepare blocks until the source is ready. An IOException here reaches the caller
            // after voiceStart has already been sent.
            mediaPlayer.prepare();
            mediaPlayer.start();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroyed() {

        Log.i(TAG,"OnLifecycleEvent destroy");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            // Cleared so that the next ON_START or loadMediaData builds a fresh player.
            mediaPlayer = null;
        }
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        if(listener != null) {
            listener.voiceEnd(mTag);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if(listener != null) {
            listener.voiceEnd(mTag);
        }
        // Returning false makes MediaPlayer also call onCompletion, so the listener can get
        // voiceEnd twice for the same tag.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
