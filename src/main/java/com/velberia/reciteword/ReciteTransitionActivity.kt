/*
 * Forwards straight to the recite page and closes itself. When it is launched with a non-empty
 * fromWidget extra, it also logs a widget_click event carrying that value.
 */
package com.velberia.reciteword

import android.os.Bundle
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType

/**
 * 背词过渡页，包括桌面点击跳转
 */
class ReciteTransitionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RecitePageUtil.jumpToRecitePage(this)
        // finish only schedules the close, so the logging below still runs.
        finish()
        intent?.getStringExtra("fromWidget")?.let {
            if (it.isEmpty()) return@let
            val eventParcel = EventParcel.newBuilder()
            eventParcel.eventName("widget_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", it)
                    .build()
                    .apply {
                        KsoStatic.onEvent(this)
                    }
        }
    }
}
