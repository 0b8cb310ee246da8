/*
 * Acts as a pass-through screen that asks for camera permission, opens the OCR camera if it is
 * granted, and then finishes either way. When launched with fromWidget set to true, it also logs a
 * widget click event. This event is sent right after the permission check starts, without waiting
 * for its result.
 */
package com.velberia.ciba.ocr

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.ocr.ocr.OcrUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.OnPermissionResult
import com.velberia.util.PermissionUtils

/***

启动 OCR 相机界面的转换 Activity

 */
class CameraJumpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val from = intent.getStringExtra("from")
        PermissionUtils.checkCameraPermission(this, object : OnPermissionResult{
            override fun onGranted() {
                // A missing "from" extra falls back to "home_feed".
                OcrUtils.startOcrCameraActivity(this@CameraJumpActivity, from ?: "home_feed")//默认认为是主页
                finish()
            }

            override fun onDenied(isHardDenied: Boolean) {
                // Hard and soft denials are handled the same way: the screen closes without
                // opening the camera.
                finish()
            }
        })
        if (intent != null) { //如果是从桌面Widget进入
            // Logged whatever the permission outcome.
            if (intent.getBooleanExtra("fromWidget", false)) {
                val parcel = EventParcel.newBuilder()
                    .eventName("widget_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("type", "search")
                    .eventParam("search_clicktype", "photo")
                    .build()
                KsoStatic.onEvent(parcel)
            }
        }
    }
}
