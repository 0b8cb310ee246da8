/*
 * Holds the parameters of one playback request: media URL, speed, looping and autoplay flags, a
 * key string and an optional player event listener.
 */
package com.velberia.douci.video;

import com.google.android.exoplayer2.Player;

public class TikTokSource {

    public String url;
    public float speed;
    public String hashCode;
    public boolean isLooping;
    public Player.EventListener playEventListener;
    public boolean autoPlay;

    /**
     * Arguments come in a different order from the fields: isLooping comes before hashCode.
     */
    public TikTokSource(String url,float speed, boolean isLooping, String hashCode, boolean autoPlay, Player.EventListener playEventListener) {
        this.url = url;
        this.speed = speed;
        this.isLooping = isLooping;
        this.hashCode = hashCode;
        this.playEventListener = playEventListener;
        this.autoPlay = autoPlay;
    }



}
