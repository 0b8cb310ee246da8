/*
 * Wraps an ExoPlayer in a view that plays one URL at a time through an on-disk cache, and also
 * serves as the player side of an IMediaController. init creates the player and inflates the
 * layout whose texture view shows the video, and later calls depend on it. setMediaPlayUrl picks
 * HLS or progressive loading, shows the overlay views and starts playback. The listeners added in
 * setOnMediaPlayListener resize the video container to the stream's aspect ratio, hide or show the
 * overlays, and report prepare, completion and errors to the caller.
 */
package com.velberia.livemediaplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.media.ExoPlayerCreator;
import com.velberia.databinding.LayoutLiveExoPlayerViewBinding;
import com.velberia.livemediaplayer.interfaces.CommonMediaPlayListener;
import com.velberia.livemediaplayer.interfaces.LivePlayerInterface;
import com.pili.pldroid.player.IMediaController;

public class LiveExoPlayerView extends FrameLayout implements LivePlayerInterface, IMediaController.MediaPlayerControl {

    private SimpleExoPlayer simpleExoPlayer;
    private LayoutLiveExoPlayerViewBinding mBinding;
    /**
     * Set by setMediaPlayController and shown on READY and ENDED, so it must be set before
     * playback reaches those states.
     */
    private IMediaController controller;
    /**
     * Optional overlays supplied by the caller; while null, the matching visibility changes are
     * skipped.
     */
    private View coverView;
    private View loadingView;

    public LiveExoPlayerView(@NonNull Context context) {
        super(context);
    }

