/*
 * Lazily creates one static MediaPlayer and returns that same instance to every caller.
 */
package com.velberia.player;

import android.media.MediaPlayer;

public class KMedia {
	
	private static MediaPlayer mMediaPlayer = null;
	
	public static MediaPlayer getMediaPlayer(){
		// Created only on the first call.
		if(mMediaPlayer == null){
			mMediaPlayer = new MediaPlayer();
		}
		return mMediaPlayer;
	}

}
