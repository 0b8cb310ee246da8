/*
 * Steps the player's playback speed forward through a fixed list and wraps to the slowest speed
 * after the fastest one. Each step writes the new label to an optional TextView and sets the new
 * PlaybackParameters on the player.
 */
package com.evromex.media.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

/**
 * <pre>
 *     Description : 全局播放倍速的切换
 * </pre>
 */
public class ExoSpeedSwitcher {


    /**
     * Labels and values are parallel arrays, so both must keep the same length and order.
     */
    private String[] speedsArray = {"0.75x", "1.0x", "1.25x", "1.5x", "2.0x"};
    private float[] speeds = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    /**
     * Starts at 1.0x, which assumes the player starts at normal speed; this class does not set the
     * first label.
     */
    private int currentSpeedIndex = 1;
    private Player player;
    private TextView speedDisplay;

    public ExoSpeedSwitcher(Player defaultPlayer, TextView exo409Speed) {
        this.player = defaultPlayer;
        this.speedDisplay = exo409Speed;
    }

    public ExoSpeedSwitcher(Player player) {
        this(player, null);
    }

    public void setSpeedDisplay(TextView speedDisplay) {
        this.speedDisplay = speedDisplay;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void changeSpeed() {
        // With no player the call returns early and the index stays the same, so the next click
        // still moves on from the old speed.
        if (player == null) {
            return;
        }
        int newIndex = currentSpeedIndex + 1;
        currentSpeedIndex = newIndex;
        float finalIndex;
        // Wraps past the last entry: from index 4 (2.0x) the new index 5 is not below 5, so it
        // goes back to 0 and 0.75x.
        if (currentSpeedIndex >= speedsArray.length) {
            currentSpeedIndex = 0;
            finalIndex = speeds[currentSpeedIndex];
            updateSpeedText(speedsArray[0]);
        } else {
            finalIndex = speeds[newIndex];
            updateSpeedText(speedsArray[newIndex]);
            currentSpeedIndex = newIndex;
        }
        // Only the speed is given, so the pitch is left to the PlaybackParameters default.
        PlaybackParameters playbackParameters = new PlaybackParameters(finalIndex);
        player.setPlaybackParameters(playbackParameters);
    }

    private void updateSpeedText(String speedText) {
        // Without a display the speed still changes on the player; only the label is skipped.
        if (speedDisplay == null) {
            return;
        }
        speedDisplay.setText(speedText);
    }

}
