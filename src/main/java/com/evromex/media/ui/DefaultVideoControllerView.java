/*
 * ExoPlayer control bar that adds a speed button, a full-screen/back button and a title row to the
 * stock controls. Clicks go through onClick: the speed button is handed to an ExoSpeedSwitcher,
 * while full screen and back are passed on to an ExControllerCallback. The callback's answer
 * chooses the full-screen icon. The player given to setPlayer is also passed to the switcher, so
 * both control the same player.
 */
package com.evromex.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;

public class DefaultVideoControllerView extends PlayerControlView implements View.OnClickListener {
    private ExoSpeedSwitcher speedSwitcher;

    private ExControllerCallback exControllerCallback;

    private View videoTitleRoot;
    private TextView tv_title;
    private ImageView iv_exo_full_screen;

    public DefaultVideoControllerView(Context context) {
        super(context);
        init(context);
    }

    public DefaultVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Runs after the superclass constructor has inflated the layout, so findViewById can find
     * these views; a layout without these ids makes the setOnClickListener calls fail.
     */
    private void init(Context context) {
        final TextView exo409Speed = findViewById(R.id.exo_speed);
        iv_exo_full_screen = findViewById(R.id.exo_full_screen);
        iv_exo_full_screen.setOnClickListener(this::onClick);
        exo409Speed.setOnClickListener(this::onClick);
        // getPlayer() may still be null here; the switcher does nothing until setPlayer supplies a
        // player.
        speedSwitcher = new ExoSpeedSwitcher(getPlayer(), exo409Speed);
        videoTitleRoot = findViewById(R.id.exo_media_controller_title);
        tv_title = findViewById(R.id.tv_controller_title);
        findViewById(R.id.btn_controller_back).setOnClickListener(this::onClick);
        // Keeps the title row hidden until showTitle is called.
        hideTitle();
    }

    @Override
    public void setPlayer(Player player) {
        // Sends the same player to the switcher so that speed changes apply to the player the
        // controls show.
        super.setPlayer(player);
        speedSwitcher.setPlayer(player);
    }

    public void setExControllerCallback(ExControllerCallback exControllerCallback) {
        this.exControllerCallback = exControllerCallback;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exo_speed) {
            changeSpeed();
        } else if (id == R.id.exo_full_screen || id == R.id.btn_controller_back) {
            if (exControllerCallback != null) {
                // The callback is asked after 200 ms instead of right away, and clicks are ignored
                // when no callback is set.
                postDelayed(() -> {
                    // true shows the enter-full-screen icon and false the exit icon, so the
                    // callback's return value must give the state after the toggle.
                    if (exControllerCallback.clickFullScreen()) {
                        iv_exo_full_screen.setImageResource(R.drawable.icon_player_fullscreen);
                    } else {
                        iv_exo_full_screen.setImageResource(R.drawable.icon_player_fullscreen_exit);
                    }
                }, 200);


            }
        } else {
            // Only the three registered views reach here, so any other id means a view was wired
            // to this listener by mistake.
            throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    public void showFullScreen() {
        iv_exo_full_screen.setVisibility(VISIBLE);
    }

    private void changeSpeed() {
        speedSwitcher.changeSpeed();
    }

    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    public void showTitle() {
        videoTitleRoot.setVisibility(VISIBLE);
    }

    public void hideTitle() {
        videoTitleRoot.setVisibility(GONE);
    }
}
