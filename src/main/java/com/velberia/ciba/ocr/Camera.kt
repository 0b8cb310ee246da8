/*
 * Runs a back-camera preview on a TextureView with camera2 and takes single still frames, handing
 * each one to a listener. initCamera waits for the view's surface. Then loadCamera starts a
 * handler thread, picks a camera and preview size, sets the view transform and opens the device.
 * onOpened leads to startPreview, which builds the ImageReader and capture session, and
 * onConfigured starts the repeating preview. capture pauses that preview, shoots one frame into
 * the ImageReader and restarts the preview when it completes; closeCamera releases everything.
 * mPreviewSize, mPreviewRequestBuilder and backgroundHandler are shared by all of these steps, so
 * the calls only work in this order.
 */
package com.velberia.ciba.ocr

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCaptureSession.CaptureCallback
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.velberia.ciba.ocr.view.Camera2View
import com.velberia.ciba.ui.library.toast.KToast
import java.util.Collections
import java.util.Comparator
import kotlin.math.abs
import kotlin.math.max

class Camera {
    /**
     * Set only by initCamera; any call that reaches mContext or mTextureView before initCamera
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Activity
    private lateinit var mTextureView: Camera2View
    /**
     * Called once for each image the ImageReader delivers, on a worker thread of its own.
     */
    private var getImageListener : GetImageListener ?= null

    private var cameraManager: CameraManager ?= null
    private var cameraID : String ?= null
    /**
     * Chosen by setupCamera; while it is null, configureTransform does nothing, the texture buffer
     * keeps its default size and no ImageReader is created.
     */
    private var mPreviewSize : Size ?= null
    private var mPreviewSurface : Surface ?= null
    /**
     * Shared by repeatPreview, openLight and closeLight, so a setting put on it lasts through
     * later re-issued repeating requests.
     */
    private var mPreviewRequestBuilder: CaptureRequest.Builder ?= null
    private var mImageReader: ImageReader ?= null

    private var mCameraDevice: CameraDevice ?= null
    private var mCaptureSession: CameraCaptureSession?= null

    /**
     * Created afresh by startBackgroundThread; camera, session and image callbacks all run on its
     * looper.
     */
    private lateinit var backgroundThread: HandlerThread
    private lateinit var backgroundHandler: Handler


