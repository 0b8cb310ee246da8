/*
 * Downloads an original image and an AI image from URLs into bitmaps, then makes copies of them
 * with text rectangles drawn on. downImg decodes the response on the IO dispatcher and stores the
 * result in drawOriBitmap or drawAiBitmap, as chosen by isOri. It reports the result through a
 * callback that gets a success flag and a message. initBitmapWithRectOri and initBitmapWithRectAI
 * read those fields, so each should run after its matching download has succeeded; otherwise the
 * rectangle field becomes null. clearBitmapWithRect cancels pending drawing and recycles the
 * rectangle bitmaps.
 */
package com.velberia.ciba.ocr.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.NetworkUtils
import com.velberia.ciba.ocr.data.ImgTransContentVoList
import com.velberia.ciba.ocr.utils.RecognizeUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class CameraImageTranslateListViewModel : ViewModel() {

    //AI模式bitmap
    var drawAiBitmap: Bitmap? = null

    //原图bitmap
    var drawOriBitmap: Bitmap? = null

    //原图绘制带有矩形的bitmap
    var drawOriBitmapWithRect: Bitmap? = null

    //AI图绘制带有矩形的bitmap
    var drawAiBitmapWithRect: Bitmap? = null

    /**
     * Kept so clearBitmapWithRect can cancel the drawing before it recycles the results.
     */
    private var oriRectJob: Job? = null

    private var aiRectJob: Job? = null

    //显示原图/AI图bitmap
    var isShowOriBitmap: Boolean = true

    //开启分屏模式
    val splitModeOn = MutableLiveData(false)

    //下载ai/原图图片
    fun downImg(isOri: Boolean, url: String, cb: (Boolean, String) -> Unit) {
        // Here the callback runs on the caller's thread; every later callback runs on an IO thread
        // inside the coroutine.
        if (!NetworkUtils.isNetConnectNoMsg()) {
            cb(false, "请检查网络")
            return
        }
        KLog.d("downImg isOri = $isOri  url = $url")
        viewModelScope.launch(Dispatchers.IO) {
            if (!isOri) {
                isAiBitmapLoading = true//开始加载AI
            }
            // A new client with 30-second timeouts is built on each call.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
            // An exception such as a malformed URL or a timeout goes to the callback as a failure
            // and ends the coroutine.
            val response = runCatching {
                val request = Request.Builder().url(url).build()
                okHttpClient.newCall(request).execute()
            }.getOrElse {
                it.printStackTrace()
                cb(false, "图片下载失败")
                return@launch
            }
            // A successful response with no body counts as a failure. Responses that are not
            // successful fall through to the else branch at the end.
            if (response.isSuccessful &&response.body==null){
                cb(false, "图片下载失败")
                return@launch
            }

            if (response.isSuccessful && response.body != null) {
                runCatching {
                    //inputStream流
                    val inputStream = response.body!!.byteStream()
                    //解码流并赋值给bitmap
                    val bitmap: Bitmap? = BitmapFactory.decodeStream(inputStream)
                    if (bitmap != null) {
                        // An immutable decoded bitmap is replaced by a mutable ARGB_8888 copy. A
                        // bitmap that is already mutable is stored as it is.
                        if (!bitmap.isMutable) {
                            val copyBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                            if (isOri) {
                                drawOriBitmap = copyBitmap
                            } else {
                                drawAiBitmap = copyBitmap
                            }
                        } else {
                            if (isOri) {
                                drawOriBitmap = bitmap
                            } else {
                                drawAiBitmap = bitmap
                            }
                        }
                    } else {
                        // A null decode means the data was not an image. return@runCatching leaves
                        // only the block, so onFailure does not report the failure a second time.
                        cb(false, "图片下载失败")
                        inputStream.close()
                        return@runCatching
                    }
                    //关闭流
                    inputStream.close()
                    cb(true, "图片下载成功")
                }.onFailure {
                    it.printStackTrace()
                    cb(false, "图片下载失败")
                }
            } else {
                cb(false, "图片下载失败")
            }
        }
    }

    //初始化原图带矩形的bitmap
    fun initBitmapWithRectOri(ImgTransContentVoList: List<ImgTransContentVoList>?) {
        if (ImgTransContentVoList.isNullOrEmpty()) return
        // Drawing happens on a copy, so the downloaded bitmap keeps no rectangles. If
        // drawOriBitmap is null, drawOriBitmapWithRect ends up null.
        oriRectJob = viewModelScope.launch(Dispatchers.IO) {
            val oriWithRect =
                drawOriBitmap?.copy(
                    Bitmap.Config.ARGB_8888,
                    true
                )
            oriWithRect?.let {
                RecognizeUtils.drawTextRectFromContentVoList(
                    ImgTransContentVoList,
                    it
                )
            }//绘制矩形
            // The field is assigned on the main thread once drawing has finished.
            withContext(Dispatchers.Main) { drawOriBitmapWithRect = oriWithRect }
        }
    }

    //初始化AI模式带矩形的bitmap
    fun initBitmapWithRectAI(imgTransContents: List<ImgTransContentVoList>?) {
        if (imgTransContents.isNullOrEmpty()) return
        // Works the same way as the original-image version, using drawAiBitmap and
        // drawAiBitmapWithRect.
        aiRectJob = viewModelScope.launch(Dispatchers.IO) {
            val aiWithRect = drawAiBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            aiWithRect?.let {
                RecognizeUtils.drawTextRectFromContentVoList(imgTransContents, it)
            }
            withContext(Dispatchers.Main) { drawAiBitmapWithRect = aiWithRect }
        }
    }

    //回收带矩形的bitmap
    fun clearBitmapWithRect() {
        // Cancelling first means a job that has not yet switched to the main thread will not store
        // a bitmap after the fields are cleared.
        oriRectJob?.cancel()
        aiRectJob?.cancel()
        drawAiBitmapWithRect?.recycle()
        drawOriBitmapWithRect?.recycle()
        drawAiBitmapWithRect = null
        drawOriBitmapWithRect = null
    }

    /**
     * Set to true when an AI download starts.
     */
    var isAiBitmapLoading = false

    fun setPicModeShowAiResult(isAiMode: Boolean) {

    }

}
