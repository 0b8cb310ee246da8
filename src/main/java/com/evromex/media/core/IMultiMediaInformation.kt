package com.evromex.media.core

import android.net.Uri

/**
 * What a player needs to know about one media item.
 */
interface IMultiMediaInformation {
    fun mediaId(): String?
    fun mediaTitle(): CharSequence?
    fun mediaType(): MediaType
    fun mediaUri(): Uri?
    fun mediaIconUri(): Uri?

    /**
     * Position to resume from, in milliseconds.
     */
    fun mediaPosition(): Long

    /**
     * Duration in milliseconds.
     */
    fun mediaDuration(): Long
    fun hasNext(): Boolean
    fun hasPrev(): Boolean
    fun autoPlay(): Boolean
}
