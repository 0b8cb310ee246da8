/*
 * A PlayerView that owns one ExoPlayer from MediaPlayerProvider, shows a cover image until
 * playback is ready, and moves itself between its original parent and a full-screen container
 * through MediaPageOrientationHelper. applyMediaData loads an item into the player. Controller
 * button callbacks and back presses switch full-screen mode and are passed on to an optional
 * OnControllerClickListener. Lifecycle events and the recycler onAttach/onDetach hooks register or
 * remove the inner listener and pause, stop or release the player, so onDestroy must come last.
 */
package com.evromex.media.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.evromex.media.core.IMultiMediaInformation;
import com.evromex.media.core.MediaPlayerProvider;
import com.evromex.media.core.MediaType;
import com.evromex.media.core.audio.SPEED;
import com.evromex.media.core.audio.SessionInjector;
import com.evromex.media.core.internal.exo.ExoPlayerExtensionKt;
import com.evromex.media.ui.recyclerview.IRecyclerMediaView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;

public class DefaultVideoPlayerView extends PlayerView
        implements LifecycleObserver, ExControllerCallback, IRecyclerMediaView {
    /**
     * Assigned only in init, so it stays the same instance until onDestroy releases it.
     */
    private ExoPlayer player;
    private static final String TAG = DefaultVideoPlayerView.class.getSimpleName();
    private ImageView artWorkImageView;
    private DefaultVideoControllerView customController;
    /**
     * Null while the listener is unregistered; onAttach checks this null to decide whether to
     * register it again.
     */
    private SimpleEventCallback eventCallback;
    private OnControllerClickListener onControllerClickListener;
    private static final int SCREEN_NORMAL = 0;

    private static final int SCREEN_FULL = 1;

    private int mCurrentScreen = SCREEN_NORMAL;

    /**
     * Captured when entering full screen and handed back to the helper on exit so the view can be
     * restored to the same parent and height.
     */
    private ViewGroup originParent;
    private int height = 0;

    private MediaPageOrientationHelper orientationHelper;

    public DefaultVideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public DefaultVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefaultVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The lookups depend on the layout inflated by the super constructor. customController is used
     * without a null check here, so that layout must contain the controller id.
     */
    private void init(Context context) {
        Log.d(TAG, "init: ");
        eventCallback = new SimpleEventCallback();
        player = MediaPlayerProvider.provideExoPlayer(context);
        player.addListener(eventCallback);
        artWorkImageView = findViewById(R.id.exo_background);
        customController = findViewById(com.google.android.exoplayer2.ui.R.id.exo_controller);
        customController.setExControllerCallback(this);
        setErrorMessageProvider(new PlayerErrorMessageProvider(context));
        setPlayer(player);
        // Without an Activity context no helper exists, and clickFullScreen does nothing until
        // setPageOrientationHelper supplies one.
        if (context instanceof Activity) {
            orientationHelper = new MediaPageOrientationHelper((Activity) context);
        }
    }

    /**
     * 代替由传入的context创建的横竖屏切换辅助类
     */
    public void setPageOrientationHelper(MediaPageOrientationHelper orientationHelper) {
        this.orientationHelper = orientationHelper;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void applyMediaData(IMultiMediaInformation iMultiMediaInformation) {
        if (iMultiMediaInformation == null) {
            return;
        }
        // Only video items get the full-screen button and title on the controller.
        if (iMultiMediaInformation.mediaType() == MediaType.VIDEO) {
            if (customController != null) {
                customController.showFullScreen();
                customController.setTitle(iMultiMediaInformation.mediaTitle());
            }
        }
        SessionInjector.provideMediaSessionConnection(getContext()).stopBackAudio();
        // The cover is shown again for every new item; SimpleEventCallback hides it once playback
        // is ready.
        artWorkImageView.setVisibility(VISIBLE);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_player_video_bg_default)
                .format(DecodeFormat.PREFER_RGB_565);
        Glide.with(artWorkImageView)
                .load(iMultiMediaInformation.mediaIconUri()).apply(options)
                .transform(new CenterCrop())
                .into(artWorkImageView);
        MediaSource source = ExoPlayerExtensionKt.buildMediaSource(getContext(), iMultiMediaInformation.mediaUri());
        // If no source can be built, the cover stays up and the player keeps its previous media.
        if (source == null) {
            return;
        }
        player.setPlayWhenReady(iMultiMediaInformation.autoPlay());
        // A positive duration is treated as a saved resume point. For duration 60000 and position
        // 15000, the player seeks to 15000 ms and prepares with resetPosition false so the seek is
        // kept. Otherwise resetPosition true starts at the default position.
        boolean hasBack = iMultiMediaInformation.mediaDuration() > 0;
        if (hasBack) {
            player.seekTo((iMultiMediaInformation.mediaPosition()));
            player.prepare(source, false, true);
        } else {
            player.prepare(source, true, true);
        }
    }

    public void setOnControllerClickListener(OnControllerClickListener onControllerClickListener) {
        this.onControllerClickListener = onControllerClickListener;
    }

    @Override
    public void onAttach() {
        // Registers the listener only if onDetach or stopResource removed it, which avoids adding
        // a duplicate.
        if (eventCallback == null) {
            eventCallback = new SimpleEventCallback();
            player.addListener(eventCallback);
        }

    }

    @Override
    public void onDetach() {
        if (player == null) {
            return;
        }
        if (eventCallback != null) {
            player.removeListener(eventCallback);
            eventCallback = null;
        }
        // Only pauses: the player keeps its media, so playback can resume after reattachment.
        if (player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        super.onResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        super.onPause();
        if (player == null) {


            return;
        }
        player.setPlayWhenReady(false);
    }

    private void stopResource() {
        if (player == null) {
            return;
        }
        if (eventCallback != null) {
            player.removeListener(eventCallback);
            eventCallback = null;
        }
        // A paused or buffering player is not stopped here and stays prepared.
        if (player.isPlaying()) {
            player.stop();
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void onDestroy() {
        stopResource();
        // After release the player cannot be used again, so nothing else should be called on this
        // view.
        player.release();
    }

    public TimeBar getTimeBar() {
        PlayerControlView controllerView = findViewById(com.google.android.exoplayer2.R.id.exo_controller);
        if (controllerView != null) {
            // Returns null when either the controller or its progress bar is not in the layout.
            return controllerView.findViewById(com.google.android.exoplayer2.R.id.exo_progress);
        }
        return null;
    }


    @Override
    public boolean clickFullScreen() {
        if (orientationHelper == null) {
            return false;
        }
        //点击全屏按钮事件
        if (mCurrentScreen == SCREEN_NORMAL) {//如果是正常屏幕模式
            enterFullScreenMode();
            if (onControllerClickListener != null) {
                onControllerClickListener.onFullScreenClicked(true);
            }
            return false;
        } else {
            exitFullScreenMode();
            if (onControllerClickListener != null) {
                onControllerClickListener.onFullScreenClicked(false);
            }
            return true;
        }
    }

    @Override
    public void clickSpeed(SPEED speed) {
        if (onControllerClickListener != null) {
            onControllerClickListener.onSpeedClicked(speed);
        }
    }


    @Override
    public boolean onBackPressed() {
        // Consumes the back press only in full screen, turning it into an exit that the listener
        // is told about.
        if (mCurrentScreen == SCREEN_FULL) {//全屏时
            exitFullScreenMode();
            if (onControllerClickListener != null) {
                onControllerClickListener.onFullScreenClicked(false);
            }
            return true;
        }
        return false;
    }


    /**
     * Unlike onBackPressed, this does not notify onControllerClickListener.
     */
    public void quitFullScreen() {
        if (mCurrentScreen == SCREEN_NORMAL) {
            return;
        }
        exitFullScreenMode();
    }


    private void enterFullScreenMode() {
        mCurrentScreen = SCREEN_FULL;
        if (customController != null) {
            customController.showTitle();
        }
        // The parent and layout height must be saved before removal, because getParent returns
        // null afterwards.
        originParent = (ViewGroup) this.getParent();//保留其原始的父控件，在全屏模式切换回来的时候再添加回来
        height = this.getLayoutParams().height;
        // Android allows a view only one parent, so it is detached here before the helper adds it
        // to the full-screen container.
        originParent.removeView(this);
        orientationHelper.enterFullScreenMode(this);
    }

    private void exitFullScreenMode() {
        mCurrentScreen = SCREEN_NORMAL;
        if (customController != null) {
            customController.hideTitle();
        }
        orientationHelper.exitFullScreenMode(originParent, this, height);

    }

    private class SimpleEventCallback implements Player.EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // The cover is hidden only when ready and set to play. A paused but ready player
            // leaves it as it is, and the cover returns at STATE_ENDED.
            if (playWhenReady && playbackState == Player.STATE_READY) {
                artWorkImageView.setVisibility(GONE);
            } else if (playbackState == Player.STATE_ENDED) {
                artWorkImageView.setVisibility(VISIBLE);
            }
        }


        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Fires for every change in playing state, not only controller clicks, so the listener
            // sees pauses caused by buffering, errors or onPause as well.
            if (onControllerClickListener != null) {
                onControllerClickListener.onPlayPauseClicked(isPlaying);
            }
        }
    }
}
