package com.velberia.si.audio

import android.app.Application
import com.velberia.ciba.base.ApplicationDelegate

/**
 * Holds the one recording view model of the process, so a recording goes on while SIActivity is
 * closed for the floating window and is found again when the page is reopened.
 */
object SIRecordingManager {

    /**
     * Kotlin lazy is synchronized by default, so concurrent first access still builds one view
     * model.
     */
    val viewModel: SIRecordingViewModel by lazy {
        SIRecordingViewModel(ApplicationDelegate.getApplicationContext().applicationContext as Application)
    }
}
