/*
 * Runs text recognition on one bitmap, then draws the recognized text regions onto a mutable copy.
 * It shows that copy in the activity's zoom view, or shows a message when nothing usable comes
 * back. Recognition reports through a callback, which starts its own IO coroutine. Views and
 * toasts are then updated on the main dispatcher.
 */
package com.velberia.ciba.ocr

import android.graphics.Bitmap
import com.google.mlkit.vision.common.InputImage
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ocr.utils.RecognizeUtils
import com.velberia.ciba.ui.library.toast.KToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecognizeBitmapJob(private val bitmap: Bitmap, private val activity: OcrActivity) {
    suspend fun run() {
        // A rotation of 0 means the bitmap is passed to recognition exactly as it is oriented.
        val inputImage = InputImage.fromBitmap(bitmap, 0)
        val textRecognizer = RecognizeUtils.textRecognition
        RecognizeUtils.recognizeTextAll(textRecognizer, inputImage){ visionText ->
            CoroutineScope(Dispatchers.IO).launch {
                // Nothing recognized: tell the user on the main thread and stop
                visionText ?: return@launch withContext(Dispatchers.Main) {
                    KToast.showCenterView(activity, activity.layoutInflater, "没有检测到英文，请尝试重新拍摄")
                }
                var recognizeBitmap: Bitmap? = bitmap
                KLog.d("recognizeBitmap = bitmap.isMutable ${bitmap.isMutable}")
                // Drawing needs a mutable bitmap, so a read-only input is copied as RGB_565, which
                // drops alpha. That copy may be null.
                if (!bitmap.isMutable) {
                    recognizeBitmap = bitmap.copy(Bitmap.Config.RGB_565, true)
                }
                val textList = ArrayList<String>()
                // If the copy failed, no rectangles are drawn and textList stays empty, leading to
                // the "not detected" toast.
                if (recognizeBitmap != null) {
                    val rectList = RecognizeUtils.drawTextRect(visionText, recognizeBitmap)
                    textList.addAll(rectList)
                    // This is set on the IO thread, before the main-thread block runs.
                    activity.captureModeBitmap = recognizeBitmap
                }

                withContext(Dispatchers.Main) {
                    // An empty list shows the same message as a missing result.
                    if (textList.isNotEmpty()) {
                        KToast.showCenterView(
                            activity,
                            activity.layoutInflater,
                            "蓝色框内是识别的单词"
                        )
                        activity.recognizeTextResult = visionText
                        activity.dataBinding.zoomIv.setImageBitmapNoReset(
                            recognizeBitmap
                        )
                    } else {
                        KToast.showCenterView(activity, activity.layoutInflater, "没有检测到英文，请尝试重新拍摄")
                    }
                }
            }
        }
    }
}
