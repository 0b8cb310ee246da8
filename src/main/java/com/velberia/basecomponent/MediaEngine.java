/*
 * Contract for an audio engine that plays a url while driving a button view. It reports the end or
 * a failure of playback through OnMediaEngineListener, and it can be queried, paused, resumed with
 * restart, or stopped.
 */
package com.velberia.basecomponent;

import android.view.View;

/**
 *  *@功能描述 播放引擎
 */
public interface MediaEngine {
    /*---------------------------      Interface      ---------------------------*/

    void startPlaying(String url, View view, final int imgId) throws Exception;

    void startPlaying(String url, Object tag, View view) throws Exception;

    void setOnMediaEngineListener(OnMediaEngineListener mOnMediaEngineListener);

    boolean isEnginePlaying();

    void stopPlaying() throws Exception;

    void pause() throws Exception;

    void restart() throws Exception;

    /*---------------------------      Listener      ---------------------------*/

    interface OnMediaEngineListener {
        void onError();

        void onComplete();
    }
}
