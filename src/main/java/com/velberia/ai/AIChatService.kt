/*
 * Bound service that runs AI chat network work on background coroutines and, on newer Android
 * versions, keeps itself in the foreground with a notification. Clients reach the instance through
 * LocalBinder.getService and then call startHttpRequest or startDailyHttpRequest. Each launch
 * stores its coroutine in job, replacing the previous one, and onDestroy cancels the job stored
 * last.
 */
package com.velberia.ai

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.velberia.R
import com.velberia.ai.bean.AIResp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AIChatService : Service() {
    private val binder : LocalBinder = LocalBinder()
    private var job: Job? = null

    inner class LocalBinder : Binder() {
        fun getService() : AIChatService {
            return this@AIChatService
        }
    }

    override fun onCreate() {
        super.onCreate()
        startForegroundService()
    }

    private fun startForegroundService() {
        // Below API 26 no channel is created and startForeground is never called, so the service
        // runs without a foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "com.powerword.notification_ai_chat"
            val channelName = "AI助手"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, channelName, importance)

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)

            val notification: Notification = NotificationCompat.Builder(this, channelId)
                .setContentTitle("AI助手正在为您服务")
                .setContentText("")
                .setSmallIcon(R.drawable.ac5)
                .build()

            startForeground(0x47, notification)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    fun startHttpRequest(cb: () -> Unit) {
        // The callback runs on an IO-dispatcher thread, not the main thread, so it cannot update
        // views directly.
        job = CoroutineScope(Dispatchers.IO).launch {
            cb()
        }
    }

    fun startDailyHttpRequest(content: String, date: String, sentence: String, callback:((Int, AIResp?) -> Unit)) {
        job = CoroutineScope(Dispatchers.IO).launch {
            // The callback is handed to AIHttpHelper unchanged, and the thread it fires on is
            // decided there.
            AIHttpHelper.getInstance().postAiDailyContent(content, date, sentence, callback)
        }
    }

    override fun onDestroy() {
        job?.cancel()
        super.onDestroy()
    }
}
