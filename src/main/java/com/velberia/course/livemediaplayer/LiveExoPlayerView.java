/*
 * Plays a course video or stream through ExoPlayer onto a TextureView, and serves both as a
 * LivePlayerInterface and as the MediaPlayerControl behind an IMediaController. init must run
 * first, because it creates the player and inflates the layout that later calls dereference.
 * setOnMediaPlayListener attaches player listeners that move state changes onto the UI thread,
 * toggle the cover and loading views, and notify the listener and controller. setMediaPlayUrl
 * picks an HLS or progressive source, reads through the disk cache from LivePlaybackVideoCache,
 * and starts playback.
 */
package com.velberia.course.livemediaplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.media.ExoPlayerCreator;
import com.velberia.course.R;
import com.velberia.course.databinding.LayoutLiveExoPlayerViewBinding;
import com.velberia.course.livemediaplayer.interfaces.CommonMediaPlayListener;
import com.velberia.course.livemediaplayer.interfaces.LivePlayerInterface;
import com.pili.pldroid.player.IMediaController;

public class LiveExoPlayerView extends FrameLayout implements LivePlayerInterface, IMediaController.MediaPlayerControl {

    /**
     * Maximum size in bytes of each cache file the CacheDataSink writes: 1024 * 1024 * 10 =
     * 10,485,760, so longer downloads are split across several files.
     */
    private static int MAX_FILE_SIZE = 1024 * 1024 * 10;

    private LayoutLiveExoPlayerViewBinding mBinding;

    private SimpleExoPlayer simpleExoPlayer;

    //控制器
    private IMediaController controller;

    /**
     * Optional overlay views supplied by the host; both stay null until set, and every use checks
     * for null first.
     */
    private View coverView;
    private View loadingView;

    public LiveExoPlayerView(Context context) {
        super(context);
    }

