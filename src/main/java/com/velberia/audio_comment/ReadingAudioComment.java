/*
 * Adapts the shared ReadingAudioRecord recorder, a media engine and a sender to the IAudioComment
 * interface. Recording and playback both use the config's filePath, so playback plays back what
 * was last recorded there. Sending is forwarded to the wrapped sender, and stress is read from or
 * written to it only when it is a ReadingAudioSender.
 */
package com.velberia.audio_comment;

import com.velberia.ciba.base.media.MediaEngine;

public class ReadingAudioComment implements IAudioComment, ICommentSender {
    private ICommentSender mSender;
    private Config mConfig;
    private MediaEngine mMediaEngine;
    private ReadingAudioRecord mKSoundMeter;

    public ReadingAudioComment(ICommentSender sender, Config config, MediaEngine mediaEngine, IAudioCommentRecordListener listener) {
        mKSoundMeter = ReadingAudioRecord.getInstance();
        mSender = sender;
        mConfig = config;
        mMediaEngine = mediaEngine;
        // The recorder is a process-wide singleton, so this replaces the listener set by any
        // earlier instance. The recorder holds it only weakly, so the caller must keep it
        // referenced.
        mKSoundMeter.setAudioRecordingListener(listener);
    }


    @Override
    public void startRecord() {
        mKSoundMeter.start(mConfig.filePath);
    }

    @Override
    public void stopRecord() {
        mKSoundMeter.stopRecording();
    }


    @Override
    public void restart() {

    }

    @Override
    public void stopPlay() throws Exception {
        mMediaEngine.stopPlaying();
    }

    @Override
    public void startPlay() throws Exception {
        mMediaEngine.startPlaying(mConfig.filePath, null, 0);
    }

    @Override
    public double getVolume() {
        return mKSoundMeter.getVolume();
    }

    @Override
    public void send() {
        mSender.send();
    }


    /**
     * Returns 1, the same starting value ReadingAudioSender uses, when the sender is some other
     * type; in that case setStress does nothing.
     */
    public int getStress() {
        if (mSender instanceof ReadingAudioSender) {
            return ((ReadingAudioSender) mSender).mStress;
        }
        return 1;

    }

    public void setStress(int stress) {
        if (mSender instanceof ReadingAudioSender) {
            ((ReadingAudioSender) mSender).mStress = stress;
        }
    }

}
