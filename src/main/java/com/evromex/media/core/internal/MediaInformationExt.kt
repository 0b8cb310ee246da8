/*
 * Converts an IMultiBackAudioInformation into a playable MediaBrowserCompat.MediaItem. The
 * no-argument overload takes the icon bitmap from the information itself and passes it to the
 * bitmap overload. That overload copies the id, texts, URIs and icon into a
 * MediaDescriptionCompat. It also packs duration, position, module key and next/previous
 * availability into the description's extras Bundle.
 */
package com.evromex.media.core.internal

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat

import com.evromex.media.core.audio.IMultiBackAudioInformation

fun IMultiBackAudioInformation.toMediaItem(): MediaBrowserCompat.MediaItem {
    return toMediaItem(mediaIconBitmap())
}

/**
 * The bitmap may be null; the icon URI is set regardless.
 */
fun IMultiBackAudioInformation.toMediaItem(bitmap: Bitmap?): MediaBrowserCompat.MediaItem {
    val mediaInfo = this
    val description = MediaDescriptionCompat.Builder()
        .setMediaId(mediaInfo.mediaId())
        .setTitle(mediaInfo.mediaTitle())
        .setSubtitle(mediaInfo.mediaSubTitle())
        .setDescription(mediaInfo.mediaDescription())
        .setMediaUri(mediaInfo.mediaUri())
        .setIconUri(mediaInfo.mediaIconUri())
        .setIconBitmap(bitmap)
        .setExtras(Bundle().apply {
            putLong(
                MediaMetadataCompat.METADATA_KEY_DURATION,
                mediaInfo.mediaDuration()
            )
            // Download status is always reported as not downloaded, whatever the source of the
            // media.
            putLong(
                MediaMetadataCompat.METADATA_KEY_DOWNLOAD_STATUS,
                MediaDescriptionCompat.STATUS_NOT_DOWNLOADED.toLong()
            )
            // These four extras use custom string keys, so any reader of the item must look them
            // up with the same literals.
            putLong("android.media.metadata.POSITION", mediaInfo.mediaPosition())
            putString("com.evromex.media.metadata.datasource.key", mediaInfo.moduleKey())
            putBoolean("com.evromex.media.metadata.next", mediaInfo.hasNext())
            putBoolean("com.evromex.media.metadata.previous", mediaInfo.hasPrev())
        })
        .build()
    return MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
}
