package com.velberia.player;

import android.media.PlaybackParams;

import com.velberia.ciba.base.media.KMediaPlayer;

/**
 * Player for dictionary pronunciations: plays at the speed chosen in DictSpeedChanger.
 */
public class DictSpeedMediaPlayer extends KMediaPlayer {

    @Override
    public void start() {
        super.start();
        float speed = DictSpeedChanger.getInstance().getCurrentSpeed();
        if (speed != 1.0f && isPlaying()) {
            try {
                setPlaybackParams(new PlaybackParams().setSpeed(speed));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
