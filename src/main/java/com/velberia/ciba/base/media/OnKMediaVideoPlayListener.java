/*
 * Callback interface with three notifications: play, pause, and play complete.
 */
package com.velberia.ciba.base.media;

public interface OnKMediaVideoPlayListener {

	public void onPlay();

	public void onPause();

	public void onPlayComplete();
}
