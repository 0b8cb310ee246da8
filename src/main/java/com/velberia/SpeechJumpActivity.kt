/*
 * Starts voice recognition. onCreate requests the recording permission: if it is granted, the
 * activity routes to "/recognize/main" with from=widget and then finishes, and if it is denied, it
 * just finishes. Separately, when the launching intent has fromWidget=true, a widget_click
 * analytics event with voice-search parameters is sent.
 */
package com.velberia

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.common.DefaultUriRequest

class SpeechJumpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PermissionUtils.checkRecordPermission(this, object : OnPermissionResult {
            override fun onGranted() {
                val uriRequest = DefaultUriRequest(this@SpeechJumpActivity, "/recognize/main")
                uriRequest.putExtra("from", "widget")
                Router.startUri(uriRequest)
                finish()
            }

            override fun onDenied(isOnlyDialog: Boolean) {
                finish()
            }
        })
        // This block runs right after the permission request is issued, not after its result
        // arrives, so the event is sent whether permission is granted or denied.
        val intent = intent
        if (intent != null) {
            val fromWidget = intent.getBooleanExtra("fromWidget", false)
            if (fromWidget) {
                val builder = EventParcel.newBuilder()
                builder.eventName("widget_click")
                builder.eventType(EventType.GENERAL)
                builder.eventParam("type", "search")
                builder.eventParam("search_clicktype", "voice")
                KsoStatic.onEvent(builder.build())
            }

        }
    }
}
