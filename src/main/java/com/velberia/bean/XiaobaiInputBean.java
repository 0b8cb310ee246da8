/*
 * Public-field holder that carries a word, a mode flag, a KMediaPlayer and a from value.
 */
package com.velberia.bean;

import com.velberia.ciba.base.media.KMediaPlayer;

public class XiaobaiInputBean {
    public static final int MODEL_PARAGRAPH = 1;
    public int model = 0;
    public String word;
    public KMediaPlayer mKMediaPlayer;
    public int from;


}
