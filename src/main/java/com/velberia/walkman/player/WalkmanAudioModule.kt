/*
 * Connects the walkman player to the audio framework through IAudioModule. Each module instance
 * creates and hands out one configuration and one data source. The extras for the activity come
 * from whatever item that data source currently holds.
 */
package com.velberia.walkman.player

import android.os.Bundle
import com.evromex.media.core.audio.DefaultAudioConfiguration
import com.evromex.media.core.audio.IAudioConfiguration
import com.evromex.media.core.audio.IAudioModule
import com.evromex.media.core.audio.datasource.AudioDataSource
import com.velberia.walkman.WalkmanActivity

class WalkmanAudioModule : IAudioModule {
    private val configuration = DefaultAudioConfiguration()
    private val dataSource = WalkmanAudioDataSource()
    override fun uniqueKey(): String = "walkman"

    override fun configuration(): IAudioConfiguration = configuration

    override fun dataSource(): AudioDataSource = dataSource

    override fun activityPath(): String {
        return WalkmanActivity::class.java.canonicalName ?: ""
    }

    override fun prepareExtras(): Bundle? {
        // Null whenever the data source has no current item, so no extras are passed in that case.
        return dataSource.currentData?.extraBundle()
    }
}
