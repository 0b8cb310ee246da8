/*
 * Contract for a pluggable media player: callers start playback of a url bound to a view or
 * target, then pause, restart or stop it. Every control method may throw. Completion and errors go
 * to a single registered listener.
 */
package com.velberia.ciba.base.media;

import android.media.MediaPlayer;
import android.view.View;

public interface MediaEngine {

    /**
     * @param videoUrl
     * @param linearLayout 操作view
     */
    void startPlaying(String videoUrl, View linearLayout, int playMode) throws Exception;


    void startPlaying(String videoUrl, Object target, View view) throws Exception;

    void stopPlaying() throws Exception;

    boolean isEnginePlaying();

    void pause() throws Exception;

    void restart() throws Exception;

    void setOnMediaEngineListener(OnMediaEngineListener onMediaEngineListener);

    interface OnMediaEngineListener {
        void onError();
        void onComplete();

        /**
         * Has a no-op default body, so implementers only need onError and onComplete.
         */
        default void onPrepared(MediaPlayer mp) {
        }
    }

}
