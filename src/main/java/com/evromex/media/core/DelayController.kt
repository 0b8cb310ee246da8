package com.evromex.media.core

import android.os.Handler
import android.os.Looper

object DelayController {

    /**
     * Runs on the main looper, so queued runnables always execute on the UI thread; each entry is
     * dropped from the map before it runs.
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        val runnable = map.remove(msg.what)
        runnable?.run()
        true
    })

    var isAutoPlay = false

    private val map = HashMap<Int, Runnable>()

    var lastRunnable:Runnable? = null
        private set

    /**
     * Does nothing unless isAutoPlay is true; a second call with the same what replaces the stored
     * runnable.
     */
    fun sendDelayCallback(what: Int, runnable: Runnable, delay: Long) {
        if (isAutoPlay){
            map[what] = runnable
            handler.removeMessages(what)
            handler.sendEmptyMessageDelayed(what, delay)
        }

    }

    fun removeCallback(what: Int) {
        map.remove(what)
        handler.removeMessages(what)
    }

    /**
     * Keeps the removed runnable in lastRunnable, or null if none was queued.
     */
    fun pauseRemoveCallback(what: Int){
        //暂停时保留被移除的 runnable
        lastRunnable = map.remove(what)
        handler.removeMessages(what)
    }

    fun hasCallback(what: Int) = handler.hasMessages(what)

}
