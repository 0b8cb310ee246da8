/*
 * Listener for an audio recording session: start, end with file name, errors, volume and result
 * text.
 */
package com.velberia.interfaces;

public interface KAudioRecordingListener {
    void onBegin();
    void onEnd(String fileName);
    void onError(int code, String msg);
    void onVolumeChanged(int volumePercent);
    void onResult(String result);
}
