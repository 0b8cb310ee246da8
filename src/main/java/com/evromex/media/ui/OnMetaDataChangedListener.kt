/*
 * Gets each new metadata; the floating view refreshes and shows from it.
 */
package com.evromex.media.ui

import android.support.v4.media.MediaMetadataCompat

interface OnMetaDataChangedListener {
    fun onChange(metadata: MediaMetadataCompat)
}
