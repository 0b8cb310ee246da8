/*
 * Wraps one ExoPlayer instance as a TikTokEngine for a single TikTokSource, streaming through a
 * disk cache that every instance shares. The caller sets the source and then calls prepare, which
 * builds the player, picks an HLS or progressive media source from the URL and registers this
 * object as player and video listener. setSurface and isPlaying need prepare to have run; start,
 * pause, seekTo, setVolume and setSpeed do nothing before it. Player callbacks go to
 * TikTokVideoViewManager on the main thread, keyed by the source's hashCode, and entering
 * buffering starts a 300 ms poll of the buffered percentage that release cancels.
 */
package com.velberia.douci.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.MediaSource;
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
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.velberia.ciba.base.media.ExoPlayerCreator;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.tiktok.R;
import com.velberia.douci.TikAppDelegate;

import java.io.File;

public class ExoEngineImpl implements TikTokEngine, Player.EventListener, VideoListener {

    private TikTokSource mSource;
    private SimpleExoPlayer simpleExoPlayer;
    private String TAG = "ExoEngineImpl";
    private MediaSource videoSource;
    private Handler mainHandler;
    /**
     * Upper bound for the whole shared cache, 500 × 1024 × 1024 = 524,288,000 bytes, enforced by
     * the least-recently-used evictor below.
     */
    private static int MAX_CACHE_SIZE = 500 * 1024 * 1024;

