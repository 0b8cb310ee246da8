// Replacement for the PLDroid player: a TextureView video view over android.media.MediaPlayer.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