    /**
     * Opening the device goes straight into startPreview; on disconnect or error the device is
     * closed and cleared, and an error also shows a toast and finishes the Activity.
     */
    private val stateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            mCameraDevice = camera
            startPreview()
        }

        override fun onDisconnected(camera: CameraDevice) {
            camera?.close()
            mCameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            camera?.close()
            mCameraDevice = null
            Toast.makeText(mContext, "打开摄像头发生错误", Toast.LENGTH_SHORT).show()
            mContext.finish()
        }
    }

    fun getGetImageListener(): GetImageListener? {
        return getImageListener
    }

    fun setGetImageListener(getImageListener : GetImageListener?) {
        this.getImageListener = getImageListener
    }

    /**
     * Nothing is opened here; the camera only starts once the texture reports its surface is
     * available.
     */
    fun initCamera(context: Activity, textureView: Camera2View) {
        mContext = context
        mTextureView = textureView

        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                loadCamera(width, height)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                configureTransform(width, height)
            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }

        }

    }

    /**
     * The order matters: openCamera passes backgroundHandler, so the thread comes first, and
     * configureTransform needs the mPreviewSize that setupCamera picks.
     */
    fun loadCamera(width: Int, height: Int) {
        startBackgroundThread()
        setupCamera(width, height)
        configureTransform(width, height)
        openCamera()
    }

    /**
     * Takes the first camera in cameraIdList whose facing is not front, records its ID and preview
     * size, and stops there; if every camera is front-facing, cameraID stays null and openCamera
     * does nothing.
     */
    private fun setupCamera(width: Int, height: Int) {
        if (cameraManager == null) {
            cameraManager = mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        }
        try {
            for (cameraId in cameraManager!!.cameraIdList) {
                val cameraCharacteristics: CameraCharacteristics = cameraManager!!.getCameraCharacteristics(cameraId)
                val cameraFacing: Int? = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)

                // Use the first camera that is not front-facing
                if (cameraFacing != null && cameraFacing == CameraCharacteristics.LENS_FACING_FRONT)
                    continue
                val map: StreamConfigurationMap? = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val output: Array<Size>? = map?.getOutputSizes(ImageFormat.YUV_420_888)

                // With no YUV output sizes, mPreviewSize is null but the camera ID is still kept.
                mPreviewSize = if (output != null) getOptimalSize(output, width, height) else null
                if (mPreviewSize != null) {
                    // Height goes in as the first argument and width as the second.
                    mTextureView.setAspectRatio(mPreviewSize!!.height, mPreviewSize!!.width)
                }
                this.cameraID = cameraId
                return
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps sizes whose height/width ratio is within 0.3 of the view's width/height. Those tall
     * enough (height at least the view width) go to one list, the rest to another. From the first
     * list it takes the largest size whose area fits in the view area, otherwise the largest of
     * the second, otherwise sizeMap[0]. Example: view 1080x1920 gives ratio 0.5625; option
     * 1920x1080 gives 1080/1920 = 0.5625, and 1080 >= 1080, so it is tall enough. Its area of
     * 2073600 is no more than 1080*1920, so it is chosen.
     */
    private fun getOptimalSize(sizeMap: Array<Size>, width: Int, height: Int): Size {
        // A zero height gives a ratio of 0 rather than a division by zero.
        val sizeRatio = if (height == 0) 0.0f else width.toFloat() / height
        var choiceWidth = sizeMap[0].width
        var choiceHeight = sizeMap[0].height

        val bigEnough: MutableList<Size> = ArrayList()
        val notBigEnough: MutableList<Size> = ArrayList()
        for (option in sizeMap) {
            val optionWidth = option.width
            val optionHeight = option.height
            if (abs(sizeRatio - (optionHeight.toFloat() / optionWidth)) < 0.3) {
                if (optionHeight >= width) {
                    bigEnough.add(option)
                } else {
                    notBigEnough.add(option)
                }
            }
        }
        if (bigEnough.size > 0) {
            Collections.sort(bigEnough, CompareSizesByArea())
            // Sorted by ascending area, so scanning from the end finds the biggest size that fits
            // first.
            for (i in bigEnough.indices.reversed()) {
                val size = bigEnough[i]
                if (size.width * size.height <= (width * height)) {
                    choiceWidth = size.width
                    choiceHeight = size.height
                    break
                }
            }
        } else if (notBigEnough.size > 0) {
            val chosenSize = Collections.max(notBigEnough, CompareSizesByArea())
            choiceWidth = chosenSize.width
            choiceHeight = chosenSize.height
        }
        return Size(choiceWidth, choiceHeight)
    }

    /**
     * Orders sizes by pixel area; signum reduces the difference to -1, 0 or 1.
     */
    protected class CompareSizesByArea : Comparator<Size> {
        override fun compare(lhs: Size, rhs: Size): Int {
            return java.lang.Long.signum((lhs.width * lhs.height - rhs.width * rhs.height).toLong())
        }
    }

    /**
     * For ROTATION_90 and ROTATION_270, maps the view rectangle onto the centred preview
     * rectangle, scales it up to cover the view and rotates by 90*(rotation-2). That is -90
     * degrees for ROTATION_90 (1) and +90 for ROTATION_270 (3). ROTATION_180 only rotates by 180,
     * and ROTATION_0 keeps the identity matrix.
     */
    private fun configureTransform(width: Int, height: Int) {
        if (mPreviewSize == null) {
            return
        }

        val rotation =  mContext.windowManager.defaultDisplay?.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, width.toFloat(), height.toFloat())
        // The preview rectangle uses the preview height as its width and the width as its height.
        val previewRect = if (mPreviewSize == null) null else RectF(
            0f,
            0f,
            mPreviewSize!!.height.toFloat(),
            mPreviewSize!!.width.toFloat()
        )
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            previewRect?.offset(centerX - previewRect.centerX(), centerY - previewRect.centerY())
            matrix.setRectToRect(viewRect, previewRect, Matrix.ScaleToFit.FILL)
            // Taking the larger ratio makes the preview fill the view on both axes, cropping the
            // overflow.
            val scale: Float? = if (mPreviewSize == null) {
                null
            } else {
                max(
                    height.toFloat() / mPreviewSize!!.height,
                    width.toFloat() / mPreviewSize!!.width
                )
            }
            if (scale != null) {
                matrix.postScale(scale, scale, centerX, centerY)
            }
            matrix.postRotate(90f * (rotation!! - 2), centerX, centerY)
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180f, centerX, centerY)
        }
        mTextureView.setTransform(matrix)
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        if (this.cameraManager == null) {
            this.cameraManager =
                mContext.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        }
        try {
            // Without camera permission this returns quietly, so no callback fires and the preview
            // never starts.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return
            }
            if (this.cameraID != null) {
                cameraManager?.openCamera(cameraID!!, this.stateCallback, this.backgroundHandler)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs from onOpened on the background thread, so mCameraDevice is already set.
     */
    private fun startPreview() {
        setupImageReader()

        val texture = mTextureView.surfaceTexture
        if (mPreviewSize != null && texture != null) {
            // Matching the buffer size to mPreviewSize keeps the transform from configureTransform
            // lined up with the frames.
            texture.setDefaultBufferSize(mPreviewSize!!.width, mPreviewSize!!.height)
        }
        mPreviewSurface = Surface(texture)

        try {
            getPreviewRequestBuilder()
            // The session is set up with both the preview surface and the ImageReader surface, so
            // later requests may target either one.
            mCameraDevice?.createCaptureSession(
                listOf(mPreviewSurface, mImageReader?.surface),
                object : CameraCaptureSession.StateCallback() {
                    override fun onConfigured(session: CameraCaptureSession) {
                        mCaptureSession = session
                        repeatPreview()
                    }

                    // On failure mCaptureSession stays null, so repeatPreview and the light
                    // toggles do nothing, and capture builds its request but never sends it.
                    override fun onConfigureFailed(session: CameraCaptureSession) {

                    }

                }, this.backgroundHandler
            )
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    private fun setupImageReader() {
        mImageReader = if (mPreviewSize == null) {
            null
        } else {
            // With maxImages set to 1, only one image can be held at a time; acquireNextImage
            // throws IllegalStateException until the previous one is closed, which the catch below
            // handles.
            ImageReader.newInstance(mPreviewSize!!.width, mPreviewSize!!.height, ImageFormat.JPEG, 1)
        }

        // Each captured image is handed to the listener on its own thread and closed afterwards
        val onImageAvailableListener: ImageReader.OnImageAvailableListener =  ImageReader.OnImageAvailableListener { reader ->
            val mImage = try {
                reader.acquireNextImage()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                return@OnImageAvailableListener
            }
            // The image is closed after the listener returns so its buffer can be reused, so a
            // listener must not keep the Image past that call.
            val thread: Thread = Thread(Runnable {
                getImageListener?.getImageListener(mImage)
                mImage.close()
            })
            thread.start()
        }
        mImageReader?.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler)
    }

    /**
     * Only the preview surface is added as a target, so repeating frames never reach the
     * ImageReader; only capture fills it.
     */
    private fun getPreviewRequestBuilder() {
        try {
            mPreviewRequestBuilder = mCameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        if (mPreviewRequestBuilder == null) {
            return
        }
        if(mPreviewSurface != null) {
            mPreviewRequestBuilder!!.addTarget(mPreviewSurface!!)
        }
        mPreviewRequestBuilder!!.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO)
        mPreviewRequestBuilder!!.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
    }

    /**
     * Runs after the session is configured and after each capture completes; any exception shows a
     * toast and finishes the Activity.
     */
    fun repeatPreview() {
        val captureRequest: CaptureRequest?
        captureRequest = mPreviewRequestBuilder?.build()
        try {
            if (captureRequest != null) {
                mCaptureSession?.setRepeatingRequest(
                    captureRequest,
                    captureCallback,
                    backgroundHandler
                )
            }
        }catch (e: Exception) {
            e.printStackTrace()
            KToast.show(mContext, "相机打开失败，请重新打开")
            mContext.finish()

        }
    }

    /**
     * Has no overrides, so repeating frames report nothing.
     */
    private val captureCallback: CaptureCallback = object : CaptureCallback() {
    }

    /**
     * Does nothing while no device is open. It stops the repeating preview, sends one still
     * request to both surfaces and restarts the preview in onCaptureCompleted.
     */
    fun capture() {
        if (mCameraDevice == null) {
            return
        }
        try {
            var captureBuilder: CaptureRequest.Builder? = mCameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            var rotation: Int? = mContext.display?.rotation
            if (captureBuilder != null) {
                captureBuilder.addTarget(mPreviewSurface!!)
                captureBuilder.addTarget(mImageReader!!.surface)
                if (rotation != null) {
                    // Example: display rotation 1 gives JPEG orientation 0, and rotation 0 gives
                    // 90.
                    captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, getOrientation(rotation))
                }
            }
            if (mCaptureSession != null) {
                mCaptureSession?.stopRepeating()
                if (captureBuilder != null) {
                    mCaptureSession?.capture(captureBuilder.build(), object : CaptureCallback() {
                        override fun onCaptureCompleted(
                            session: CameraCaptureSession,
                            request: CaptureRequest,
                            result: TotalCaptureResult
                        ) {
                          repeatPreview()
                        }
                    }, backgroundHandler)
                }
            }

        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    fun stopRepeating() {
        if (mCaptureSession != null) {
            mCaptureSession?.stopRepeating()
        }
    }

    /**
     * Releases the session, then the device, then the reader, and stops the background thread last
     * because the steps before it can still post callbacks to it.
     */
    fun closeCamera() {
        if (mCaptureSession != null) {
            mCaptureSession!!.close()
            mCaptureSession = null
        }
        if (mCameraDevice != null) {
           mCameraDevice!!.close()
            mCameraDevice = null
        }

        if (mImageReader != null) {
            mImageReader?.close()
            mImageReader = null
        }

        stopBackgroundThread()
    }

    /**
     * Sets FLASH_MODE to 2 on the shared builder and re-issues the repeating request without a
     * callback; because repeatPreview reuses the builder, the value lasts after each capture.
     */
    fun openLight() {
        if (mPreviewRequestBuilder != null) {
            mPreviewRequestBuilder!!.set(CaptureRequest.FLASH_MODE, 2)
            if (mCaptureSession != null) {
                mCaptureSession!!.setRepeatingRequest(mPreviewRequestBuilder!!.build(), null, null)
            }
        }
    }

    fun closeLight() {
        if (mPreviewRequestBuilder != null) {
            mPreviewRequestBuilder!!.set(CaptureRequest.FLASH_MODE, 0)
            if (mCaptureSession != null) {
                mCaptureSession!!.setRepeatingRequest(mPreviewRequestBuilder!!.build(), null, null)
            }
        }
    }

    /**
     * Each call replaces the thread and handler, and loadCamera calls this every time the surface
     * becomes available.
     */
    fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread.start()
        backgroundHandler = Handler(backgroundThread.looper)
    }

    private fun stopBackgroundThread() {
        // This check lets closeCamera run before any thread was started; quitSafely stops the
        // looper, and join waits for the thread to end.
        if (this::backgroundHandler.isInitialized) {
            backgroundThread.quitSafely()
            try {
                backgroundThread.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    // Maps the display rotation to the JPEG orientation
    private fun getOrientation(ori : Int) : Int{
        // Degrees per display rotation: 0→90, 1→0, 2→270, 3→180, and any other value falls back to
        // 90.
        return when(ori) {
            0 -> {
                90
            }
            1 -> {
                0
            }
            2 -> {
                270
            }
            3 -> {
                180
            }
            else -> {
                90
            }

        }
    }


    /**
     * Receives each captured frame on a fresh worker thread; the image is closed as soon as this
     * call returns.
     */
    interface GetImageListener {
        fun getImageListener(image : Image)
    }
}
