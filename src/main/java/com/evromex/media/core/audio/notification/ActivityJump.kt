/*
 * Opens the screen for the audio that is playing now. It reads a key from the current session
 * metadata, looks up an audio module for that key, and starts that module's activity with its
 * extras, or else the app's launch intent.
 */
package com.evromex.media.core.audio.notification

import android.content.Context
import android.content.Intent
import com.evromex.media.core.audio.AudioModuleRegistration
import com.evromex.media.core.audio.AudioServiceConnection

fun Context.activityJumpForAudio() {
    val mediaController = AudioServiceConnection.getInstance(this).mediaController
    // A missing controller, missing metadata or missing key all turn into an empty key, which
    // still goes to the lookup.
    val dataKey = mediaController?.metadata?.bundle?.getString("com.evromex.media.metadata.datasource.key") ?: ""
    val audioModule = AudioModuleRegistration.lookUp(dataKey)
    val intent = packageManager?.getLaunchIntentForPackage(
        packageName
    )
    if (audioModule == null) {
        startActivity(intent)
    } else {
        // The module gives its activity as a class name, so Class.forName resolves it at runtime
        // and throws if no such class exists.
        val activityIntent = Intent(this, Class.forName(audioModule.activityPath()))
        audioModule.prepareExtras()?.let {
            activityIntent.putExtras(it)
        }
        startActivity(activityIntent)
    }

}
