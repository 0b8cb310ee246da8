/*
 * Extends MediaPlayer to track its own lifecycle state and manage audio focus around playback.
 * Each overridden call checks the tracked state, calls the framework method and then records the
 * new state; failed setup or start calls are logged and mark the state ERROR. Focus is requested
 * on start and given up on pause, stop, completion, error and release, while focus callbacks lower
 * the volume or pause. The expected order is setDataSource, then prepare or prepareAsync, then
 * start.
 */
package com.velberia.util

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.Log
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.media.AudioFocusHelper
import com.velberia.ciba.base.media.MusicFocusable
import java.io.IOException

class SimpleMediaPlayer : MediaPlayer(), MusicFocusable {

    private val TAG = "SimpleMediaPlayer"

    // MediaPlayer状态枚举
    enum class MediaState {
        /**
         * Mirrors the framework player states; only this class's overrides and listeners change
         * the tracked value.
         */
        IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, ERROR, RELEASED
    }

    interface IMediaPlayerInterface {
        fun onPauseMedia()
    }

    /**
     * Stays null if creation fails; every use is null-safe, so playback then runs without focus
     * handling.
     */
    private var mAudioFocusHelper: AudioFocusHelper? = null
    private var mMediaPlayerInterface: IMediaPlayerInterface? = null

    // 当前状态跟踪
    private var mCurrentState: MediaState = MediaState.IDLE


    init {
        initAudioFocus()
        setupDefaultListeners()
    }

    private fun initAudioFocus() {
        try {
            mAudioFocusHelper = AudioFocusHelper(ApplicationDelegate.getApplicationContext(), this)
        } catch (e: Exception) {
            Log.e(TAG, "初始化AudioFocus失败", e)
        }
    }

    private fun setupDefaultListeners() {
        setOnErrorListener { mp, what, extra ->
            mAudioFocusHelper?.giveUpAudioFocus()
            mCurrentState = MediaState.ERROR
            false
        }

        setOnCompletionListener { mp ->
            mAudioFocusHelper?.giveUpAudioFocus()
            mCurrentState = MediaState.STOPPED
        }

        // Passing null still installs the wrapper below, so PREPARING becomes PREPARED after
        // prepareAsync even with no caller listener.
        setOnPreparedListener(null)
    }

    override fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        // Any listener the caller sets is wrapped instead of replacing the state update; the state
        // moves only from PREPARING, then the caller's listener runs.
        super.setOnPreparedListener { mp ->
            if (mCurrentState == MediaState.PREPARING) mCurrentState = MediaState.PREPARED
            listener?.onPrepared(mp)
        }
    }

    fun setMediaPlayerInterface(mediaPlayerInterface: IMediaPlayerInterface?) {
        mMediaPlayerInterface = mediaPlayerInterface
    }

    /**
     * Does not pause this player itself; it only notifies the registered interface, and does
     * nothing if none is set.
     */
    fun pauseMediaPlayer() {
        mMediaPlayerInterface?.onPauseMedia()
    }

    override fun reset() {
        try {
            super.reset()
            mCurrentState = MediaState.IDLE
        } catch (e: Exception) {
            Log.e(TAG, "Reset失败", e)
            mCurrentState = MediaState.ERROR
        }
    }

    @Throws(IOException::class)
    override fun setDataSource(path: String) {
        try {
            super.setDataSource(path)
            mCurrentState = MediaState.INITIALIZED
        } catch (e: Exception) {
            Log.e(TAG, "设置数据源失败: $path", e)
            mCurrentState = MediaState.ERROR
            // The error is rethrown after recording ERROR, so callers still see the failure.
            throw e
        }
    }

    @Throws(IOException::class)
    override fun prepare() {
        // Calls in any other state return silently. After completion the state is STOPPED, so
        // replaying needs reset, setDataSource and prepare again.
        if (mCurrentState != MediaState.INITIALIZED && mCurrentState != MediaState.IDLE) return

        try {
            super.prepare()
            mCurrentState = MediaState.PREPARED
        } catch (e: Exception) {
            Log.e(TAG, "Prepare失败", e)
            mCurrentState = MediaState.ERROR
            throw e
        }
    }

    override fun prepareAsync() {
        if (mCurrentState != MediaState.INITIALIZED && mCurrentState != MediaState.IDLE) return

        try {
            super.prepareAsync()
            mCurrentState = MediaState.PREPARING
        } catch (e: Exception) {
            Log.e(TAG, "PrepareAsync失败", e)
            mCurrentState = MediaState.ERROR
        }
    }

    override fun start() {
        // Start works only from PREPARED or PAUSED; other states return without error. Focus is
        // requested before playback begins.
        if (mCurrentState != MediaState.PREPARED && mCurrentState != MediaState.PAUSED) return

        try {
            mAudioFocusHelper?.tryToGetAudioFocus()
            super.start()

            mCurrentState = MediaState.STARTED

            // 额外检查：音量为0时输出提示
            checkVolume()

        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught here; other exceptions reach the caller.
            Log.e(TAG, "Start失败", e)
            mCurrentState = MediaState.ERROR
        }
    }

    override fun pause() {
        if (mCurrentState == MediaState.STARTED) {
            try {
                // Focus is released on pause, and start asks for it again.
                mAudioFocusHelper?.giveUpAudioFocus()
                super.pause()
                mCurrentState = MediaState.PAUSED
            } catch (e: Exception) {
                Log.e(TAG, "Pause失败", e)
            }
        }
    }

    override fun stop() {
        if (mCurrentState == MediaState.STARTED || mCurrentState == MediaState.PAUSED) {
            try {
                mAudioFocusHelper?.giveUpAudioFocus()
                super.stop()
                mCurrentState = MediaState.STOPPED
            } catch (e: Exception) {
                Log.e(TAG, "Stop失败", e)
            }
        }
    }

    override fun release() {
        try {
            mAudioFocusHelper?.giveUpAudioFocus()
            super.release()
            mCurrentState = MediaState.RELEASED
        } catch (e: Exception) {
            Log.e(TAG, "Release失败", e)
        }
    }

    private fun checkVolume() {
        try {
            val audioManager =
                ApplicationDelegate.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            // This is the raw music stream volume index, not a percentage; a missing AudioManager
            // counts as 0 and triggers the warning.
            val currentVolumePercent = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            if (currentVolumePercent == 0) {
                Log.w(TAG, "当前音量过低，请调整手机音量")
            }
        } catch (e: Exception) {
        }
    }

    override fun onGainedAudioFocus() {
        try {
            // Restores full volume after the drop made in onLostAudioFocus.
            setVolume(1.0f, 1.0f)
        } catch (e: Exception) {
            Log.e(TAG, "恢复音量失败", e)
        }
    }

    override fun onLostAudioFocus() {
        try {
            // While playing, volume drops to 0.1 instead of pausing; otherwise pause() acts only
            // if the tracked state is STARTED.
            if (isPlaying) {
                setVolume(0.1f, 0.1f)
            } else {
                pause()
            }
        } catch (e: Exception) {
            Log.e(TAG, "处理失去焦点失败", e)
        }
    }
}
