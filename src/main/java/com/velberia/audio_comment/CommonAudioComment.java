/*
 * Ties one Config to recording, playback and upload: KSoundMeter records into Config.filePath and
 * reports to the record listener, MediaEngine plays that same file back, and send delegates to the
 * supplied ICommentSender. getVolume returns the meter's current amplitude.
 */
package com.velberia.audio_comment;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.comui.voicereply.KSoundMeter;

public class CommonAudioComment implements IAudioComment, ICommentSender {
    private ICommentSender mSender;
    private Config mConfig;
    private MediaEngine mMediaEngine;
    /**
     * Built with the application context when the object is created, so the meter exists before
     * the constructor attaches the listener.
     */
    private KSoundMeter mKSoundMeter = new KSoundMeter(KApp.getApplication());

    public CommonAudioComment(ICommentSender sender, Config config, MediaEngine mediaEngine, IAudioCommentRecordListener listener) {
        this.mSender = sender;
        this.mConfig = config;
        this.mMediaEngine = mediaEngine;
        mKSoundMeter.setListener(listener);
    }

    @Override
    public void startRecord() {
        mKSoundMeter.start(this.mConfig.filePath);
    }

    @Override
    public void stopRecord() {
        mKSoundMeter.stop();
    }

    @Override
    public void stopPlay() throws Exception {
        mMediaEngine.stopPlaying();
    }

    @Override
    public void startPlay() throws Exception {
        mMediaEngine.startPlaying(this.mConfig.filePath,null,0);
    }

    @Override
    public void restart() {

    }

    @Override
    public double getVolume() {
        return mKSoundMeter.getAmplitude();
    }

    @Override
    public void send() {
        mSender.send();
    }

}
