package com.velberia.util

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.velberia.R
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.media.KMediaPlayer
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.KLog

/**
 * Plays translation speech for one speaker button at a time: togglePlay starts the clip of a
 * PlayConfig, or stops it when the same tag is tapped again while it plays.
 */
object SpeakUtil {

    /**
     * The speaker icon while playing (an animation list) and when stopped.
     */
    data class AnimResource(@DrawableRes val playingRes: Int, @DrawableRes val stoppedRes: Int)

    /**
     * One play request. speed <= 0 keeps the normal speed; onStart and onComplete run on the main
     * thread when the clip starts and when it ends or is stopped; onError gets the reason when the
     * clip could not play; tag tells the buttons apart for toggling.
     */
    data class PlayConfig(
        val url: String,
        val context: Context,
        val mediaPlayer: KMediaPlayer,
        val handler: Handler? = null,
        val speed: Float = 0f,
        val onStart: (() -> Unit)? = null,
        val onComplete: (() -> Unit)? = null,
        val imageView: ImageView? = null,
        val animResource: AnimResource? = null,
        val onStop: (() -> Unit)? = null,
        val onError: ((String) -> Unit)? = null,
        val loop: Boolean = false,
        val tag: String = ""
    )

    /**
     * Only one clip plays across all callers. Identity (===) with this config marks which
     * callbacks are still live.
     */
    private var current: PlayConfig? = null

    /**
     * The translate tts address for text in the given tts language, signed like the other
     * word requests.
     */
    @JvmStatic
    fun buildTranslateTtsUrl(text: String, ttsLan: Int): String {
        val context = ApplicationDelegate.getApplicationContext()
        // In seconds. The same string is both signed and sent.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        // The text is Uri-encoded so spaces and '&' cannot break the query.
        return Const.SEARCH_NET_WORD_URL + "?c=word&m=translatetts" +
                "&word=" + Uri.encode(text) +
                "&client=1" +
                "&timestamp=" + timestamp +
                "&sign=" + BaseUtils.getSign("word", "1", timestamp, "translatetts") +
                "&uuid=" + BaseUtils.getUUID(context) +
                "&sv=android" + Build.VERSION.RELEASE +
                "&v=" + BaseUtils.GetVersionName(context) +
                "&uid=" + BaseUtils.getUID(context) +
                "&tts_lan=" + ttsLan
    }

    @JvmStatic
    fun createMediaPlayer(): KMediaPlayer = KMediaPlayer()

    @JvmStatic
    fun createAnimResource1(): AnimResource =
        AnimResource(R.drawable.speak_anim_new_rule, R.drawable.ui_lib_word_result_voice_icon30_selector)

    /**
     * Stops the clip playing for the same tag, otherwise stops whatever plays and starts this one.
     */
    @JvmStatic
    fun togglePlay(config: PlayConfig) {
        val playing = current
        // Matching is by tag alone, so configs that all keep the default "" tag stop one another
        // instead of starting.
        if (playing != null && playing.tag == config.tag) {
            stopPlay()
            return
        }
        // The previous clip is stopped before current changes, so its late callbacks fail the
        // identity check and return.
        stopPlay()
        current = config
        val player = config.mediaPlayer
        try {
            player.setDataSource(config.context, Uri.parse(config.url))
            player.isLooping = config.loop
            player.setOnPreparedListener {
                // Ignores a prepare that finishes after this config was stopped or replaced.
                if (current !== config) return@setOnPreparedListener
                // PlaybackParams exists only from API 23, so below that the speed is ignored.
                if (config.speed > 0f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    player.playbackParams = player.playbackParams.setSpeed(config.speed)
                }
                player.start()
                startAnim(config)
                post(config) { config.onStart?.invoke() }
            }
            player.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                if (current !== config) return@OnCompletionListener
                finish(config)
                post(config) { config.onComplete?.invoke() }
            })
            player.setOnErrorListener { _, what, extra ->
                if (current === config) {
                    finish(config)
                    post(config) { config.onError?.invoke("play error $what $extra") }
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            KLog.e("SpeakUtil togglePlay ${e.message}")
            // If setting the source or preparing throws, the player is released and onError gets
            // the message, or "" when there is none.
            finish(config)
            post(config) { config.onError?.invoke(e.message ?: "") }
        }
    }

    /**
     * Stops and releases the playing clip, if any, and puts its icon back.
     */
    @JvmStatic
    fun stopPlay() {
        val playing = current ?: return
        try {
            // isPlaying and stop can throw IllegalStateException in some player states; catching
            // it lets finish still run.
            if (playing.mediaPlayer.isPlaying) {
                playing.mediaPlayer.stop()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        finish(playing)
        // A stop reports through onStop, not onComplete.
        post(playing) { playing.onStop?.invoke() }
    }

    private fun finish(config: PlayConfig) {
        // current is cleared only if it is still this config, so finishing an old clip never drops
        // a newer one.
        if (current === config) {
            current = null
        }
        stopAnim(config)
        // Released after every play, so each PlayConfig should carry its own player, for example
        // from createMediaPlayer.
        config.mediaPlayer.release()
    }

    private fun startAnim(config: PlayConfig) {
        val imageView = config.imageView ?: return
        val anim = config.animResource ?: return
        // The animation list has to be set as the image before it can be started.
        imageView.setImageResource(anim.playingRes)
        (imageView.drawable as? AnimationDrawable)?.start()
    }

    private fun stopAnim(config: PlayConfig) {
        val imageView = config.imageView ?: return
        val anim = config.animResource ?: return
        (imageView.drawable as? AnimationDrawable)?.stop()
        imageView.setImageResource(anim.stoppedRes)
    }

    private fun post(config: PlayConfig, action: () -> Unit) {
        val handler = config.handler
        if (handler != null) {
            // Without a handler, the action runs at once on the calling thread.
            handler.post(action)
        } else {
            action()
        }
    }
}
