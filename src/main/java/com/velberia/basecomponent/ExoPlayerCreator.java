/*
 * Builds ExoPlayer instances and the media sources to feed them. Both player factories use the
 * same pieces: an adaptive track selector, a bandwidth meter and default renderers. createPlayer
 * adds a load control tuned for long buffering, while createPlayer2 keeps the library's default
 * load control. buildMediaSource picks a source factory from the content type that the library
 * infers from the URI, so a player made here can be given a source built here.
 */
package com.velberia.basecomponent;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public final class ExoPlayerCreator {

    /**
     * The private constructor keeps the class static-only.
     */
    private ExoPlayerCreator() {
    }

    public static SimpleExoPlayer createPlayer(Context context) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The allocator trims its memory on reset and hands out 65536-byte (64*1024) segments.
        // Buffer durations are min, max, before-start and after-rebuffer: 6*60*1000 = 360000 ms (6
        // minutes), 10*60*1000 = 600000 ms (10 minutes), 1000 ms and 5000 ms. A target of -1
        // leaves the byte target to be computed from the selected tracks, and false lets that size
        // limit stop buffering before the time thresholds are met.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 64* 1024))
                .setBufferDurationsMs(6*60*1000, 10*60*1000, 1000, 5000)
                .setTargetBufferBytes(-1)
                .setPrioritizeTimeOverSizeThresholds(false).build();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        return new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
    }

    public static SimpleExoPlayer createPlayer2(Context context) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // The only difference from createPlayer is this load control with library defaults.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .build();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        return new SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
    }

    public static MediaSource buildMediaSource(Context context, Uri uri){
        return buildMediaSource(context, uri, null);
    }

    /**
     * The public overload passes null, so the type is inferred from the URI path alone.
     */
    private static MediaSource buildMediaSource(Context context, Uri uri, @Nullable String overrideExtension) {
        // Each call builds a fresh data source factory with the fixed user agent given here.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                context,
                "kingSoft-media");
        // For example, a path ending in .m3u8 gives TYPE_HLS and one ending in .mpd gives
        // TYPE_DASH, while an unrecognised extension gives TYPE_OTHER and so a progressive source.
        @C.ContentType int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_SS:
                return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                // Any other value throws instead of returning null.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }

}
