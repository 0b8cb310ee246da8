package com.velberia.player;

/**
 * Player for word card and sentence reading; a separate instance from the word player so that
 * card playback can be stopped on its own. It plays at the pronunciation speed setting.
 */
public class SentenceSpeedMediaPlayer extends DictSpeedMediaPlayer {
}
