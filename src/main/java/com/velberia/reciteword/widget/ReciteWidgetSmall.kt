/*
 * Runs the smaller variant of the recite widget and works the same way as the large one. On update
 * it pushes base views, then fetches a word asynchronously and, on a status-1 reply, pushes
 * rebuilt views with the word, phonetics and paraphrase filled in. It differs in its layout, its
 * "words_small" tag and PendingIntent request code 0. The simple_mode flag and protocol state
 * decide whether it loads, whether taps open the transition activity and whether the add event is
 * logged.
 */
package com.velberia.reciteword.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.velberia.R
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.base.utils.UrlConst
import com.velberia.reciteword.ReciteTransitionActivity
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.Utils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.GetBuilder
import com.zhy.http.okhttp.callback.StringCallback

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class ReciteWidgetSmall : AppWidgetProvider() {
    /**
     * The ComponentName form refreshes all small-widget instances at once and ignores
     * appWidgetIds. The first push gives an immediate, unfilled view before the network call
     * completes.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        val remoteViews = getRemoteViews(context)
        appWidgetManager.updateAppWidget(ComponentName(context, ReciteWidgetSmall::class.java), remoteViews)
        loadInfo(context, appWidgetManager)
    }

    private fun getRemoteViews(context: Context): RemoteViews {
        // 获取远程视图实例
        val remoteViews = RemoteViews(context.packageName, R.layout.atg)
        // 设置跳转到主界面intent
        val intent = Intent(context, ReciteTransitionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("fromWidget", "words_small")
        // Request code 0 keeps this PendingIntent apart from the large widget's code 1; otherwise
        // both would share one, and FLAG_UPDATE_CURRENT would let the last "fromWidget" extra win.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // Taps open the transition activity only when simple mode is off and the protocol is
        // accepted.
        if (!SpUtils.getValue("simple_mode", false) && Utils.getCibaProtocolState()) {
            // 为背单词组件整体设置跳转到主界面点击事件监听器
            remoteViews.setOnClickPendingIntent(com.velberia.R.id.dsf, pendingIntent)
        }
        return remoteViews
    }

    private fun loadInfo(context: Context, appWidgetManager: AppWidgetManager) {
        // Loading proceeds only with simple mode off and the protocol accepted, as clicks do.
        if (SpUtils.getValue("simple_mode", false) || !Utils.getCibaProtocolState()) {
            return
        }
        // The signature is derived from the common params plus this URL before being inserted,
        // then sent alongside them as a query parameter.
        val url = UrlConst.SERVICE_URL + "/scb/recite/desktop/word"
        val params = Utils.getCommonParams(context)
        val signature: String = Utils.getSignatureWithPath(params, url, Crypto.getOxfordDownloadSecret())
        params["signature"] = signature
        val builder: GetBuilder = OkHttpUtils.get()
        builder.url(url)
        builder.params(params)
        builder.build().execute(object : StringCallback() {
            override fun onResponse(response: String) {
                try {
                    val json = JSONObject(response)
                    // Only status 1 updates the widget; a missing status defaults to -1 and is
                    // ignored like any other value.
                    val status = json.optInt("status", -1)
                    if (status == 1) {
                        // Each field is read with a throwing getter, so a reply lacking any of the
                        // four keys leaves the widget unchanged.
                        val message = json.getJSONObject("message")
                        val name = message.getString("name")
                        val phEn = message.getString("ph_en")
                        val phAm = message.getString("ph_am")
                        val interpretation = message.getString("paraphrase")
                        updateRemoteViews(context, appWidgetManager, name, phEn, phAm, interpretation)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Failures are ignored; no retry is scheduled, so the next onUpdate is the next
            // attempt.
            override fun onError(call: Call, e: Exception, id: Int) {}
        })
    }

    /**
     * Starts from getRemoteViews again because updateAppWidget replaces the whole view state, so
     * the click handler must be set in this push too.
     */
    fun updateRemoteViews(context: Context, appWidgetManager: AppWidgetManager, word: String, phEn: String, phAm: String, paraphrase: String) {
        // 获取RemoteViews实例
        val remoteViews: RemoteViews = getRemoteViews(context)

        // 设置背单词文本
        setReciteText(remoteViews, word, phEn, phAm, paraphrase)

        // 通知更新
        appWidgetManager.updateAppWidget(ComponentName(context, ReciteWidgetSmall::class.java), remoteViews)
    }

    /**
     * 设置背单词文本
     */
    private fun setReciteText(remoteViews: RemoteViews, word: String, phEn: String, phAm: String,
                              paraphrase: String) {
        remoteViews.setTextViewText(com.velberia.R.id.dk2, word)
        // The phonetics get a label and slashes, so phAm "wɝːd" is shown as "美 /wɝːd/".
        remoteViews.setTextViewText(com.velberia.R.id.dbg, java.lang.String.format("英 /%s/", phEn))
        remoteViews.setTextViewText(com.velberia.R.id.djk, java.lang.String.format("美 /%s/", phAm))
        remoteViews.setTextViewText(com.velberia.R.id.dek, paraphrase)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // Unlike the loading test, this returns only when simple mode is on and the protocol is
        // accepted; otherwise "widget_add" is logged with type "words_small".
        if (SpUtils.getValue("simple_mode", false) && Utils.getCibaProtocolState()) {
            return
        }
        val builder = EventParcel.newBuilder()
        builder.eventName("widget_add")
        builder.eventType(EventType.GENERAL)
        builder.eventParam("type", "words_small")
        KsoStatic.onEvent(builder.build())
    }
}
