package com.evromex.media.core.audio.datasource

import com.evromex.media.core.audio.IMultiBackAudioInformation
import com.google.android.exoplayer2.Player

/**
 * Where an audio module's items come from; the load calls run off the main thread.
 */
interface AudioDataSource {
    /**
     * Called when [audioInformation] becomes the current item of [player].
     */
    fun onDataLoaded(audioInformation: IMultiBackAudioInformation?, player: Player)

    /**
     * The item after [current], or null when there is none.
     */
    fun loadNextMediaItem(current: IMultiBackAudioInformation?): IMultiBackAudioInformation?

    /**
     * The item before [current], or null when there is none.
     */
    fun loadPrevMediaItem(current: IMultiBackAudioInformation?): IMultiBackAudioInformation?
}
