/*
 * Foreground counterpart of the background audio view: buildController creates a
 * ForegroundController with this view as both its play-status and metadata listener. Duration
 * changes update the duration label and the time bar.
 */
package com.evromex.media.ui

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.util.AttributeSet
import com.evromex.media.core.IMultiMediaInformation
import com.evromex.media.ui.controller.AudioController
import com.evromex.media.ui.controller.ForegroundController
import com.evromex.media.ui.controller.OnMediaMetadataChangedListener
import com.google.android.exoplayer2.util.Util

open class DefaultForegroundAudioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractAudioControllerView<IMultiMediaInformation>(
    context, attrs, defStyleAttr
), OnMediaMetadataChangedListener {


    override fun buildController(context: Context): AudioController<IMultiMediaInformation> {
        return ForegroundController(context).apply {
            playStatusChangedListener = this@DefaultForegroundAudioView
            mediaMetadataChangedListener = this@DefaultForegroundAudioView
        }
    }

    override fun onDurationChanged(duration: Long) {
        getDurationView()?.let {
            // Formats milliseconds with the shared builder, so 125000 becomes 02:05.
            it.text = Util.getStringForTime(formatBuilder, formatter, duration)
        }
        getTimeBar()?.setDuration(duration)
    }

    /**
     * Metadata updates from the controller cause no view change here; a subclass can override this
     * to react.
     */
    override fun onMetadataChanged(metadata: MediaMetadataCompat) {

    }
}
