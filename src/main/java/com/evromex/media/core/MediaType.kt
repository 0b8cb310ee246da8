package com.evromex.media.core

/**
 * Kind of a media item: the background audio service plays only [AUDIO].
 */
enum class MediaType {
    /**
     * Never played by the audio service.
     */
    NONE,
    AUDIO,
    VIDEO
}
