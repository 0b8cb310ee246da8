/*
 * Holds nullable title, subtitle, link and image fields for sharing.
 */
package com.velberia.course.model.share

data class ShareInfo(
    val shareMainTitle: String?,
    val shareSubTitle: String?,
    val shareSkipUrl: String?,
    val shareShareImg: String?
)
