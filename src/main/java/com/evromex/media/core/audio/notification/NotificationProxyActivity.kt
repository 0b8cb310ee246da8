/*
 * Trampoline activity that runs activityJumpForAudio and then finishes straight away.
 */
package com.evromex.media.core.audio.notification

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class NotificationProxyActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activityJumpForAudio()
    finish()
  }
}
