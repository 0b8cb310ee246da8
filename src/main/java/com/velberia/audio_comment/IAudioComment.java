/*
 * Contract for recording and playing an audio comment, plus restart and volume reading.
 */
package com.velberia.audio_comment;

public interface IAudioComment {
    public void startRecord();
    public void stopRecord();

    public void startPlay() throws Exception;
    public void stopPlay() throws Exception;

    public void restart();
    public double getVolume();
}
