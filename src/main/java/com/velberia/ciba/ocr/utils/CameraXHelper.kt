package com.velberia.ciba.ocr.utils

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognizer
import com.velberia.ciba.base.utils.KLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The camera of the scan pages: binds the back camera to a preview view for the page's
 * lifetime, takes pictures, switches the torch, and reads the word under the cross-hair.
 */
class CameraXHelper private constructor() {

    private var controller: LifecycleCameraController? = null
    private var previewView: PreviewView? = null

    /** Binds the camera to previewView; context must be the page (a LifecycleOwner). */
    fun init(context: Context, previewView: PreviewView) {
        val owner = context as? LifecycleOwner
        if (owner == null) {
            KLog.e("CameraXHelper init: context is not a LifecycleOwner")
            return
        }
        // One controller is reused across init calls. It is built on the application context so it
        // does not hold on to the page.
        val cameraController = controller ?: LifecycleCameraController(context.applicationContext)
        controller = cameraController
        this.previewView = previewView
        // The camera opens and closes with the owner's lifecycle.
        cameraController.bindToLifecycle(owner)
        previewView.controller = cameraController
    }

    fun stopPreview() {
        // After unbind, a later init binds the same controller again.
        controller?.unbind()
    }

    fun openLight() {
        controller?.enableTorch(true)
    }

    fun closeLight() {
        controller?.enableTorch(false)
    }

    /** Takes a picture cut to what the preview shows; callback runs on the main thread. */
    fun startCapture(callback: (Bitmap?) -> Unit) {
        // Local copies, so the checks below hold even if init changes the fields meanwhile.
        val cameraController = controller
        val view = previewView
        if (cameraController == null || view == null) {
            callback(null)
            return
        }
        cameraController.takePicture(
            ContextCompat.getMainExecutor(view.context),
            object : ImageCapture.OnImageCapturedCallback() {
                override fun onCaptureSuccess(image: ImageProxy) {
                    val bitmap = CameraXImageProxyHelper.imageProxyToBitmap(image, view)
                    // The proxy must be closed before the camera delivers further images; the
                    // bitmap is already copied out.
                    image.close()
                    callback(bitmap)
                }

                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                    callback(null)
                }
            })
    }

    /**
     * Reads the word nearest the cross-hair (the centre of plusView) from the current preview
     * frame. plusView sits topOffset pixels below the top of the preview's area.
     */
    suspend fun startChooseWord(
        textRecognizer: TextRecognizer,
        plusView: View,
        topOffset: Int,
        callback: (String) -> Unit
    ) {
        // The preview bitmap is read on the main thread. When the preview has no frame yet, the
        // call returns and callback never runs.
        val frame = withContext(Dispatchers.Main) { previewView?.bitmap } ?: return
        val centerX = plusView.left + plusView.width / 2
        // topOffset moves plusView's y into the preview's coordinates.
        val centerY = topOffset + plusView.top + plusView.height / 2
        // A strip around the cross-hair: recognizeTextOnlyOne picks the word nearest its centre.
        val halfWidth = (frame.width * 0.3f).toInt()
        // Both halves come from the frame width. For example, a frame 1080 wide gives halfWidth
        // 324 and halfHeight 108, a 648 x 216 strip.
        val halfHeight = (frame.width * 0.1f).toInt()
        // Each edge is clamped into the frame, and right and bottom stay at least 1 past left and
        // top, so createBitmap never gets a zero size.
        val left = (centerX - halfWidth).coerceIn(0, frame.width - 1)
        val top = (centerY - halfHeight).coerceIn(0, frame.height - 1)
        val right = (centerX + halfWidth).coerceIn(left + 1, frame.width)
        val bottom = (centerY + halfHeight).coerceIn(top + 1, frame.height)
        val strip = Bitmap.createBitmap(frame, left, top, right - left, bottom - top)
        RecognizeUtils.recognizeTextOnlyOne(textRecognizer, InputImage.fromBitmap(strip, 0)) {
            // No word found becomes an empty string.
            callback(it ?: "")
        }
    }

    companion object {
        /**
         * One shared instance, so the controller outlives any single page.
         */
        private val sInstance: CameraXHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CameraXHelper() }

        @JvmStatic
        fun getInstance(): CameraXHelper = sInstance
    }
}
