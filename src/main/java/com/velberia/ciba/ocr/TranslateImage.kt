/*
 * Downloads the translated image for picture mode, stores it with the result bean in the view
 * model, saves a record for logged-in users and switches the screen to show the AI result. The
 * blocking HTTP call must run off the main thread, and only the view updates move to the main
 * dispatcher. Any failure, including a null bean, ends in recognizeFailed.
 */
package com.velberia.ciba.ocr

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ocr.data.ImgTransResultBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * AI翻译图片
 */
suspend fun OcrActivity.translateImage(
    bitmap: Bitmap,
    bean: ImgTransResultBean?
) {
    try {
        com.velberia.ciba.ocr.utils.RecognizeUtils.clearOriginalBitmap()
        vm.clearBitmapWithRect()
        vm.drawOriBitmap = bitmap
        vm.imgTransResultBean = bean
        val okhttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
        // A null bean throws here and is caught below like a network error.
        val request = Request.Builder().url(bean!!.translatedImgUrl).build()
        okhttpClient.newCall(request).execute().run {
            if (this.isSuccessful) {
                val inS = this.body?.byteStream() ?: throw IllegalStateException("Response body is null")
                //2.1放到bitmap里
                val bp: Bitmap = BitmapFactory.decodeStream(inS) ?: run {
                    throw IllegalStateException("bp is null")
                }
                //2.2拿到bitmap赋值到全局变量
                if (!bp.isMutable) {
                    vm.drawAiBitmap = bp.copy(Bitmap.Config.ARGB_8888, true)
                } else {
                    vm.drawAiBitmap = bp
                }
                inS.close()
                vm.initBitmapWithRect()
                if (vm.imgTransResultBean != null) {
                    if (BaseUtils.isLogin()) {
                        // The record title is the current time in milliseconds, and the callback's
                        // result is ignored.
                        com.velberia.ciba.ocr.utils.OcrHttpHelper.getInstance().saveOcrRecordV2(
                            title = System.currentTimeMillis().toString(),
                            data = vm.imgTransResultBean!!,
                            vm.fromLan,
                            vm.toLan
                        ) { _, _ ->
                        }
                    }
                }
                // View changes switch to the main dispatcher because the code above runs on the
                // caller's dispatcher.
                withContext(Dispatchers.Main) {
                    stopScan()
                    vm.isPicModeShowAiResult = true
                    //2.4显示结果
                    dataBinding.zoomIv.setImageBitmapNoReset(vm.drawAiBitmap)
                    dataBinding.llSelectArea.visibility = View.VISIBLE
                    dataBinding.llTransDetail.visibility = View.VISIBLE
                    dataBinding.llFeedBack.visibility = View.VISIBLE
                    dataBinding.llSave.visibility = View.VISIBLE
                    dataBinding.ivSplit.visibility = View.VISIBLE
                    handleGuide()
                }
            } else {
                // A non-2xx status becomes an exception, so it takes the same catch path as other
                // failures.
                throw IllegalStateException("Unexpected code: $code")
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
        KLog.e("加载翻译图片失败: ${e.message}, url: ${bean?.translatedImgUrl}")
        recognizeFailed()
    }
}
