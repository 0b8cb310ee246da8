/*
 * Adds a playback speed toggle and previous and next buttons to the stock ExoPlayer control view
 * for audio. The layout must contain views with the ids exo_speed, btn_audio_next and
 * btn_audio_prev, because init wires them without null checks. Speed taps go to an
 * ExoSpeedSwitcher, which the setPlayer override keeps pointed at the current player. Previous and
 * next taps are forwarded to an ExAudioControllerCallback when one is set.
 */
package com.velberia.course.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.velberia.R;

/**
 * <p> 课程播放 - 自定义控制器 </p>
 */
public class CourseAudioControllerView extends PlayerControlView implements View.OnClickListener {

    private ExoSpeedSwitcher speedSwitcher;
    private ExAudioControllerCallback audioControllerCallback;

    public CourseAudioControllerView(Context context) {
        this(context, null);
    }

    public CourseAudioControllerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseAudioControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The same attribute set serves as both the view attributes and the playback attributes
        // for the superclass.
        this(context, attrs, defStyleAttr, attrs);
    }

    public CourseAudioControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, @Nullable AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr, playbackAttrs);
        // With the maximum timeout, the controls effectively never auto-hide.
        setShowTimeoutMs(Integer.MAX_VALUE);
        init(context);
    }

    private void init(Context context) {
        TextView speedTV = findViewById(R.id.exo_speed);
        speedTV.setOnClickListener(this::onClick);
        // The switcher starts with whatever player the superclass holds at construction.
        // ExoSpeedSwitcher ignores taps while its player is null, until setPlayer supplies one.
        speedSwitcher = new ExoSpeedSwitcher(getPlayer(), speedTV);

        findViewById(R.id.btn_audio_next).setOnClickListener(this::onClick);
        findViewById(R.id.btn_audio_prev).setOnClickListener(this::onClick);
    }

    public void setAudioControllerCallback(ExAudioControllerCallback audioControllerCallback) {
        this.audioControllerCallback = audioControllerCallback;
    }

    /**
     * Keeps the speed switcher driving the same player as the stock controls.
     */
    @Override
    public void setPlayer(@Nullable Player player) {
        super.setPlayer(player);
        speedSwitcher.setPlayer(player);
    }

    /**
     * A missing callback makes the previous and next taps do nothing, and any unexpected id
     * throws.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exo_speed:
                changeSpeed();
                break;
            case R.id.btn_audio_next:
                if (audioControllerCallback != null)
                    audioControllerCallback.onPlayNextMedia();
                break;
            case R.id.btn_audio_prev:
                if (audioControllerCallback != null)
                    audioControllerCallback.onPlayPrevMedia();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private void changeSpeed() {
        speedSwitcher.changeSpeed();
    }
}
