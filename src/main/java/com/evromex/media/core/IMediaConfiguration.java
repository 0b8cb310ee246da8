package com.evromex.media.core;

import com.evromex.media.core.audio.SPEED;

/**
 * Playback speed of a media module.
 */
public interface IMediaConfiguration {
    SPEED getSpeed();

    void configSpeed(SPEED speed);
}