    public LiveExoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        // Clears existing children so a repeated init does not stack a second copy of the layout.
        removeAllViews();
        simpleExoPlayer = ExoPlayerCreator.createPlayer(KApp.getApplication());
        // Speed 1 and pitch 1, which is normal playback.
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(1, 1));
        // attachToRoot is true, so the inflated layout is added straight into this view.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_live_exo_player_view, this, true);
        simpleExoPlayer.setVideoTextureView(mBinding.textureView);
    }

    @Override
    public void start() {
        startPlayMedia();
    }

    @Override
    public void pause() {
        pausePlayMedia();
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports an unknown duration as a negative constant, which is mapped to 0 here.
        return (simpleExoPlayer != null && simpleExoPlayer.getDuration() > 0) ? simpleExoPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (simpleExoPlayer != null) {
            long current = simpleExoPlayer.getCurrentPosition();
            // Clamped so callers never see a negative position.
            return current < 0 ? 0 : current;
        } else {
            return 0;
        }
    }

    @Override
    public void seekTo(long position) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready request, not actual progress, so it is already true while
        // buffering after start or setMediaPlayUrl.
        return simpleExoPlayer != null && simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return (simpleExoPlayer != null && simpleExoPlayer.getBufferedPercentage() > 0) ? simpleExoPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public boolean canPause() {
        // These three answer false to the controller whatever the player state; seekTo still works
        // when called directly.
        return false;
    }

    @Override
    public boolean canSeekBackward() {
        return false;
    }

    @Override
    public boolean canSeekForward() {
        return false;
    }

    @Override
    public void setMediaPlaySpeed(float speed) {
        if (simpleExoPlayer != null) {
            // Pitch stays at 1, so for example speed 1.5 plays 50% faster at unchanged pitch.
            PlaybackParameters parameters = new PlaybackParameters(speed, 1);
            simpleExoPlayer.setPlaybackParameters(parameters);
        }
    }

    @Override
    public void setMediaPlayController(IMediaController controller) {
        this.controller = controller;
        // Registers this view with the controller, so the controller's calls land on the methods
        // above.
        controller.setMediaPlayer(this);
        controller.setEnabled(true);
    }

    @Override
    public void setOnMediaPlayListener(CommonMediaPlayListener commonMediaPlayListener) {
        // Uses the player without a null check, so init must have run first; each call adds
        // another pair of listeners.
        simpleExoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Player callbacks are re-posted through the view; post() also works while the
                // view is detached.
                post(() -> {
                    // Display aspect ratio: 1920x1080 with pixel ratio 1 gives 1920 * 1 / 1080 ≈
                    // 1.78, and a height of 0 falls back to 1 instead of an infinite or NaN ratio.
                    float ratio = height == 0 ? 1 : width * pixelWidthHeightRatio / height;
                    // 0: fit resize mode
                    mBinding.flVideoContainer.setResizeMode(0);
                    mBinding.flVideoContainer.setAspectRatio(ratio);
                });
            }

            @Override
            public void onRenderedFirstFrame() {

            }
        });

        simpleExoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                post(() -> {
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_BUFFERING:
                            // Buffering can also happen mid-stream, so the loading view comes back
                            // whenever playback stalls.
                            if (loadingView != null) {
                                loadingView.setVisibility(View.VISIBLE);
                            }
                            break;
                        case Player.STATE_READY:
                            // READY is reported again after each buffering pause and after play or
                            // pause toggles, so onMediaPrepared can fire more than once per URL.
                            commonMediaPlayListener.onMediaPrepared(1);
                            if (coverView != null) {
                                coverView.setVisibility(View.GONE);
                            }
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }

                            controller.show();
                            break;
                        case Player.STATE_ENDED:
                            // Rewinds and pauses before notifying, so the listener sees a stopped
                            // player at the start of the media.
                            simpleExoPlayer.seekTo(0);
                            simpleExoPlayer.setPlayWhenReady(false);
                            commonMediaPlayListener.onMediaComplete();
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }
                            controller.show();
                            break;
                    }
                });
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Not posted like the other callbacks; the listener runs on the thread that
                // delivers player events and receives only the error's type.
                commonMediaPlayListener.onMediaError(error.type);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    @Override
    public void setKeepScreenLight(boolean keep) {
        // View.setKeepScreenOn holds the screen on only while this view sits in a visible window.
        setKeepScreenOn(keep);
    }

    @Override
    public void setMediaPlayUrl(String url) {
        // Both overlays are shown before loading begins; the READY state hides them again.
        if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        // A new factory per URL, each writing into the shared LivePlaybackVideoCache.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(KApp.getApplication(), MAX_FILE_SIZE);
        BaseMediaSource mediaSource;

        // Substring test, so a URL containing .m3u8 anywhere, even in its query, goes to the HLS
        // source; everything else is loaded progressively.
        if(url.contains(".m3u8")){
            mediaSource = new HlsMediaSource.Factory(cacheDataSourceFactory)
                    .createMediaSource(Uri.parse(url));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                    .createMediaSource(Uri.parse(url));
        }

        // prepare starts loading, and play-when-ready lets playback begin as soon as enough is
        // buffered.
        simpleExoPlayer.prepare(mediaSource);
        simpleExoPlayer.setPlayWhenReady(true);
    }

    @Override
    public void startPlayMedia() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void pausePlayMedia() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void stopPlayMedia() {
        if (simpleExoPlayer != null) {
            // After release, init must run again before another URL can be played.
            simpleExoPlayer.release();
        }
    }

    @Override
    public void setCoverImageView(View view) {
        this.coverView = view;
    }

    @Override
    public void setLoadingView(View view) {
        this.loadingView = view;
    }

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the largest single cache file; longer media are split
     * across several files.
     */
    private static int MAX_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * Builds data sources that read through the shared cache: cached spans come from disk via
     * FileDataSource, the rest from the network, and fetched data is written back through
     * CacheDataSink.
     */
    class CacheDataSourceFactory implements DataSource.Factory {
        private final Context context;
        private final DefaultDataSourceFactory defaultDatasourceFactory;
        private final long maxFileSize;

        CacheDataSourceFactory(Context context, long maxFileSize) {
            super();
            this.context = context;
            this.maxFileSize = maxFileSize;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            // One meter is passed to both the default factory and its HTTP factory, so their
            // transfers are reported to the same meter.
            DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
            defaultDatasourceFactory = new DefaultDataSourceFactory(this.context, bandwidthMeterA,
                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeterA));
        }

        @Override
        public DataSource createDataSource() {
            // FLAG_BLOCK_ON_CACHE waits when another reader holds a cache span instead of
            // bypassing the cache, FLAG_IGNORE_CACHE_ON_ERROR falls back to the network after a
            // cache error, and the final null means no cache event listener.
            return new CacheDataSource(LivePlaybackVideoCache.getInstance(), defaultDatasourceFactory.createDataSource(),
                    new FileDataSource(), new CacheDataSink(LivePlaybackVideoCache.getInstance(), maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }
    }
}
