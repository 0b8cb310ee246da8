/*
 * Loads the lib-webrtc native library when the class is first used. It exposes static
 * voice-activity checks that return true for speech, and ReadingAudioRecord calls them on each PCM
 * chunk.
 */
package com.velberia.audio_comment;

public final class WebRtcConfig {

    static {
        System.loadLibrary("lib-webrtc");
    }

    private WebRtcConfig() {
    }

    public static native boolean webRtcVad_Process(short[] pcmData, int offsetInShorts, int sizeInShorts,
                                                 int mode, int sampleRate);
    public static native boolean webRtcVad_ProcessInt(short pcmData, int offsetInShorts, int sizeInShorts,
                                                   int mode, int sampleRate);

}