    /**
     * Passed to CacheDataSink as the fragment size, so cached media is written in files of at most
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static int MAX_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * Static, so one evictor and one cache directory serve every engine instance, and both are
     * created when the class is first loaded.
     */
    public static LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE);
    public static SimpleCache simpleCache = new SimpleCache(new File(Const.TIK_WORD_CACHE_DIRECTORY), evictor);

    /**
     * Plain upstream source with "preload" in its user agent, not wrapped by the cache; the
     * application context must already be available when this class loads.
     */
    public static DataSource defaultPreloadSource = new DefaultDataSourceFactory(TikAppDelegate.getApplicationContext(), Util.getUserAgent(TikAppDelegate.getApplicationContext(), "preload")).createDataSource();
    private long previousSeek = 0;

    /**
     * Builds sources that read from simpleCache first and fall back to HTTP, writing the fetched
     * bytes back into the cache.
     */
    class CacheDataSourceFactory implements DataSource.Factory {
        private final Context context;
        private final DefaultDataSourceFactory defaultDatasourceFactory;
        private final long maxFileSize;

        /**
         * The HTTP factory and the wrapping DefaultDataSourceFactory share one bandwidth meter,
         * and the user agent carries the app name string.
         */
        CacheDataSourceFactory(Context context, long maxFileSize) {
            this.context = context;
            this.maxFileSize = maxFileSize;
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            defaultDatasourceFactory = new DefaultDataSourceFactory(this.context,
                    bandwidthMeter,
                    new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
        }

        @Override
        public DataSource createDataSource() {
            // FileDataSource reads cached spans and CacheDataSink writes new ones;
            // FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds the same span, and
            // FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after a cache error.
            return new CacheDataSource(simpleCache, defaultDatasourceFactory.createDataSource(),
                    new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                    CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
        }
    }

    @Override
    public void setSource(TikTokSource source) {
        mSource = source;
    }

    @Override
    public TikTokSource getSource() {
        return mSource;
    }

    @Override
    public void start() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    @Override
    public void prepare() {
        Log.e(TAG, "prepare");
        // Handler() binds to the calling thread's Looper, so prepare must run on a thread that has
        // one, and the buffering poll later runs on that thread.
        mainHandler = new Handler();
        Context context = TikAppDelegate.getApplicationContext();
        simpleExoPlayer = ExoPlayerCreator.createPlayer(context);
        // Pitch stays at 1 whatever speed the source asks for.
        simpleExoPlayer.setPlaybackParameters(new PlaybackParameters(mSource.speed, 1));
        DataSource.Factory cacheDataSourceFactory = new CacheDataSourceFactory(context, MAX_FILE_SIZE);
        String url = mSource.url;
        // The check matches anywhere in the URL, so ".../index.m3u8?t=1" goes to HLS and
        // ".../clip.mp4" to the progressive path; both read through the cache factory.
        if (url.contains(".m3u8")) {
            videoSource = new HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(url));
        } else {
            videoSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(Uri.parse(url));
        }
        simpleExoPlayer.addVideoListener(this);
        ExoPlayer.AudioComponent audioComponent = simpleExoPlayer.getAudioComponent();
        if (audioComponent != null) {
            // The second argument, true, lets the player request and give up audio focus itself.
            audioComponent.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setUsage(C.USAGE_MEDIA)
                            .setContentType(C.CONTENT_TYPE_MUSIC)
                            .build(),
                    true
            );
        }
        Log.e(TAG, "URL Link = " + url);
        simpleExoPlayer.addListener(this);
        // With REPEAT_MODE_ALL the single source restarts at its end, which
        // onPositionDiscontinuity reports as a repeat.
        simpleExoPlayer.setRepeatMode(mSource.isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        simpleExoPlayer.prepare(videoSource);
        // With autoPlay false the player is prepared but stays paused until start is called.
        simpleExoPlayer.setPlayWhenReady(mSource.autoPlay);
        // The poll runnable exists only after prepare; onPlayerStateChanged posts it and release
        // removes it.
        callback = new onBufferingUpdate();
    }

    @Override
    public void onVideoSizeChanged(final int width, final int height, int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        // The aspect ratio is computed and delivered on the main thread.
        PowerThreadPool.mainThread(() -> {
            float videoWidth;
            // A height of 0 would divide by zero, so the ratio falls back to 1.
            if (height == 0) {
                videoWidth = 1;
            } else {
                // Display width over height, corrected for non-square pixels: 1080 × 1.0 / 1920 =
                // 0.5625 for a portrait clip.
                videoWidth = ((float) width * pixelWidthHeightRatio) / (float) height;
            }
            TikTokVideoViewManager.onVideoSizeChanged(getSource().hashCode, videoWidth);

        });
    }


    @Override
    public void onRenderedFirstFrame() {
        Log.e(TAG, "onRenderedFirstFrame");
    }

    @Override
    public void pause() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the play-when-ready flag, so it is also true while buffering with play
        // requested.
        return simpleExoPlayer.getPlayWhenReady();
    }

    @Override
    public void seekTo(long seek) {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.seekTo(seek);
        }
    }

    @Override
    public void release() {
        if (simpleExoPlayer != null) {
            simpleExoPlayer.release();
        }
        // Removing the runnable stops the poll from reading the buffered percentage of a released
        // player.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(callback);
        }
    }

    @Override
    public long getCurrentPosition() {
        long currentPosition = 0;
        if (simpleExoPlayer != null) {
            long ret = simpleExoPlayer.getCurrentPosition();
            // A negative reading means the time is unset; it is clamped so callers always get a
            // value of 0 or more.
            if (ret >= 0) {
                currentPosition = ret;
            }
        }
        return currentPosition;
    }

    @Override
    public long getDuration() {
        long duration = 0;
        if (simpleExoPlayer != null) {
            // Duration is negative while unknown, for example right after prepare, and is reported
            // as 0 then.
            long ret = simpleExoPlayer.getDuration();
            if (ret >= 0) {
                duration = ret;
            }
        }
        return duration;
    }

    @Override
    public void setSurface(Surface surface) {
        simpleExoPlayer.setVideoSurface(surface);
        Log.e(TAG, "setSurface");
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // SimpleExoPlayer takes one gain for both channels, so rightVolume, set last, is the value
        // that stays applied; mute passes 0 for both.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setVolume(leftVolume);
            simpleExoPlayer.setVolume(rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (simpleExoPlayer != null) {
            // Pitch is held at 1 while the speed changes.
            PlaybackParameters playbackParameters = new PlaybackParameters(speed, 1);
            simpleExoPlayer.setPlaybackParameters(playbackParameters);
        }
    }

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
        Log.e(TAG, "onPlayerStateChanged" + playbackState + "/ready=" + playWhenReady);
        // playbackState and playWhenReady are captured now and handled later on the helper's
        // main-thread handler, so the view manager sees the state as it was when the callback
        // fired.
        TikTokMediaHelper.getInstance().mainThreadHandler.post(() -> {
            switch (playbackState) {
                // Each time it occurs, a new buffering poll starts.
                case Player.STATE_BUFFERING:
                    // Posted on mainHandler, the handler created in prepare.
                    mainHandler.post(callback);
                    break;
                // Mute is reapplied every time playback actually starts,
                // so the current global mute setting wins.
                case Player.STATE_READY:
                    if (playWhenReady) {
                        if (TikAppDelegate.getInstance().isTikWordMute.get()) {
                            setVolume(0.0f, 0.0f);
                        } else {
                            setVolume(1.0f, 1.0f);
                        }
                        // viewStarted is reported only when playback is ready and playing was
                        // requested; ready but paused reports viewPrepared instead.
                        TikTokVideoViewManager.viewStarted(mSource.hashCode);
                    } else {
                        TikTokVideoViewManager.viewPrepared(mSource.hashCode);
                    }
                    break;
                case Player.STATE_ENDED:
                    TikTokVideoViewManager.viewEnded(mSource.hashCode);
                    break;
                default:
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
        Log.e(TAG, "onPlayerError" + error.toString());
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        // Other reasons, such as seeks, are ignored; an automatic transition here is the looping
        // source wrapping back to its start.
        if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
            // onRepeat takes the hash as a string, built by concatenating it with an empty string.
            TikTokVideoViewManager.onRepeat("" + getSource().hashCode);
        }
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Self-rescheduling poll: each run reads the buffered percentage and posts itself again after
     * 300 ms while it is below 100, so a clip buffered to 40% keeps polling until it reaches 100.
     */
    private class onBufferingUpdate implements Runnable {
        @Override
        public void run() {

            if (simpleExoPlayer.getBufferedPercentage() < 100) {
                mainHandler.postDelayed(callback, 300);
            } else {
                // At 100% any copies still queued are removed, which ends the poll until the next
                // buffering state posts it again.
                mainHandler.removeCallbacks(callback);
            }
        }
    }

    /**
     * One shared instance, so posting and removing it by identity lets release and the poll itself
     * cancel every queued run.
     */
    private Runnable callback;
}
