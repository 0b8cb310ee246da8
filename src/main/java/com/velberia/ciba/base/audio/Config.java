/*
 * Carries an upload channel number, zero by default, and an audio file path.
 */
package com.velberia.ciba.base.audio;

public class Config {
    public int up_channel = 0;
    public String filePath;

}