    public LiveExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void init() {
        // Clears any earlier inflation so a repeated init does not stack a second layout inside
        // this view.
        removeAllViews();
        simpleExoPlayer = ExoPlayerCreator.createPlayer(ApplicationDelegate.getApplicationContext());
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(1.0f, 1.0f));

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.layout_live_exo_player_view, this, true);

        // Needs the inflated binding, which is why the inflate comes before this call.
        simpleExoPlayer.setVideoTextureView(mBinding.textureView);
    }

    /**
     * Controller-facing names that delegate to startPlayMedia and pausePlayMedia, so both
     * interfaces share one path.
     */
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
        // ExoPlayer reports an unknown duration as a negative value, so any non-positive duration,
        // or a missing player, becomes 0.
        if (simpleExoPlayer != null && simpleExoPlayer.getDuration() > 0) {
            return simpleExoPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        long posotion = 0;
        if (simpleExoPlayer != null) {
            posotion = simpleExoPlayer.getCurrentPosition();
        }

        // Negative positions are clamped so callers only ever see values of 0 or more.
        if (posotion < 0) {
            posotion = 0;
        }
        return posotion;
    }

    @Override
    public void seekTo(long pos) {
        if (simpleExoPlayer !=null) {
            simpleExoPlayer.seekTo(pos);
        }

    }

    @Override
    public boolean isPlaying() {
        if (simpleExoPlayer !=null) {
            // This reports the requested play state, not actual rendering, so it is true while
            // buffering after setPlayWhenReady(true).
            return simpleExoPlayer.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public int getBufferPercentage() {
        if (simpleExoPlayer!= null && simpleExoPlayer.getBufferedPercentage() > 0) {
            return simpleExoPlayer.getBufferedPercentage();
        }
        return 0;
    }

    @Override
    public boolean canPause() {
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

        if (simpleExoPlayer!=null) {
            // Pitch stays 1.0, so a speed such as 1.5 plays faster without raising the voice
            // pitch.
            PlaybackParameters parameter = new PlaybackParameters(speed, 1.0f);
            simpleExoPlayer.setPlaybackParameters(parameter);
        }
    }

    @Override
    public void setMediaPlayController(IMediaController controller) {
        // Makes this view the player the controller drives; a controller must be set before
        // playback reaches READY or ENDED, because those states call controller.show().
        this.controller = controller;
        this.controller.setMediaPlayer(this);
        this.controller.setEnabled(true);
    }

    @Override
    public void setOnMediaPlayListener(CommonMediaPlayListener commonMediaPlayListener) {

       // Requires init to have run. Listeners are added rather than replaced, so each call
       // registers another pair.
       simpleExoPlayer.addVideoListener(new VideoListener() {
           @Override
           public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
               // Player callbacks are posted to the view before touching views; post() also
               // works while the view is detached.
               post(() -> {
                   float ratio;
                   // A zero height would divide by zero, so the ratio falls back to 1 until real
                   // dimensions arrive; e.g. 1280x720 with pixel ratio 1.0 gives 1280 * 1.0 / 720
                   // ≈ 1.78.
                   if (height == 0) {
                       ratio = 1;
                   } else {
                       ratio  = ((float)width) * pixelWidthHeightRatio / height ;
                   }
                   mBinding.flVideoContainer.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                   mBinding.flVideoContainer.setAspectRatio(ratio);
               });
           }

           @Override
           public void onRenderedFirstFrame() {

           }
       });

       simpleExoPlayer.addListener(new Player.EventListener() {
           @Override
           public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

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
                   switch (playbackState){
                       case Player.STATE_BUFFERING:
                           if (loadingView != null) {
                               loadingView.setVisibility(VISIBLE);
                           }
                           break;
                       case Player.STATE_ENDED:
                           // Rewinding to 0 and clearing playWhenReady leaves the player paused at
                           // the start, so a later start() replays from the beginning.
                           simpleExoPlayer.seekTo( 0);
                           simpleExoPlayer.setPlayWhenReady(false);
                           commonMediaPlayListener.onMediaComplete();
                           if (loadingView != null){
                               loadingView.setVisibility(GONE);
                           }
                           controller.show();
                           break;
                       case Player.STATE_READY:
                           // READY also follows each return from buffering, so onMediaPrepared and
                           // controller.show() can run several times per URL.
                           commonMediaPlayListener.onMediaPrepared(1);
                           if (coverView != null){
                               coverView.setVisibility(GONE);
                           }
                           if (loadingView != null){
                               loadingView.setVisibility(GONE);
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
               // Unlike the state callback this is not posted to the UI thread, and only
               // ExoPlaybackException's type code is passed on.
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
        setKeepScreenOn(keep);
    }

    @Override
    public void setMediaPlayUrl(String playUrl) {
        // Both overlays are shown before preparing; reaching READY hides them again.
        if (coverView != null){
            coverView.setVisibility(VISIBLE);
        }
        if (loadingView != null){
            loadingView.setVisibility(VISIBLE);
        }

        // A fresh factory, with its own HTTP stack and bandwidth meter, is built for every URL,
        // but all of them share one cache.
        DataSource.Factory factory = new CacheDataSourceFactory(ApplicationDelegate.getApplicationContext(), MAX_FILE_SIZE);

        // HLS for .m3u8 urls, progressive otherwise
        BaseMediaSource mediaSource;
        // This is a substring test, so a path ending in .m3u8 followed by a query string still
        // selects HLS; an .mp4 file goes to the progressive source.
        if (playUrl.contains(".m3u8")) {
            mediaSource = new HlsMediaSource.Factory(factory)
                    .createMediaSource(Uri.parse(playUrl));
        }else {
            mediaSource = new ProgressiveMediaSource.Factory(factory)
                    .createMediaSource(Uri.parse(playUrl));
        }

        // Preparing and then setting playWhenReady starts playback on its own once enough data is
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
        if (simpleExoPlayer !=null ) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void stopPlayMedia() {
        if (simpleExoPlayer != null) {
            // A released ExoPlayer cannot play again, so init has to create a new one before the
            // next URL.
            simpleExoPlayer.release();
        }
    }

    @Override
    public void setCoverImageView(View view) {
        // Only stored here; setMediaPlayUrl and the state callbacks change its visibility later.
        this.coverView = view;
    }

    @Override
    public void setLoadingView(View view) {
        this.loadingView = view;
    }


    /**
     * A [DataSource.Factory] that produces [CacheDataSource] backed by a single global
     * [SimpleCache] instance.
     */
    class CacheDataSourceFactory implements DataSource.Factory {

        private final Context context;
        /**
         * Upstream the cache falls back to on a miss; it wraps the HTTP factory so non-HTTP URIs
         * such as local files are served too.
         */
        private final DefaultDataSourceFactory defaultDatasourceFactory;
        private final long maxFileSize ;

        CacheDataSourceFactory(Context context, long maxFileSize) {
            this.maxFileSize = maxFileSize;
            this.context = context;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            // One meter is shared by the HTTP and default factories so both report transfers to
            // it.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultHttpDataSourceFactory httpDataSourceFactory =
                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
            defaultDatasourceFactory =
                    new DefaultDataSourceFactory(this.context, bandwidthMeter, httpDataSourceFactory);
        }

        @Override
        public DataSource createDataSource() {
            // Reads come from the shared cache when present, otherwise from the upstream, with
            // fetched bytes written through the sink. FLAG_BLOCK_ON_CACHE makes a reader wait for
            // a span locked by another reader, and FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache
            // for the rest of a request after a cache error. The trailing null means no event
            // listener.
            return new CacheDataSource(LivePlaybackVideoCache.getInstance(),
                    defaultDatasourceFactory.createDataSource(),
                    new FileDataSource(),
                    new CacheDataSink(LivePlaybackVideoCache.getInstance(), maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                    null
            );
        }
    }

}
