/*
 * Adds a full-screen button and a playback speed toggle to the stock ExoPlayer control view for
 * video. The layout must contain views with the ids exo_speed and exo_full_screen, which init
 * wires without null checks. Speed taps cycle through ExoSpeedSwitcher, and the setPlayer override
 * keeps it in sync with the player. Full-screen taps are forwarded to an ExControllerCallback if
 * one is set. showFullScreen makes the button visible, and CourseVideoPlayerView calls it.
 */
package com.velberia.course.view.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.velberia.R;

/**
 * <p> 课程播放 - 自定义控制器 </p>
 */
public class CourseVideoControllerView extends PlayerControlView implements View.OnClickListener {

    private ExoSpeedSwitcher speedSwitcher;
    private ExControllerCallback exControllerCallback;
    private ImageView iv_exo_full_screen;

    public CourseVideoControllerView(Context context) {
        super(context);
        init(context);
    }

    public CourseVideoControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseVideoControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        TextView tv_speed = findViewById(R.id.exo_speed);
        iv_exo_full_screen = findViewById(R.id.exo_full_screen);
        iv_exo_full_screen.setOnClickListener(this::onClick);
        tv_speed.setOnClickListener(this::onClick);
        // Until setPlayer supplies a player, the switcher may hold none, and speed taps are then
        // ignored.
        speedSwitcher = new ExoSpeedSwitcher(getPlayer(), tv_speed);
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        super.setPlayer(player);
        speedSwitcher.setPlayer(player);
    }

    public void setExControllerCallback(ExControllerCallback exControllerCallback) {
        this.exControllerCallback = exControllerCallback;
    }

    /**
     * Full-screen taps are dropped when no callback is set, and any unexpected id throws.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exo_full_screen:
                if (exControllerCallback != null)
                    exControllerCallback.clickFullScreen();
                break;
            case R.id.exo_speed:
                changeSpeed();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    /**
     * Only makes the button visible; nothing in this class hides it.
     */
    public void showFullScreen() {
        iv_exo_full_screen.setVisibility(VISIBLE);
    }

    private void changeSpeed() {
        speedSwitcher.changeSpeed();
    }
}
