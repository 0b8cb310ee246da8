/*
 * Drives a home-screen widget that shows one word fetched from the recite service. Each onUpdate
 * first pushes freshly built views, then starts an asynchronous GET. A successful reply rebuilds
 * the views, fills in the word, both phonetics and the paraphrase, and pushes them again.
 * getRemoteViews is the only place the layout and click target are built, so both pushes behave
 * the same on tap. Loading, the click target and the add event all depend on the stored
 * simple_mode flag and the protocol state.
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

class ReciteWidgetLarge : AppWidgetProvider() {
    /**
     * Updates go through the ComponentName, so every placed instance of this provider gets the
     * same views and appWidgetIds is not read. The unfilled views stay on screen until loadInfo's
     * reply arrives, or for good if no usable reply comes.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray?) {
        val remoteViews: RemoteViews = getRemoteViews(context)
        appWidgetManager.updateAppWidget(ComponentName(context, ReciteWidgetLarge::class.java), remoteViews)
        loadInfo(context, appWidgetManager)
    }

    private fun getRemoteViews(context: Context): RemoteViews {
        // 获取远程视图实例
        val remoteViews = RemoteViews(context.packageName, R.layout.atf)
        // 设置跳转到主界面intent
        val intent = Intent(context, ReciteTransitionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra("fromWidget", "words_medium")
        // Intents from both widgets differ only in extras, which PendingIntent matching ignores.
        // Request code 1 here against 0 in the small widget keeps them as separate PendingIntents.
        // FLAG_UPDATE_CURRENT then reuses a match and replaces its extras, so fromWidget stays
        // "words_medium".
        val pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        // With simple mode on or the protocol not accepted, no click handler is attached to the
        // views.
        if (!SpUtils.getValue("simple_mode", false) && Utils.getCibaProtocolState()) {
            // 为背单词组件整体设置跳转到主界面点击事件监听器
            remoteViews.setOnClickPendingIntent(com.velberia.R.id.dsf, pendingIntent)
        }
        return remoteViews
    }

    private fun loadInfo(context: Context, appWidgetManager: AppWidgetManager) {
        // This skip test is the negation of the click test in getRemoteViews: loading proceeds
        // only with simple mode off and the protocol accepted.
        if (SpUtils.getValue("simple_mode", false) || !Utils.getCibaProtocolState()) {
            return
        }
        // The signature is computed from the common params and this full URL, then added to the
        // same map, so it does not cover itself.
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
                    // A missing status reads as -1. Any status other than 1 is ignored and the
                    // widget keeps its current views.
                    val status = json.optInt("status", -1)
                    if (status == 1) {
                        // getJSONObject and getString throw JSONException when a key is missing,
                        // so one absent field drops the whole update into the catch below.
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

            // Network errors are dropped, leaving the views that onUpdate pushed.
            override fun onError(call: Call, e: Exception, id: Int) {}
        })
    }

    /**
     * Builds a fresh RemoteViews rather than editing an earlier one, so the click handler from
     * getRemoteViews is reapplied in the same push that sets the text.
     */
    fun updateRemoteViews(context: Context, appWidgetManager: AppWidgetManager, word: String, phEn: String, phAm: String, paraphrase: String) {
        // 获取RemoteViews实例
        val remoteViews: RemoteViews = getRemoteViews(context)

        // 设置背单词文本
        setReciteText(remoteViews, word, phEn, phAm, paraphrase)

        // 通知更新
        appWidgetManager.updateAppWidget(ComponentName(context, ReciteWidgetLarge::class.java), remoteViews)
    }

    /**
     * 设置背单词文本
     */
    private fun setReciteText(remoteViews: RemoteViews, word: String, phEn: String, phAm: String,
                              paraphrase: String) {
        remoteViews.setTextViewText(com.velberia.R.id.dk2, word)
        // Each phonetic is wrapped in slashes after a label; for example, phEn "wɜːd" shows as "英
        // /wɜːd/".
        remoteViews.setTextViewText(com.velberia.R.id.dbg, java.lang.String.format("英 /%s/", phEn))
        remoteViews.setTextViewText(com.velberia.R.id.djk, java.lang.String.format("美 /%s/", phAm))
        remoteViews.setTextViewText(com.velberia.R.id.dek, paraphrase)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        // The event is skipped only when simple mode is on and the protocol is accepted. In every
        // other case, including protocol not accepted, "widget_add" is logged with type
        // "words_medium".
        if (SpUtils.getValue("simple_mode", false) && Utils.getCibaProtocolState()) {
            return
        }
        val builder = EventParcel.newBuilder()
        builder.eventName("widget_add")
        builder.eventType(EventType.GENERAL)
        builder.eventParam("type", "words_medium")
        KsoStatic.onEvent(builder.build())
    }
}
