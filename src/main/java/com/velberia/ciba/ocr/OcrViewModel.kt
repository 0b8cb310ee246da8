/*
 * Holds the OCR screen's state: the translation result, the source and overlay bitmaps, the mode,
 * light and language settings. initBitmapWithRect draws onto copies of drawAiBitmap and
 * drawOriBitmap off the main thread, then publishes them on the main thread. clearBitmapWithRect
 * cancels that work and frees the copies. The language pair is read from SpUtils at creation and
 * written back by switchLan.
 */
package com.velberia.ciba.ocr

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ocr.data.ImgTransResultBean
import com.velberia.ciba.ocr.utils.OCRLanguage
import com.velberia.ciba.ocr.utils.RecognizeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OcrViewModel : ViewModel() {
    var imgTransResultBean: ImgTransResultBean? = null

    var drawOriBitmap: Bitmap? = null

    var drawOriBitmapWithRect: Bitmap? = null

    var drawAiBitmap: Bitmap? = null

    var drawAiBitmapWithRect: Bitmap? = null

    private var rectJob: Job? = null

    var isPicModeShowAiResult: Boolean = false

    /**
     * Starts from the stored "ocr_mode" value, or 2 when none is stored.
     */
    val mode = MutableLiveData(
        SpUtils.getValue(
            "ocr_mode", 2
        )
    )

    val splitModeOn = MutableLiveData(false)

    val isOpenLight = MutableLiveData(false)

    var aiResultData = ""

    var fromLan: String = SpUtils.getValue("ocr_camera_from_language", OCRLanguage.AUTO.en)

    var toLan: String = SpUtils.getValue("ocr_camera_to_language", OCRLanguage.ZH.en)

    /**
     * Does nothing when there is no content list, and any earlier overlay bitmaps stay in place.
     * Only the latest job is kept in rectJob, so clearBitmapWithRect can cancel only that one.
     */
    fun initBitmapWithRect() {
        val list = imgTransResultBean?.contentVoList
        if (list.isNullOrEmpty()) return
        rectJob = viewModelScope.launch(Dispatchers.IO) {
            // Copying to a mutable ARGB_8888 bitmap lets rects be drawn without touching
            // drawAiBitmap. A null source leaves aiWithRect null, so nothing is drawn for it.
            val aiWithRect = drawAiBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            aiWithRect?.let {
                RecognizeUtils.drawTextRectFromContentVoList(
                    list = list,
                    oriBitmap = it
                )
            }
            val oriWithRect = drawOriBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            oriWithRect?.let {
                RecognizeUtils.drawTextRectFromContentVoList(
                    list = list, oriBitmap = it
                )
            }
            // Both fields are assigned together on the main thread, after drawing has finished on
            // IO.
            withContext(Dispatchers.Main) {
                drawAiBitmapWithRect = aiWithRect
                drawOriBitmapWithRect = oriWithRect
            }
        }
    }

    fun clearBitmapWithRect() {
        // Cancelling first means a job that has not yet reached withContext will not publish
        // bitmaps after they are cleared.
        rectJob?.cancel()
        this.drawAiBitmapWithRect?.recycle()
        drawOriBitmapWithRect?.recycle()
        drawAiBitmapWithRect = null
        drawOriBitmapWithRect = null
    }

    fun clickLight() {
        // 变更开关状态
        isOpenLight.value = !(isOpenLight.value!!)
    }

    fun switchLan() {
        // Example: AUTO→ZH becomes ZH→EN, and AUTO→X for any other X becomes X→ZH. Any pair
        // without AUTO is simply swapped. Both values are saved afterwards.
        if (fromLan == OCRLanguage.AUTO.en) {
            // Auto-detected source: take the target as source and pick a new target
            fromLan = toLan
            this.toLan = if (fromLan == OCRLanguage.ZH.en) {
                OCRLanguage.EN.en
            } else {
                OCRLanguage.ZH.en
            }
        } else {
            val to = this.toLan
            this.toLan = fromLan
            fromLan = to
        }

        SpUtils.putValue("ocr_camera_from_language", fromLan)
        SpUtils.putValue("ocr_camera_to_language", toLan)
    }
}
