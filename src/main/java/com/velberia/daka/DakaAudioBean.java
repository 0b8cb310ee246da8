package com.velberia.daka;

/**
 * An audio card: the recording, its length in seconds and its background picture.
 */
public class DakaAudioBean extends DakaBaseBean {
    public String title;
    public String audioUrl;
    /**
     * An int, so whole seconds only.
     */
    public int audioLength;
    public String bgUrl;
}
