/*
 * Hosts one of two player views chosen at init and forwards each playback call to it through
 * LivePlayerInterface. Until init runs, mPlayer is null and every forwarding method does nothing.
 * After init, callers attach the controller, listener, cover and loading views before setting the
 * URL, since LiveExoPlayerView reads the overlays when a URL is set and needs the controller once
 * playback is ready.
 */
package com.velberia.livemediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.livemediaplayer.interfaces.CommonMediaPlayListener;
import com.velberia.livemediaplayer.interfaces.LivePlayerInterface;
import com.pili.pldroid.player.IMediaController;

public class LivePlayerSwitcher extends FrameLayout {

    private LivePlayerInterface mPlayer;

    public LivePlayerSwitcher(@NonNull Context context) {
        super(context);
    }

    public LivePlayerSwitcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(boolean usePiliPlayer) {
        // Drops any earlier player view, so the switcher holds one child.
        removeAllViews();
        if (usePiliPlayer) {
            mPlayer = new CustomPLVideoTextureView(getContext());
            // LivePlayerInterface is not a View, so this cast depends on the chosen class being
            // one; the child fills the switcher.
            addView(((View) mPlayer), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mPlayer = new LiveExoPlayerView(getContext());
            addView(((View) mPlayer), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }


        // Runs the chosen player's own setup; for LiveExoPlayerView this creates the player that
        // the later forwarded calls use.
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

    public void setOnMediaPlayListener(CommonMediaPlayListener commonMediaPlayListener) {
        if (mPlayer != null) {
            mPlayer.setOnMediaPlayListener(commonMediaPlayListener);
        }
    }

    public void setKeepScreenLight(boolean keep) {
        if (mPlayer != null) {
            mPlayer.setKeepScreenLight(keep);
        }
    }

    public void setMediaPlayUrl(String url) {
        if (mPlayer != null) {
            mPlayer.setMediaPlayUrl(url);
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

    public void setLoadingView(View view) {
        if (mPlayer != null) {
            mPlayer.setLoadingView(view);
        }
    }
}
