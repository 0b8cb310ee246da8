package com.velberia.course.view.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.evromex.media.core.IMultiMediaInformation
import com.evromex.media.ui.DefaultVideoPlayerView
import com.evromex.media.ui.MediaPageOrientationHelper
import com.velberia.course.model.detail.CourseDetailMediaModel

/**
 * Trial player of the course detail page: a video player view that follows the page lifecycle
 * once one is set, and is shown only when the course has trial media.
 */
class CourseTryViewPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val videoPlayer: DefaultVideoPlayerView = DefaultVideoPlayerView(context)

    /**
     * The player observes this lifecycle (resume, pause, destroy); setting another one moves the
     * observer over.
     */
    var lifecycle: Lifecycle? = null
        set(value) {
            // Detaches from the old lifecycle first, so one player is never observed by two
            // lifecycles.
            field?.removeObserver(videoPlayer)
            field = value
            // A newly added observer is brought up to the lifecycle's current state at once.
            value?.addObserver(videoPlayer)
        }

    init {
        addView(videoPlayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPageOrientationHelper(orientationHelper: MediaPageOrientationHelper) {
        videoPlayer.setPageOrientationHelper(orientationHelper)
    }

    /**
     * Shows the trial media of the course, or hides the player when there is none.
     */
    fun applyMediaModel(model: CourseDetailMediaModel?) {
        val media = model?.mediaModel
        // Hidden when the model is null, has no trial media, or has no media model.
        if (model == null || !model.hasTryMedia || media == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        videoPlayer.applyMediaData(media)
    }

    /**
     * Plays the given media in place of the current one; autoPlay decides whether it starts at
     * once.
     */
    fun applyMediaData(media: IMultiMediaInformation, autoPlay: Boolean) {
        // Shows the player even if applyMediaModel hid it before.
        visibility = VISIBLE
        videoPlayer.applyMediaData(media)
        // If the player is null, autoPlay is not applied.
        videoPlayer.player?.playWhenReady = autoPlay
    }
}
