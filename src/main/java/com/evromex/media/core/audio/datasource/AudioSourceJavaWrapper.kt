package com.evromex.media.core.audio.datasource

import com.evromex.media.core.audio.IMultiBackAudioInformation
import com.google.android.exoplayer2.Player

/**
 * Base for data sources written in Java: override the plain onLoadNext/onLoadPrev, which return
 * null (no such item) unless overridden.
 */
abstract class AudioSourceJavaWrapper : AudioDataSource {

    /**
     * Whether the module moves on to the next item by itself.
     */
    open val isContinuousPlay: Boolean
        get() = false

    /**
     * Empty by default; subclasses override it only when they need to react.
     */
    override fun onDataLoaded(audioInformation: IMultiBackAudioInformation?, player: Player) {
    }

    /**
     * Java subclasses override this one-argument form; the two-argument form forwards to it unless
     * overridden.
     */
    open fun onLoadNext(current: IMultiBackAudioInformation?): IMultiBackAudioInformation? = null

    /**
     * [isIntercept] true when the current item is only interrupted rather than finished.
     */
    open fun onLoadNext(current: IMultiBackAudioInformation?, isIntercept: Boolean): IMultiBackAudioInformation? =
        onLoadNext(current)

    open fun onLoadPrev(current: IMultiBackAudioInformation?): IMultiBackAudioInformation? = null

    /**
     * Pause before the next item starts, in milliseconds.
     */
    open fun getPlayDelay(audioInformation: IMultiBackAudioInformation?): Long = 0

    /**
     * Session-driven next always passes isIntercept false, treating the current item as finished.
     */
    override fun loadNextMediaItem(current: IMultiBackAudioInformation?): IMultiBackAudioInformation? =
        onLoadNext(current, false)

    override fun loadPrevMediaItem(current: IMultiBackAudioInformation?): IMultiBackAudioInformation? =
        onLoadPrev(current)
}
