/*
 * Hosts exactly one player view, chosen in init, and forwards each playback call to it through
 * LivePlayerInterface. init(true) builds a CustomPLVideoTextureView and init(false) a
 * LiveExoPlayerView, each filling this layout, and every forwarder does nothing until init has
 * run. Attach the controller and listener before setMediaPlayUrl, since the Exo player reports its
 * ready and ended states through both.
 */
package com.velberia.course.livemediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velberia.course.livemediaplayer.interfaces.CommonMediaPlayListener;
import com.velberia.course.livemediaplayer.interfaces.LivePlayerInterface;
import com.pili.pldroid.player.IMediaController;

public class LivePlayerSwitcher extends FrameLayout {

    private LivePlayerInterface mPlayer;

    public LivePlayerSwitcher(Context context) {
        super(context);
    }

    public LivePlayerSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(boolean isTexture) {
        // Removes the previous player view so a repeated init swaps players instead of stacking
        // them.
        removeAllViews();
        if (isTexture) {
            mPlayer = new CustomPLVideoTextureView(getContext());
            addView((View) mPlayer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mPlayer = new LiveExoPlayerView(getContext());
            addView((View) mPlayer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Runs after addView; for LiveExoPlayerView this creates the ExoPlayer that the forwarded
        // calls below depend on.
        mPlayer.init();
    }

    public void setMediaPlaySpeed(float speed) {
        if (mPlayer != null) {
            mPlayer.setMediaPlaySpeed(speed);
        }
    }

    public void setMediaPlayController(IMediaController controller) {
        if (mPlayer != null) {
            mPlayer.setMediaPlayController(controller);
        }
    }

    public void setOnMediaPlayListener(CommonMediaPlayListener l) {
        if (mPlayer != null) {
            mPlayer.setOnMediaPlayListener(l);
        }
    }

    public void setKeepScreenLight(boolean keep) {
        if (mPlayer != null) {
            mPlayer.setKeepScreenLight(keep);
        }
    }

    public void setMediaPlayUrl(String playUrl) {
        if (mPlayer != null) {
            mPlayer.setMediaPlayUrl(playUrl);
        }
    }

    public void startPlayMedia() {
        if (mPlayer != null) {
            mPlayer.startPlayMedia();
        }
    }

    public void pausePlayMedia() {
        if (mPlayer != null) {
            mPlayer.pausePlayMedia();
        }
    }

    /**
     * On LiveExoPlayerView this releases the player, so init must be called again before playing
     * another URL.
     */
    public void stopPlayMedia() {
        if (mPlayer != null) {
            mPlayer.stopPlayMedia();
        }
    }

    public void setCoverImageView(View view) {
        if (mPlayer != null) {
            mPlayer.setCoverImageView(view);
        }
    }

    public void setLoadingView(View loadingView) {
        if (mPlayer != null) {
            mPlayer.setLoadingView(loadingView);
        }
    }
}
