/*
 * Cycles a player's playback speed through five fixed steps, wrapping from the last back to the
 * first, and writes the matching label into an optional TextView. The two arrays are parallel by
 * index, and the starting index 1 means normal speed.
 */
package com.velberia.course.view.media;

import android.widget.TextView;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;

public class ExoSpeedSwitcher {

    /**
     * Labels must stay the same length as speeds and in the same order.
     */
    private String[] speedsArray = new String[]{"0.75x", "1.0x", "1.25x", "1.5x", "2.0x"};
    private float[] speeds = new float[]{0.75f, 1f, 1.25f, 1.5f, 2f};
    /**
     * Tracked only here and never read back from the player, so a speed set elsewhere is not
     * reflected.
     */
    private int currentSpeedIndex = 1;//默认原速
    private TextView speedDisplay;
    /**
     * May be null, in which case changeSpeed does nothing and the index does not advance.
     */
    private com.google.android.exoplayer2.Player player;

    public ExoSpeedSwitcher(Player player, TextView speedDisplay) {
        this.player = player;
        this.speedDisplay = speedDisplay;
    }

    public ExoSpeedSwitcher(Player player) {
        this(player, null);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public void setSpeedDisplay(TextView speedDisplay) {
        this.speedDisplay = speedDisplay;
    }

    /**
     * For example, from index 4 (2.0x) the index becomes 5, wraps to 0, and the player is set to
     * 0.75x with the label "0.75x".
     */
    public void changeSpeed() {
        if (player == null) return;

        float newSpeed;
        currentSpeedIndex++;
        if (currentSpeedIndex >= speedsArray.length) {
            currentSpeedIndex = 0;
            newSpeed = speeds[currentSpeedIndex];
            updateSpeedText(speedsArray[currentSpeedIndex]);
        } else {
            newSpeed = speeds[currentSpeedIndex];
            updateSpeedText(speedsArray[currentSpeedIndex]);
        }
        PlaybackParameters param = new PlaybackParameters(newSpeed);
        player.setPlaybackParameters(param);
    }

    private void updateSpeedText(String speedName) {
        if (speedDisplay == null) return;

        speedDisplay.setText(speedName);
    }
}
