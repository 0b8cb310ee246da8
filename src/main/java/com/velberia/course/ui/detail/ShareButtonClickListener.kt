package com.velberia.course.ui.detail

import com.velberia.course.model.share.ShareInfo

/**
 * Tap on the share button of the course detail title bar.
 */
interface ShareButtonClickListener {
    /**
     * shareInfo is non-null, so callers must check before calling.
     */
    fun onShareClicked(shareInfo: ShareInfo)
}
