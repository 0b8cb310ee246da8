/*
 * Adapts the camera writing screen to capture glossary words. Recognized text goes to
 * AddGlossaryEditActivity, which answers over the event bus either to bring back the capture UI or
 * to close this screen.
 */
package com.velberia.glossary

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.google.mlkit.vision.text.Text
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.intelligentWriting.activity.CameraWritingActivity

class CameraAddGlossaryActivity : CameraWritingActivity() {
    override fun initView() {
        super.initView()
        dataBinding.tvOnlyEn.text = "仅支持识别英文"
        dataBinding.tvTouchMessage.visibility = View.GONE

        // 重新开启预览
        EventBusUtils.observeEvent(
            "add_glossary_edit_finish",
            Boolean::class.java,
            this
        ) { t ->
            KLog.d("ADD_GLOSSARY_EDIT_FINISH ${t}")
            // Only a true payload restores the UI; false is just logged.
            if (t) {
                restoreUI()
            }
        }
        //完成加词成功
        EventBusUtils.observeEvent(
            "add_glossary_complete",
            Boolean::class.java,
            this
        ) {
            // The payload is ignored, so any event closes this screen.
            finish()
        }
    }

    override fun afterRecognizeSuccess(result: Text, bitmap: Bitmap?) {
        // Reads the parent's recognizeTextResult rather than the result parameter; when it is
        // null, no screen opens.
        recognizeTextResult?.let {
            val intent = Intent(mContext, AddGlossaryEditActivity::class.java)
            intent.putExtra("content", it.text)
            intent.putExtra("isFromCamera", true)
            // Brings an existing edit activity in the task to the front instead of stacking a new
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
    }

    /**
     * Empty overrides here and below skip the parent's handling of these hooks.
     */
    override fun ksoClick(name: String) {

    }

    override fun eventShow() {

    }

    override fun llOperaShow() {

    }


}
