/*
 * Keeps the document preview data passed to the translation preview screen and reports that
 * screen's analytics events through KsoStatic. initData must be called first: it reads the
 * "preview" parcelable from the intent into previewData and then starts the preview event, which
 * reads that field. The click and pay events are independent and can be sent at any time. Each
 * event is built and sent inside viewModelScope.
 */
package com.velberia.docTrans

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.KLog
import com.velberia.docTrans.bean.DocPreviewData
import com.velberia.docTrans.utils.DocUtils
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import kotlinx.coroutines.launch

class DocTransPreviewViewModel : ViewModel() {
    /**
     * Assigned only in initData when the intent carries a "preview" extra; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var previewData: DocPreviewData

    fun initData(intent: Intent) {
        intent.getParcelableExtra<DocPreviewData>("preview")?.let {
            previewData = it
        }
        eventUploadDocTransPreview()
    }

    /**
     * Maps the button type to a label: 1 gives "pay", 2 gives "download", and the default 0 or any
     * other value gives "go_to_pay".
     */
    fun eventUploadDocTransClick(type: Int = 0) {
        viewModelScope.launch {
            val typeStr = when (type) {
                1 -> "pay"
                2 -> "download"
                else -> "go_to_pay"
            }
            KsoStatic.onEvent(EventParcel.newBuilder().run {
                eventName("translation2023_doc_translate_click")
                eventType(EventType.GENERAL)
                eventParam("btn", typeStr)//go_to_pay、pay、download
            }.build())

        }
    }

    private fun eventUploadDocTransPreview() {
        viewModelScope.launch {

            // DocUtils.clickTranslateTime is shared state; a value of zero or below means there is
            // no pending translate click, so no event is sent.
            val clickTranslateTime = DocUtils.clickTranslateTime
            if (clickTranslateTime > 0) {
                // Elapsed seconds as a float, e.g. a click 2500 ms before now gives 2.5.
                val diffTime = (System.currentTimeMillis() - clickTranslateTime) / 1000f
                KLog.d("diffTime = $diffTime")
                KsoStatic.onEvent(EventParcel.newBuilder().run {
                    eventName("translation2023_doc_translate_preview")
                    eventType(EventType.GENERAL)
                    eventParam(
                        "doc_type",
                        DocUtils.getFileTypeHaveDocx(previewData.docFileName),
                    )
                    eventParam("page_number", previewData.img.size)
                    eventParam("source_language", previewData.fromLan)
                    eventParam("target_language", previewData.toLan)

                    eventParam("time", diffTime)
                }.build())
                // Reset to -1 so the same click is reported only once, even if another preview
                // view model is created later.
                DocUtils.clickTranslateTime = -1
            }
        }
    }

    fun eventUploadDocTransPay(money: Float) {
        viewModelScope.launch {
            KsoStatic.onEvent(EventParcel.newBuilder().run {
                eventName("translation2023_doc_translate_pay")
                eventType(EventType.GENERAL)
                eventParam("money", money)
            }.build())
        }
    }

}
