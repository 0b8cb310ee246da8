/*
 * Opens the app's daily sentence screen or its start screen, depending on a protocol state flag
 * from Utils, and reports a widget click event. It then finishes at once, so it never shows its
 * own UI and only forwards the launch.
 */
package com.velberia

import android.content.Intent
import android.os.Bundle
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.daily.activity.DailyActivityV11
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.Utils

class DailyWidgetIntermediateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the flag is true the user goes straight to the daily screen; otherwise
        // NewStartActivity is shown instead.
        if (Utils.getCibaProtocolState()) {
            val intent = Intent(this, DailyActivityV11::class.java)
            startActivity(intent)
        } else {
            val intent = Intent(this, NewStartActivity::class.java)
            startActivity(intent)
        }

        var eventParcel = EventParcel.newBuilder()
                .eventName("widget_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", "dailysentence")
                .build()
        KsoStatic.onEvent(eventParcel)
        // Finishing removes this activity from the back stack.
        finish()
    }
}
