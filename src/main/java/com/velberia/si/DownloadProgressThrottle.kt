package com.velberia.si

import kotlin.jvm.internal.Ref

/**
 * Holds the last update time in a shared LongRef, so callers see each advance.
 */
internal class DownloadProgressThrottle(
    private val lastProgressLogMs: Ref.LongRef
) : (Long, Long) -> Unit {

    /**
     * The downloaded and total arguments are ignored; only the clock matters.
     */
    override fun invoke(downloaded: Long, total: Long) {
        val now = System.currentTimeMillis()
        // Only advance the timestamp once at least 300 ms have passed since the last update
        if (now - lastProgressLogMs.element >= 300L) {
            lastProgressLogMs.element = now
        }
    }
}
