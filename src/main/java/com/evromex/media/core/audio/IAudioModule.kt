/*
 * Contract for a pluggable audio module, supplying its key, activity path, configuration, data
 * source and optional extras.
 */
package com.evromex.media.core.audio

import android.os.Bundle
import com.evromex.media.core.audio.datasource.AudioDataSource

/**
 * audio module
 */
interface IAudioModule {

    fun activityPath(): String

    /**
     * 模块唯一标识
     */
    fun uniqueKey(): String

    fun configuration(): IAudioConfiguration

    /**
     * resource
     */
    fun dataSource(): AudioDataSource
    fun prepareExtras(): Bundle?
}
