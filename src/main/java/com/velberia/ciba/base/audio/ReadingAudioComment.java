/*
 * Binds a recording listener and an output path to the shared recorder singleton, then starts and
 * stops it. Because the listener is set on that singleton, the most recently constructed
 * instance's listener receives every recorder callback.
 */
package com.velberia.ciba.base.audio;

import com.velberia.ciba.base.media.MediaEngine;

public class ReadingAudioComment implements ICommentSender {
    private ICommentSender mSender;
    private Config mConfig;
    private ReadingAudioRecord mKSoundMeter;


    public ReadingAudioComment(ICommentSender sender, Config config, MediaEngine mediaEngine, IAudioCommentRecordListener audioCommentRecordListener) {
        mKSoundMeter = ReadingAudioRecord.getInstance();
        mSender = sender;
        mConfig = config;
        mKSoundMeter.setAudioRecordingListener(audioCommentRecordListener);
    }

    public void startRecord() {
        mKSoundMeter.start(mConfig.filePath);
    }

    public void stopRecord() {
        mKSoundMeter.stopRecording();
    }
}
