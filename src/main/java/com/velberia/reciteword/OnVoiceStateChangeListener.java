/*
 * Receives the start and end of playback, each identified by the tag given when playback was
 * requested.
 */
package com.velberia.reciteword;

public interface OnVoiceStateChangeListener {
    void voiceStart(Object tag);
    void voiceEnd(Object tag);
}
