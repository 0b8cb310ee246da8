/*
 * Entry of view type 1 for one recording: avatar, media path, voice length and score.
 */
package com.velberia.wordreading.wordresultreading.bean;

public class ScoreBean extends BaseBean{

    public static final int TYPE_SCORE = 1;

    public String avatarUrl;
    public String mediaPath;
    public int voiceLength;
    public int score;

    @Override
    public int getType() {
        return TYPE_SCORE;
    }
}
