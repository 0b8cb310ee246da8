/*
 * Turns an IMultiMediaInformation into an ExoPlayer media source and prepares the player with it.
 * prepareMediaSource hands the URI to buildMediaSource. That function picks a DASH,
 * SmoothStreaming, HLS or progressive source from the content type Util.inferContentType derives
 * from the URI or an override extension. A null information object or a null URI makes preparation
 * a silent no-op, while an unrecognised content type throws.
 */
package com.evromex.media.core.internal.exo

import android.content.Context
import android.net.Uri

import com.evromex.media.core.IMultiMediaInformation
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

fun ExoPlayer.prepareMediaSource(context: Context, mediaInfo: IMultiMediaInformation?){
    if (mediaInfo == null) {
        return
    }
    // With no URI there is no source, so the player is left untouched, including its playWhenReady
    // flag.
    val mediaSource = buildMediaSource(context, mediaInfo.mediaUri()) ?: return

    playWhenReady = mediaInfo.autoPlay()

    // Resume from the stored position only when the duration is known
    if (mediaInfo.mediaDuration() > 0){
        seekTo(mediaInfo.mediaPosition())
        // resetPosition false keeps the seek made just above, while resetState true drops the
        // previous timeline and state.
        prepare(mediaSource, false, true)
    }else{
        // Duration of zero or less: the stored position is ignored and playback starts from the
        // default position.
        prepare(mediaSource, true, true)
    }
}

fun buildMediaSource(context: Context, uri: Uri?): MediaSource? {
    return buildMediaSource(context, uri, null)
}

fun buildMediaSource(context: Context, uri: Uri?, overrideExtension: String?): MediaSource? {
    if (uri == null) {
        return null
    }
    val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(context, "kingSoft-media")

    // For example, a path ending in .m3u8 infers TYPE_HLS; a non-null overrideExtension is used in
    // place of the URI's own extension.
    @C.ContentType val type = Util.inferContentType(uri, overrideExtension)
    val mediaSource: MediaSource = when (type) {
        C.TYPE_DASH ->
            DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        C.TYPE_SS ->
            SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        C.TYPE_HLS ->
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        C.TYPE_OTHER ->
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
        else -> {
            throw IllegalStateException("Unsupported type: $type")
        }
    }
    return mediaSource
}
