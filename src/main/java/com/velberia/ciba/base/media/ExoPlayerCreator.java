/*
 * Static factory for ExoPlayer instances and media sources. Both player builders set up bandwidth
 * metering and adaptive track selection the same way and differ only in load control: createPlayer
 * buffers far ahead of playback, while createPlayer2 uses the library defaults. buildMediaSource
 * picks a DASH, SmoothStreaming, HLS or progressive source from the uri's inferred content type.
 * Each source reads through a default data source factory.
 */
package com.velberia.ciba.base.media;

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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public final class ExoPlayerCreator {

    /**
     * Private so the class is only used through its static methods.
     */
    private ExoPlayerCreator() {
    }

    /**
     * Load control keeps 360 s to 600 s buffered and starts playback after 1 s of data. After a
     * rebuffer it uses the library default. The target of -1 (C.LENGTH_UNSET) lets the byte target
     * come from the selected tracks, and with time not prioritised that byte target can stop
     * loading before 360 s is buffered. The allocator trims its memory on reset.
     */
    public static SimpleExoPlayer createPlayer(Context context) {
        //带宽
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // 自适应带宽
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        //track选择器
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        //timeline的控制
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
                .setBufferDurationsMs(360 * 1000, 600 * 1000, 1000, DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS)
                .setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(false).build();
        // Each call builds a new player with its own meter, selector and load control. Nothing is
        // shared between players.
        return new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
    }

    /**
     * Same setup as createPlayer but with DefaultLoadControl's default buffer sizes and durations.
     */
    public static SimpleExoPlayer createPlayer2(Context context) {
        //带宽
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // 自适应带宽
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        //track选择器
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);
        //使用默认设置
        DefaultLoadControl loadControl =
                new DefaultLoadControl.Builder().build();
        return new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context)).setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build();
    }

    /**
     * 建立数据源
     *
     * @return 数据源
     */
    public static MediaSource buildMediaSource(Context context, Uri uri) {
        // Passing null makes the content type depend only on the uri itself.
        return buildMediaSource(context, uri, null);
    }

    /**
     * Builds a media source for the given uri.
     *
     * @param context           The context.
     * @param uri               The media uri.
     * @param overrideExtension If not null, used to get the default format of {@code uri}.
     * @return A new media source.
     */
    @SuppressWarnings("unchecked")
    private static MediaSource buildMediaSource(Context context, Uri uri,
                                                @Nullable String overrideExtension) {
        DataSource.Factory mediaDataSourceFactory;
        // A new factory is made on every call. The string is the user agent sent with network
        // requests, and non-network uris such as files, assets and content are also handled.
        mediaDataSourceFactory =
                new DefaultDataSourceFactory(
                        context, "kingSoft-media");
        // Inferred from the uri's file extension, or from overrideExtension when it is given; an
        // extension the library does not recognise as adaptive gives C.TYPE_OTHER.
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            // TYPE_OTHER covers plain files such as mp3 or mp4, which are read progressively.
            case C.TYPE_OTHER: {
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory)
                        .createMediaSource(uri);
            }
            // Any other value from inferContentType ends in an IllegalStateException rather than a
            // source.
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
}
