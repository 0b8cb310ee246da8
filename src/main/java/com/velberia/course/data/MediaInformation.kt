/*
 * Adapts a course's trial fields from CourseDetailData to the IMultiMediaInformation contract that
 * a media player reads. The trial is presented as one standalone item with no autoplay and a
 * reported duration of zero.
 */
package com.velberia.course.data

import android.net.Uri
import com.evromex.media.core.IMultiMediaInformation
import com.evromex.media.core.MediaType
import com.velberia.course.model.detail.CourseDetailData

class MediaInformation(private val detailData: CourseDetailData) : IMultiMediaInformation {

    /**
     * The trial media is identified by its course id.
     */
    override fun mediaId(): String? {
        return detailData.id
    }

    override fun mediaTitle(): CharSequence {
        return detailData.tryTitle
    }

    override fun mediaIconUri(): Uri {
        return Uri.parse(detailData.tryImage)
    }

    override fun mediaUri(): Uri {
        return Uri.parse(detailData.tryUrl)
    }

    /**
     * Scales length by 1000 before returning it as the position, so a length of 90 gives 90000.
     */
    override fun mediaPosition(): Long {
        return detailData.length.toLong().times(1000)
    }

    /**
     * tryType 1 maps to VIDEO and 2 maps to AUDIO; any other value, including 0, stays NONE.
     */
    override fun mediaType(): MediaType {
        var type = MediaType.NONE
        if (detailData.tryType == 1) {
            type = MediaType.VIDEO
        } else if (detailData.tryType == 2) {
            type = MediaType.AUDIO
        }
        return type
    }

    /**
     * The trial is a single item, with nothing before or after it.
     */
    override fun hasNext(): Boolean {
        return false
    }

    override fun hasPrev(): Boolean {
        return false
    }

    override fun autoPlay(): Boolean {
        return false
    }

    override fun mediaDuration(): Long {
        return 0L
    }
}
